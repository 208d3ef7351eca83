/*
 * Routes a response carrying a CameraInfo list to onSuccess with that list, or to onFailure with
 * its error code and message.
 */
package app.api

import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.CameraInfo

class CameraListCallback(
    private val onSuccess: (List<CameraInfo>) -> Unit,
    private val onFailure: (Int, String) -> Unit
) : (BaseResponse<List<CameraInfo>>) -> Unit {

    override fun invoke(response: BaseResponse<List<CameraInfo>>) {
        if (response.isSuccess) {
            onSuccess(response.content)
        } else {
            onFailure(response.errCode, response.msg)
        }
    }
}
