/*
 * Adapts a LoginInfo lambda to a function type; invoke goes through onLogin, which forwards the
 * info unchanged.
 */
package hik.common.sight.businesscommon.callback

import com.jalvotec.commonsdk.data.LoginInfo

/**
 * 登录回调
 */
internal class LoginCallback(private val callback: (info: LoginInfo)->Unit): (LoginInfo)->Unit{
    override fun invoke(info: LoginInfo) {
        onLogin(info)
    }

    fun onLogin(info: LoginInfo){
        callback.invoke(info)
    }

}
