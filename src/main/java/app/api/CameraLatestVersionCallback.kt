/*
 * Routes a CameraLatestVersion response to onSuccess with its content, or to onFailure with its
 * error code and message.
 */
package app.api

import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.CameraLatestVersion

class CameraLatestVersionCallback(
    private val onSuccess: (CameraLatestVersion) -> Unit,
    private val onFailure: (Int, String) -> Unit
) : (BaseResponse<CameraLatestVersion>) -> Unit {

    override fun invoke(response: BaseResponse<CameraLatestVersion>) {
        if (response.isSuccess) {
            onSuccess(response.content)
        } else {
            // Any non-success response lands here, with errCode and msg passed unchanged.
            onFailure(response.errCode, response.msg)
        }
    }
}
