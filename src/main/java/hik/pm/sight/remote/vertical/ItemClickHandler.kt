/*
 * Wraps a click callback so layouts can pass an item and its view to it.
 */
package hik.pm.sight.remote.vertical

import android.view.View

import hik.pm.sight.viewmodel.VideoCaptureViewModel

class ItemClickHandler(private val clickListener: (VideoCaptureViewModel, View) -> Unit) {
    fun dispatchClick(itemViewModel: VideoCaptureViewModel, view: View) {
        clickListener(itemViewModel, view)
    }
}
