/*
 * Routes a picture-list response: when isSuccess holds, its content goes to onSuccess; otherwise
 * errCode and msg go to onFailure, so exactly one callback runs per response.
 */
package app.api

import com.jalvotec.commonsdk.data.BaseListResponse
import com.jalvotec.commonsdk.data.PictureModel

// ✅ 专门为 BaseListResponse<List<PictureModel>> 定制
internal class PictureListCallback(
    private val onSuccess: (List<PictureModel>) -> Unit,
    private val onFailure: (Int, String?) -> Unit
) : (BaseListResponse<List<PictureModel>>) -> Unit {
    override fun invoke(it: BaseListResponse<List<PictureModel>>) {
        if (it.isSuccess) onSuccess(it.content) else onFailure(it.errCode, it.msg)
    }
}
