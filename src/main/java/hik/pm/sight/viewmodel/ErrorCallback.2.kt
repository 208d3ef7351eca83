package hik.pm.sight.viewmodel

import hik.pm.sight.model.CloudError

class ErrorCallback(
    private val viewModel: CloudAlbumViewModel
) : (Int, String) -> Unit {

    override fun invoke(errorCode: Int, errStr: String) {
        val errorMessage = "$errStr  $errorCode"
        // Only code 20022 posts no error; the cursor is cleared instead. Both paths stop further
        // paging.
        if (errorCode != 20022) {
            viewModel.errorData.postValue(CloudError(errorCode, errStr))
            viewModel.hasMoreData.postValue(false)
            return
        }

        viewModel.nextCursor = null
        viewModel.hasMoreData.postValue(false)
    }
}
