/*
 * Adapts a LoginInfo lambda to a function type; onLogin logs the info, then passes the same info
 * on to the wrapped lambda.
 */
package hik.common.sight.businesscommon.callback

import com.jalvotec.commonsdk.data.LoginInfo
import app.log.Logger

/**
 * 登录回调
 */
internal class LoggingLoginCallbackTwo(private val callback: (LoginInfo)->Unit): (LoginInfo)->Unit{
    override fun invoke(info: LoginInfo) {
        onLogin(info)
    }

    fun onLogin(info: LoginInfo){
        Logger.log(WildCoverManager.TAG, "login success $info")
        callback.invoke(info)
    }

}
