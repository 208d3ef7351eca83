/*
 * Hands any current file path to deleteFileContaining, then clears it so repeat calls do nothing.
 */
package hik.pm.sight.viewmodel

import hik.common.sight.businesscommon.capture.deleteFileContaining

internal suspend fun CloudAlbumViewModel.cancelDownloadJobCoroutine() {
    currentFilePath?.let {
        deleteFileContaining(it)
        currentFilePath = null
    }
}
