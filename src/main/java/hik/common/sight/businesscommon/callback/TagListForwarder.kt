/*
 * Both invoke and dispatch pass the TagBean list, as given, to the wrapped block.
 */
package hik.common.sight.businesscommon.callback

import com.jalvotec.commonsdk.data.TagBean

internal class TagListForwarder(
    private val block: (List<TagBean>) -> Unit,
) : (List<TagBean>) -> Unit {
    fun dispatch(it: List<TagBean>) = block(it)

    override fun invoke(p1: List<TagBean>) = dispatch(p1)
}
