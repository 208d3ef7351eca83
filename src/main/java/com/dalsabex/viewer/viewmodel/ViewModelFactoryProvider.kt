/*
 * createRepository returns a new LocalAlbumDataSource on every call, and createFactory wraps a
 * given source in RepositoryViewModelFactory.
 */
package com.dalsabex.viewer.viewmodel

import androidx.lifecycle.ViewModelProvider
import hik.common.sight.businesscommon.album.source.AlbumDataSource
import hik.common.sight.businesscommon.album.source.LocalAlbumDataSource

object ViewModelFactoryProvider {
    fun createRepository(): AlbumDataSource = LocalAlbumDataSource()

    fun createFactory(repository: AlbumDataSource): ViewModelProvider.Factory {
        return RepositoryViewModelFactory(repository)
    }
}
