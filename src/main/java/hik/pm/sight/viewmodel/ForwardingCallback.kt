/*
 * Wraps a picture-list function in a class and passes each list to it unchanged.
 */
package hik.pm.sight.viewmodel

import com.jalvotec.commonsdk.data.PictureModel

class ForwardingCallback(
    private val callback: (List<PictureModel>) -> Unit
) : (List<PictureModel>) -> Unit {

    override fun invoke(pictures: List<PictureModel>) {
        callback(pictures)
    }
}
