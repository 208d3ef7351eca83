/*
 * Routes a CameraConfig response to onSuccess with its content, or to onFailure with its error
 * code and message.
 */
package app.api

import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.CameraConfig

class CameraConfigCallback(
    private val onSuccess: (CameraConfig) -> Unit,
    private val onFailure: (Int, String) -> Unit
) : (BaseResponse<CameraConfig>) -> Unit {

    override fun invoke(response: BaseResponse<CameraConfig>) {
        if (response.isSuccess) {
            // The content is read only when isSuccess holds.
            onSuccess(response.content)
        } else {
            onFailure(response.errCode, response.msg)
        }
    }
}
