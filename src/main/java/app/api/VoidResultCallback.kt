/*
 * Routes a response whose content is ignored: isSuccess triggers onSuccess with no arguments,
 * otherwise errCode and msg go to onFailure.
 */
package app.api

import com.jalvotec.commonsdk.data.BaseResponse

//================== 对 BaseResponse<Any> ==================//
internal class VoidResultCallback(
    private val onSuccess: () -> Unit,
    private val onFailure: (Int, String?) -> Unit
) : (BaseResponse<Any>) -> Unit {
    override fun invoke(response: BaseResponse<Any>) {
        if (response.isSuccess) onSuccess() else onFailure(response.errCode, response.msg)
    }
}
