/*
 * Routes a response carrying a DevicePlanInfo list to onSuccess with that list, or to onFailure
 * with its error code and message.
 */
package app.api

import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.DevicePlanInfo

class DevicePlanListCallback(
    private val onSuccess: (List<DevicePlanInfo>) -> Unit,
    private val onFailure: (Int, String) -> Unit
) : (BaseResponse<List<DevicePlanInfo>>) -> Unit {

    override fun invoke(response: BaseResponse<List<DevicePlanInfo>>) {
        if (response.isSuccess) {
            onSuccess(response.content)
        } else {
            // The content is not read on this path.
            onFailure(response.errCode, response.msg)
        }
    }
}
