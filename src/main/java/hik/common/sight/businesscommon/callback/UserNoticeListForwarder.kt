/*
 * Function object: invoke and dispatch both pass the UserNoticeBean list, as given, straight to
 * block.
 */
package hik.common.sight.businesscommon.callback

import com.jalvotec.commonsdk.data.UserNoticeBean

internal class UserNoticeListForwarder(
    private val block: (List<UserNoticeBean>) -> Unit,
) : (List<UserNoticeBean>) -> Unit {
    fun dispatch(it: List<UserNoticeBean>) = block(it)

    override fun invoke(p1: List<UserNoticeBean>) = dispatch(p1)
}
