/*
 * Declares the album data access contract: date-grouped album listings and a single thumbnail
 * path, both delivered as RxJava Singles.
 */
package hik.common.sight.businesscommon.album.source

import android.content.Context
import hik.common.sight.businesscommon.album.model.AlbumDateGroup
import io.reactivex.Single

/**
 * Album 访问接口
 */
interface AlbumDataSource {

    /**
     * 二级目录分组
     */
    fun loadAlbums(dirPath: String, context: Context): Single<List<AlbumDateGroup>>

    /**
     * Resolves one thumbnail file path; failure to find one is left to the Single's error channel.
     */
    fun loadFirstThumbnailPath(context: Context): Single<String>

}
