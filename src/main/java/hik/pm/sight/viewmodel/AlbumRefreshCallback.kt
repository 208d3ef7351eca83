/*
 * Handles a refreshed page of cloud pictures: converts it, passes it to updatePagination and
 * appends it to mediaItems. The items are then sorted in reverse compareByTimeStamp order and the
 * display list is rebuilt. If mediaItems is still empty, it posts an empty success and re-enables
 * actions.
 */
package hik.pm.sight.viewmodel

import androidx.databinding.ObservableArrayList
import com.jalvotec.commonsdk.data.PictureModel
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.album.model.CloudAlbumItem

class AlbumRefreshCallback(
    private val viewModel: CloudAlbumViewModel
) : (List<PictureModel>) -> Unit {

    private fun compareItems(item1: CloudAlbumItem, item2: CloudAlbumItem): Int {
        return item2.compareByTimeStamp(item1)
    }

    override fun invoke(pictures: List<PictureModel>) {
        val list = pictures.map { model -> AlbumConverter.fromPictureModel(model) }
        viewModel.updatePagination(list)

        viewModel.mediaItems.addAll(list)

        // Empty only when both the earlier items and the new page are empty.
        if (viewModel.mediaItems.isEmpty()) {
            viewModel.mediaListState.postValue(Resource.success(ObservableArrayList()))
            viewModel.actionEnabled.postValue(true)
            return
        }

        viewModel.mediaItems.sortWith(Comparator { item1, item2 -> compareItems(item1, item2) })

        viewModel.refreshDisplayList()
    }
}
