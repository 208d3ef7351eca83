/*
 * Unwraps a user-notice response, passing only its list of UserNoticeBean entries to onSuccess.
 * When isSuccess is false, it passes the server's errCode and msg to onFailure.
 */
package app.api

import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.UserNotice
import com.jalvotec.commonsdk.data.UserNoticeBean

internal class UserNoticeCallback(private val onSuccess: (List<UserNoticeBean>) -> Unit, private val onFailure: (Int, String) -> Unit) : (BaseResponse<UserNotice>) -> Unit {
    override fun invoke(result: BaseResponse<UserNotice>) {
        if (result.isSuccess) {
            onSuccess(result.content.list)
        } else {
            onFailure(result.errCode, result.msg)
        }
    }
}
