/*
 * Routes a tag-list response: content goes to onSuccess when isSuccess holds, otherwise errCode
 * and msg go to onFailure.
 */
package app.api

import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.TagBean

//================== 对 BaseResponse<List<TagBean>> ==================//
internal class TagListCallback(
    private val onSuccess: (List<TagBean>) -> Unit,
    private val onFailure: (Int, String?) -> Unit
) : (BaseResponse<List<TagBean>>) -> Unit {
    override fun invoke(it: BaseResponse<List<TagBean>>) {
        if (it.isSuccess) onSuccess(it.content) else onFailure(it.errCode, it.msg)
    }
}
