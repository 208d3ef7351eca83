/*
 * Takes a LoginInfo but calls a no-argument lambda, so onLogin drops the info entirely.
 */
package hik.common.sight.businesscommon.callback

import com.jalvotec.commonsdk.data.LoginInfo

/**
 * 登录Unit回调
 */
internal class LoginUnitCallback(private val callback: ()->Unit): (LoginInfo)->Unit{
    override fun invoke(info: LoginInfo) {
        onLogin(info)
    }

    fun onLogin(info: LoginInfo){
        callback.invoke()
    }

}
