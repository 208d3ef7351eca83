/*
 * Handles a loaded page of pictures: it first posts CloudError(0) to errorData, then converts the
 * page, passes it to updatePagination and appends it to mediaItems. If mediaItems stays empty, it
 * posts an empty success and re-enables actions. Otherwise it sorts in reverse compareByTimeStamp
 * order and asks the view model for user notices, balance info and tags. TagsRefreshCallback
 * handles the tag result.
 */
package hik.pm.sight.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableArrayList
import com.jalvotec.commonsdk.data.PictureModel
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.album.model.CloudAlbumItem
import hik.pm.sight.model.CloudError

class PictureLoadCallback(
    private val viewModel: CloudAlbumViewModel,
    private val activity: AppCompatActivity
) : (List<PictureModel>) -> Unit {

    private fun compareItems(item1: CloudAlbumItem, item2: CloudAlbumItem): Int {
        return item2.compareByTimeStamp(item1)
    }

    override fun invoke(pictures: List<PictureModel>) {
        viewModel.errorData.postValue(CloudError(0))

        val list = pictures.map { model -> AlbumConverter.fromPictureModel(model) }
        viewModel.updatePagination(list)

        viewModel.mediaItems.addAll(list)

        if (viewModel.mediaItems.isEmpty()) {
            viewModel.mediaListState.postValue(Resource.success(ObservableArrayList()))
            viewModel.actionEnabled.postValue(true)
            return
        }

        viewModel.mediaItems.sortWith(Comparator { item1, item2 -> compareItems(item1, item2) })

        viewModel.fetchUserNotices(activity)
        viewModel.fetchBalanceInfo(activity)
        viewModel.fetchTags(activity, TagsRefreshCallback(viewModel)::onTagsRefresh)
    }
}
