package app.api

import com.jalvotec.commonsdk.data.BaseResponse

/**
 * Handles a response whose content is ignored: success calls the no-argument onSuccess, and
 * failure forwards errCode and msg to onFailure.
 */
internal class UnitResponseCallback1(private val onSuccess: () -> Unit, private val onFailure: (Int, String) -> Unit) : (BaseResponse<Any?>) -> Unit {
    override fun invoke(result: BaseResponse<Any?>) {
        if (result.isSuccess) {
            onSuccess()
        } else {
            onFailure(result.errCode, result.msg)
        }
    }
}
