/*
 * Wraps a lambda so bound layouts can forward an item's view model and tapped view to it.
 */
package hik.pm.sight.cloud.vertical

import android.view.View
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel

class ItemClickListener(private val clickListener: (CloudAlbumItemViewModel, View)-> Unit) {
    fun onItemClick(itemViewModel: CloudAlbumItemViewModel, view: View){
        clickListener(itemViewModel, view)
    }
}
