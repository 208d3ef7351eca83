/*
 * Declares the album back end as one contract: suspend queries for folders and files that return a
 * DataResource, thumbnail loading into a caller-supplied LruCache keyed by String, and downloads,
 * previews and per-file fetches reported through SaveState. Deletion and preview results arrive
 * only through callbacks, so callers must handle them asynchronously; downloadFiles does both,
 * suspending while also reporting progress through its callback.
 */
package hik.pm.sight.album.source

import android.util.LruCache
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.OperationResult
import hik.common.sight.businesscommon.album.model.DeleteFileModel
import hik.common.sight.businesscommon.album.model.LoadState
import hik.common.sight.businesscommon.album.model.RemoteAlbumItem
import hik.common.sight.businesscommon.album.model.SaveState
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import hik.common.sight.businesscommon.login.deviceability.ResponseStatus
import hik.pm.sight.viewmodel.VideoCaptureViewModel

interface AlbumDataSource {

    /**
     * 查询文件夹
     */
    suspend fun queryAlbumFolders(albumTime: Long, startIndex: Long, searchPosition: Int, maxResult: Int, needDetail: Boolean): DataResource<List<RemoteAlbumItem>?>

    /**
     * 查询文件列表
     */
    suspend fun queryAlbumFiles(startTime: Long, folderId: Long, startIndex: Int, returnNum: Int, needDetail: Boolean): DataResource<List<RemoteAlbumItem>?>

    /**
     * 批量删除文件
     */
    fun deleteFiles(deleteList: DeleteFileModel, callback: (OperationResult<ResponseStatus>) -> Unit)

    /**
     * 加载缩略图
     */
    suspend fun loadThumbnails(groupId: Int, albumItems: MutableList<RemoteAlbumItem>, thumbCache: LruCache<String, ByteArray>): LoadState

    /**
     * The callback gets a SaveState, the next file's name and its thumbnail bytes (null after the last),
     * and may be called more than once per call.
     */
    suspend fun downloadFiles(downloadList: List<VideoCaptureViewModel>, deviceInfo: DeviceInfoEntry?, groupId: Int, callback: (SaveState, String?, ByteArray?) -> Unit)

    /**
     * Not a suspend function, so results reach the caller only through the callback, as a
     * SaveState with optional bytes.
     */
    fun fetchPreviews(previewList: List<VideoCaptureViewModel>, deviceInfo: DeviceInfoEntry?, callback: (SaveState, ByteArray?) -> Unit)

    /**
     * Returns its outcome as a SaveState; fetchFileData below takes the same file and directory
     * but no group id.
     */
    suspend fun fetchFileInfo(remoteAlbumFile: VideoCaptureViewModel, dirPath: String, groupId: Int): SaveState

    suspend fun fetchFileData(remoteAlbumFile: VideoCaptureViewModel, dirPath: String): SaveState
}
