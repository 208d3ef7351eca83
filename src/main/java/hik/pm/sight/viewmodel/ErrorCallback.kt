/*
 * Routes cloud request errors into the view model. invoke, which makes the class usable as an
 * (Int, String) -> Unit callback, posts a CloudError for codes other than 20022; for 20022 it
 * clears nextCursor instead, and both cases post hasMoreData false. handleError, a separate entry
 * point, refetches notices, balance and tags for 20022 and posts the error otherwise. In either
 * case it then posts an empty successful media list and re-enables actions.
 */
package hik.pm.sight.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableArrayList
import hik.common.sight.businesscommon.Resource
import hik.pm.sight.model.CloudError

class ErrorCallback(private val viewModel: CloudAlbumViewModel, private val dialog: AppCompatActivity) : (Int, String) -> Unit {
    fun handleError(i: Int, errStr: String) {
        val msgError = "$errStr  $i"
        if (i == 20022) {
            viewModel.fetchUserNotices(dialog)
            viewModel.fetchBalanceInfo(dialog)
            viewModel.fetchTags(dialog) { EmptyTagsCallback.onTagsReceived(it) }
        } else {
            viewModel.errorData.postValue(CloudError(i, errStr))
        }
        viewModel.mediaListState.postValue(Resource.success(ObservableArrayList<CloudAlbumItemViewModel>()))
        viewModel.actionEnabled.postValue(true)
    }

    override fun invoke(errorCode: Int, errStr: String) {
        val errorMessage = "$errStr  $errorCode"
        if (errorCode != 20022) {
            viewModel.errorData.postValue(CloudError(errorCode, errStr))
            viewModel.hasMoreData.postValue(false)
            return
        }

        viewModel.nextCursor = null
        viewModel.hasMoreData.postValue(false)
    }
}
