/*
 * Delivers a successful login's LoginInfo to onSuccess, or the errCode and msg to onFailure.
 */
package app.api

import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.LoginInfo

internal class EmailLoginCallback(
    private val email: String,
    private val onSuccess: (LoginInfo) -> Unit,
    private val onFailure: (Int, String) -> Unit
) : (BaseResponse<LoginInfo>) -> Unit {
    override fun invoke(result: BaseResponse<LoginInfo>) {
        if (result.isSuccess) {
            // Writes the caller's email onto the returned object before it is handed on.
            result.content.email = email
            onSuccess(result.content)
        } else {
            onFailure(result.errCode, result.msg)
        }
    }
}
