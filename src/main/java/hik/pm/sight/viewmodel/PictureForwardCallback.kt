/*
 * Passes each received picture list unchanged to the wrapped callback, adding no behaviour of its
 * own.
 */
package hik.pm.sight.viewmodel

import com.jalvotec.commonsdk.data.PictureModel

class PictureForwardCallback(
    private val callback: (List<PictureModel>) -> Unit
) : (List<PictureModel>) -> Unit {

    override fun invoke(pictures: List<PictureModel>) {
        callback(pictures)
    }
}
