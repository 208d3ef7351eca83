/*
 * Both invoke and dispatch pass the PictureModel list, as given, straight to the wrapped block.
 */
package hik.common.sight.businesscommon.callback

import com.jalvotec.commonsdk.data.PictureModel

internal class PictureListForwarder(
    private val block: (List<PictureModel>) -> Unit,
) : (List<PictureModel>) -> Unit {
    fun dispatch(it: List<PictureModel>) = block(it)

    override fun invoke(p1: List<PictureModel>) = dispatch(p1)
}
