/*
 * Calls the argument-less onSuccess when the response reports isSuccess, else passes errCode and
 * msg to onFailure.
 */
package app.api

import com.jalvotec.commonsdk.data.BaseResponse

// -------------------- 通用 BaseResponse<Any> callback --------------------
internal class VoidResultCallbackB(
    private val onSuccess: () -> Unit,
    private val onFailure: (Int, String?) -> Unit
) : (BaseResponse<Any>) -> Unit {
    override fun invoke(it: BaseResponse<Any>) {
        if (it.isSuccess) onSuccess() else onFailure(it.errCode, it.msg)
    }
}
