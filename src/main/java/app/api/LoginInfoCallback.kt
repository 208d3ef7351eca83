/*
 * Splits a login response on isSuccess: the LoginInfo content goes to onSuccess, and otherwise the
 * server's errCode and msg go to onFailure.
 */
package app.api

import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.LoginInfo

internal class LoginInfoCallback(private val onSuccess: (LoginInfo) -> Unit, private val onFailure: (Int, String) -> Unit) : (BaseResponse<LoginInfo>) -> Unit {
    override fun invoke(data: BaseResponse<LoginInfo>) {
        if (data.isSuccess) {
            onSuccess(data.content)
        } else {
            onFailure(data.errCode, data.msg)
        }
    }
}
