/*
 * create ignores modelClass and always builds an AlbumThumbnailViewModel around the given
 * repository, cast unchecked to whatever type was requested.
 */
package com.dalsabex.viewer.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalsabex.viewer.ui.AlbumThumbnailViewModel
import hik.common.sight.businesscommon.album.source.AlbumDataSource

class RepositoryViewModelFactory(
    private val repository: AlbumDataSource
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AlbumThumbnailViewModel(repository) as T
    }
}
