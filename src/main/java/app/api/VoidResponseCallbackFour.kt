/*
 * On success, calls onSuccess without reading the response content; on failure, passes errCode and
 * msg to onFailure unchanged.
 */
package app.api

import com.jalvotec.commonsdk.data.BaseResponse

class VoidResponseCallbackFour(
    private val onSuccess: () -> Unit,
    private val onFailure: (Int, String) -> Unit
) : (BaseResponse<Any?>) -> Unit {

    override fun invoke(response: BaseResponse<Any?>) {
        if (response.isSuccess) {
            onSuccess()
        } else {
            onFailure(response.errCode, response.msg)
        }
    }
}
