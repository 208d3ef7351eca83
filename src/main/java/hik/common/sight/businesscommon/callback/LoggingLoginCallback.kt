/*
 * Takes a LoginInfo but calls a no-argument lambda; onLogin logs the info first, the only place
 * the info is used.
 */
package hik.common.sight.businesscommon.callback

import com.jalvotec.commonsdk.data.LoginInfo
import app.log.Logger

/**
 * 登录回调
 */
internal class LoggingLoginCallback(private val callback: ()->Unit): (LoginInfo)->Unit{
    override fun invoke(info: LoginInfo) {
        onLogin(info)
    }

    fun onLogin(info: LoginInfo){
        Logger.log(WildCoverManager.TAG, "login success $info")
        callback.invoke()
    }

}
