package hik.pm.sight.viewmodel

import androidx.appcompat.app.d_2
import androidx.databinding.j_2
import hik.common.sight.businesscommon.Resource
import hik.pm.sight.model.CloudError

class ErrorCallback(private val viewModel: CloudAlbumViewModel, private val dialog: d_2) {
    fun handleError(i: Int, errStr: String) {
        val msgError = "$errStr  $i"
        // Code 20022 refreshes notices, balance and tags instead of posting an error. Every code
        // then gets an empty successful list and actions re-enabled.
        if (i == 20022) {
            viewModel.fetchUserNoticesStatic(dialog)
            viewModel.fetchBalanceInfo(dialog)
            viewModel.fetchTags(dialog) { EmptyTagsCallback.onTagsReceived(it) }
        } else {
            viewModel.errorData.postValue(CloudError(i, errStr))
        }
        viewModel.mediaList.postValue(Resource.success(j_2<CloudAlbumItemViewModel>()))
        viewModel.actionEnabled.postValue(true)
    }
}
