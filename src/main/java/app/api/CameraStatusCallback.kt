/*
 * Routes a CameraStatus response to onSuccess with its content, or to onFailure with its error
 * code and message.
 */
package app.api

import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.CameraStatus

class CameraStatusCallback(
    private val onSuccess: (CameraStatus) -> Unit,
    private val onFailure: (Int, String) -> Unit
) : (BaseResponse<CameraStatus>) -> Unit {

    override fun invoke(response: BaseResponse<CameraStatus>) {
        if (response.isSuccess) {
            onSuccess(response.content)
        } else {
            // errCode and msg are forwarded as received.
            onFailure(response.errCode, response.msg)
        }
    }
}
