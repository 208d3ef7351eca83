/*
 * Routes a BalanceInfo response to onSuccess with its content, or to onFailure with its error code
 * and message.
 */
package app.api

import com.jalvotec.commonsdk.data.BalanceInfo
import com.jalvotec.commonsdk.data.BaseResponse

class BalanceInfoCallback(
    private val onSuccess: (BalanceInfo) -> Unit,
    private val onFailure: (Int, String) -> Unit
) : (BaseResponse<BalanceInfo>) -> Unit {

    override fun invoke(response: BaseResponse<BalanceInfo>) {
        if (response.isSuccess) {
            onSuccess(response.content)
        } else {
            // Non-success responses pass errCode and msg unchanged.
            onFailure(response.errCode, response.msg)
        }
    }
}
