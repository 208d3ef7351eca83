/*
 * Backs a screen that browses the album stored on a remote device. loadRemoteData queries videos
 * and then pictures from AlbumDataSource into allFiles, sorts them newest first and loads
 * thumbnails into a byte-bounded LRU cache. applyFilter then narrows the list by filterType and
 * groups it under date header rows, which it publishes as albumItems. Selection, deletion and
 * download work on that published list. Their progress is reported through saveState,
 * downloadedCount, errorCode and downloading. allFiles is shared state: loading, loadMore and
 * deletion touch it only while holding allFilesLock, and loadMore and refreshItems reuse what the
 * last load left there.
 */
package hik.pm.sight.viewmodel

import android.app.Application
import android.content.Context
import android.util.LruCache
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.OperationResult
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.album.model.DeleteFileModel
import hik.common.sight.businesscommon.album.model.FileUrl
import hik.common.sight.businesscommon.album.model.RemoteAlbumItem
import hik.common.sight.businesscommon.album.model.SaveState
import hik.common.sight.businesscommon.album.model.SaveStatus
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.capture.deleteFileContaining
import hik.common.sight.businesscommon.media.model.MediaAction
import hik.common.sight.businesscommon.media.model.MediaKind
import hik.common.sight.businesscommon.media.model.StorageLocation
import hik.common.sight.businesscommon.media.model.StorageSource
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import hik.common.sight.businesscommon.login.deviceability.ResponseStatus
import hik.common.sight.businesscommon.utils.getPictureSizeInfoString
import hik.pm.sight.album.source.AlbumDataSource
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.log.Logger

class RemoteAlbumViewModel(
    application: Context,
    private val albumRepository: AlbumDataSource
) : AndroidViewModel(application as Application) {
    /**
     * Replaced with a copy of GlobalState.currentDevice on each load that gets past both queries,
     * and passed to the repository's preview and video downloads.
     */
    var deviceInfoEntry: DeviceInfoEntry? = null
    /**
     * Path of the file currently being written by a download. cancelDownloadJob and
     * deleteErrorFile delete this file and then reset the path to null.
     */
    var filePath: String? = null
    /** 文件列表的异步加载 job **/
    private var mainJob: Job? = null
    /** 文件下载 job **/
    private var downloadJob: Job? = null
    /** 视频文件的下载 job **/
    private var videoDownloadJob: Job? = null
    /** 日期列表选择的索引 **/
    var selectedIndex = -1
    /** 日期列表页号 **/
    var pageNumber: Int = 1
    /** 设备是否支持远程存储 **/
    val supported = GlobalState.refreshPending2
    /** 文件是否处于下载状态 **/
    val downloading = MutableLiveData<Boolean>(false)
    /** 文件是否处于编辑状态 **/
    val selectMode = MutableLiveData<Boolean>(false)
    /** 编辑时，选中的条目数量 **/
    val selectedCount = MutableLiveData<Int>(0)
    /** 编辑时，已下载的条目数量 **/
    val downloadedCount = MutableLiveData<Int>(0)
    var firstPage = MutableLiveData<Boolean>(true)
        private set
    /** 是否显示空视图 **/
    val empty = MutableLiveData<Boolean>(true)
    /** 是否全选 **/
    val selectAll = MutableLiveData<Boolean>(false)
    /** 相册文件夹路径 **/
    var folderPath: String = ""
    /** 删除文件结果 **/
    val deleteResult = MutableLiveData<Event<OperationResult<ResponseStatus>>>()
    /** 相册文件列表 **/
    val albumItems = MutableLiveData<Resource<ObservableArrayList<VideoCaptureViewModel>>>()
    /** 所有远程文件列表 **/
    private var allFiles = ArrayList<RemoteAlbumItem>()
    /** 远程文件列表的访问锁 **/
    private val allFilesLock = Mutex()
    /** 下载状态 **/
    var saveState = SaveState(SaveStatus.SUCCESS, null)
    /** 文件错误码 **/
    val errorCode = MutableLiveData<Int>()
    /** 缩略图缓存，按字节数计算大小 **/
    private val thumbnailCache = object : LruCache<String, ByteArray>(10485760) {
        // Measuring each entry by its byte length makes the 10485760 limit (10 × 1024 × 1024) a
        // byte budget rather than an entry count.
        override fun sizeOf(key: String, value: ByteArray): Int = value.size
    }
    /** 进度圈 **/
    val loading = MutableLiveData<Boolean>(false)
    /** 视频详情下载结果 **/
    val downloadResult = MutableLiveData<Event<SaveState>>()
    /** 初始化动画 **/
    val busy = MutableLiveData<Boolean>()
    /** 当前过滤类型：0 全部，1 图片，2 视频 **/
    val filterType = MutableLiveData<Int>(0)
    /** 选择框是否显示**/
    val filterVisible = MutableLiveData<Boolean>(false)
    /** 更改 **/
    val filterChanged = MutableLiveData<Boolean>(false)

    init {
        filterType.value = 0
        selectMode.value = false
    }

    companion object {
        private const val TAG = "RemoteAlbumViewModel"
    }

    /**
     * Relies on same-date items being adjacent in the input, which the newest-first sort provides.
     * Dates A, A, B yield [header A, a1, a2, header B, b1], and each item sits both in the flat
     * result and in its header's groupItems.
     */
    private fun groupByFolder(
        list: List<RemoteAlbumItem>
    ): List<VideoCaptureViewModel> {
        val result = ArrayList<VideoCaptureViewModel>()
        // Starting from "" means the first item with a non-empty date opens a header. Leading
        // items whose dateStr is "" get no header row and land in a summary that is never added to
        // the result.
        var currentDate: String? = ""
        var folder = AlbumConverter.createFolderSummary()
        for (item in list) {
            val itemDate = item.dateStr
            val newItem = AlbumConverter.fromFolderModel(item)
            if (currentDate != itemDate) {
                currentDate = itemDate
                folder = AlbumConverter.createFolderSummary()
                folder.groupItems = ArrayList()
                folder.text = currentDate
                result.add(folder)
            }
            folder.groupItems?.add(newItem)
            result.add(newItem)
        }
        return result
    }

    /**
     * filterType 1 keeps pictures, 2 keeps videos, and 0, null or any other value keeps
     * everything. Every branch also drops items whose isLode is false. The result is posted with
     * postValue, so this may run off the main thread.
     */
    private fun applyFilter() {
        val list =
            when (filterType.value) {
                1 -> allFiles.filter {
                    return@filter it.isLode && (it.type == AlbumType.PICTURE)
                }
                2 -> allFiles.filter {
                    return@filter it.isLode && (it.type == AlbumType.VIDEO)
                }
                else -> allFiles.filter {
                    return@filter it.isLode
                }
            }
        val resultObservable = ObservableArrayList<VideoCaptureViewModel>()
        resultObservable.addAll(groupByFolder(list))
        // 更新显示数据
        albumItems.postValue(Resource.success(resultObservable))
    }

    /**
     * Drops the named entries from allFiles and sends a single delete request for all of them. The
     * outcome arrives as a one-shot Event. albumItems is not rebuilt here, so the screen keeps the
     * old rows until refreshItems or loadRemoteData runs.
     */
    private fun deleteSelectedFiles(
        pictures: List<String>?,
        videos: List<String>?
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.Default) { allFilesLock.withLock {
                // 删除图片
                val deleteFiles = ArrayList<FileUrl>()
                pictures?.forEach { name ->
                    allFiles.find {
                        it.name == name
                    }?.also {
                        allFiles.remove(it)
                    }
                    // The name is sent to the device even when no local entry matched. Pictures go
                    // as given, while videos have ".MP4" appended.
                    deleteFiles.add(FileUrl(name))
                }
                // 删除视频
                videos?.forEach { name ->
                    allFiles.find {
                        it.name == name
                    }?.also {
                        allFiles.remove(it)
                    }
                    deleteFiles.add(FileUrl("$name.MP4"))
                }
                albumRepository.deleteFiles(DeleteFileModel(deleteFiles)) { result ->
                    deleteResult.postValue(Event(result))
                }
            } }
        }
    }

    /**
     * Cancels the running load and any earlier download before starting. count is shared by the
     * image and video callbacks, so downloadedCount climbs across both. For example, 3 pictures
     * and 2 videos all succeeding post 1 to 5.
     */
    private fun downloadFiles(
        imageFiles: List<VideoCaptureViewModel>?,
        videoFiles: List<VideoCaptureViewModel>?
    ) {
        cancelAllJobs()
        downloadJob = viewModelScope.launch(Dispatchers.Default) {
            var count = 0
            var success = true
            // 下载图片,下载结构存入缓存
            if (imageFiles != null && imageFiles.isNotEmpty() && isActive) {
                albumRepository.fetchPreviews(imageFiles, deviceInfoEntry) { saveState, _ ->
                    this@RemoteAlbumViewModel.saveState = saveState
                    // A picture error clears downloading and cancels this job, but it does not set
                    // success to false.
                    if (saveState.states != SaveStatus.ERROR) {
                        count += 1
                        downloadedCount.postValue(count)
                    } else {
                        downloading.postValue(false)
                        downloadJob?.cancel()
                    }
                }
            }
            // 下载视频,下载结果存入文件
            if (videoFiles != null && videoFiles.isNotEmpty() && isActive) {
                // Videos are downloaded only if the first video has a record file name. filePath
                // starts as that name and is then overwritten with the path each callback reports.
                videoFiles[0].recordFileName.get()?.also { downloadPath ->
                    filePath = downloadPath
                    albumRepository.downloadFiles(videoFiles, deviceInfoEntry, selectedIndex) { saveState, filePath, bitmap ->
                        this@RemoteAlbumViewModel.filePath = filePath
                        this@RemoteAlbumViewModel.saveState = saveState
                        if (saveState.states != SaveStatus.ERROR) {
                            count += 1
                            downloadedCount.postValue(count)
                            if (bitmap != null) {
                                errorCode.postValue(0)
                            }
                        } else {
                            // An error without a code leaves success true. Code -1 is only logged,
                            // while any other code is also posted to errorCode.
                            saveState.errorCode?.also { code ->
                                success = false
                                if (code == -1) {
                                    Logger.error(TAG, "videoDownload Error code is -1")
                                } else {
                                    Logger.error(TAG, "videoDownload Error code is $code")
                                    errorCode.postValue(code)
                                }
                            }
                        }
                    }
                }
            }
            // Ends as COMPLETE unless a video error carried a code, in which case it ends as
            // ERROR.
            this@RemoteAlbumViewModel.saveState = if (success) SaveState(
                SaveStatus.COMPLETE,
                null
            ) else SaveState(SaveStatus.ERROR, null)
            downloading.postValue(false)
        }
    }

    /**
     * Returns "" when the item has no image bytes yet.
     */
    fun getPictureSizeInfo(viewModel: VideoCaptureViewModel): String {
        val pictureBytes = viewModel.imageData ?: return ""
        return getPictureSizeInfoString(pictureBytes)
    }

    /**
     * 加载远程数据
     */
    fun loadRemoteData() {
        // cancel does not wait for the old job, but the new job blocks on allFilesLock until the
        // old one releases it, so the two never clear or fill allFiles at the same time.
        cancelLoadJob()
        loading.value = false
        mainJob = viewModelScope.launch(Dispatchers.Default) { allFilesLock.withLock {
            // Now plus ten years in milliseconds (315,360,000,000 ms), so the 0..endTime range
            // takes in every file up to ten years ahead.
            val endTime = System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 365 * 10
            allFiles.clear()
            // 获取视频数据
            val videoResult = albumRepository.queryAlbumFiles(0, endTime, selectedIndex, pageNumber, (selectMode.value == true))
            if (videoResult.state == ResultState.ERROR) {
                // The code goes first: the screen reads it when the empty list arrives.
                videoResult.error?.also {
                    errorCode.postValue(it.errorCode)
                }
                albumItems.postValue(Resource.success(ObservableArrayList()))
                empty.postValue(true)
                return@launch
            }

            // 获取图片数据
            val imageResult = albumRepository.queryAlbumFolders(0, endTime, selectedIndex, pageNumber, (selectMode.value == true))
            if (imageResult.state == ResultState.ERROR) {
                // The code goes first: the screen reads it when the empty list arrives.
                imageResult.error?.also {
                    errorCode.postValue(it.errorCode)
                }
                albumItems.postValue(Resource.success(ObservableArrayList()))
                empty.postValue(true)
                return@launch
            }

            GlobalState.currentDevice?.also {
                deviceInfoEntry = it.copy()
            }
            videoResult.data?.also { videoList ->
                allFiles.addAll(videoList)
            }
            imageResult.data?.also { imageList ->
                allFiles.addAll(imageList)
            }
            // Posting 0 clears any error code left by an earlier failed load.
            errorCode.postValue(0)
            // With no files, an empty list is posted, and applyFilter then posts another empty
            // list.
            if (allFiles.isEmpty()) {
                albumItems.postValue(Resource.success(ObservableArrayList()))
                empty.postValue(true)
                applyFilter()
                return@launch
            } else {
                empty.postValue(false)
            }
            // Arguments are swapped so the newest file comes first. groupByFolder depends on this
            // order to keep each date contiguous.
            allFiles.sortWith { item1, item2 -> item2.compareLastModified(item1) }
            try {
                val loadResult = albumRepository.loadThumbnails(selectedIndex, allFiles, thumbnailCache)
                // PART marks a partial thumbnail load. loading then becomes true, which is the
                // only state in which loadMore continues.
                loading.postValue(loadResult.states == SaveStatus.PART)
                applyFilter()
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error(TAG, "$e")
            }
        } }
    }

    /**
     * Names are read from the published rows, and a missing record name becomes "". Header rows
     * are excluded because their mediaType is neither PICTURE nor VIDEO.
     */
    fun deleteSelectedItems() {
        Analytics.trackEventWithParams(MediaAction.Media_Select_Status_Delete.name, EventParams.createIntParam("type", StorageLocation.Remote.ordinal))
        val pictures = albumItems.value?.data?.filter {
            it.selected.get() && it.mediaType == AlbumType.PICTURE
        }?.map {
            it.recordFileName.get() ?: ""
        }
        val videos = albumItems.value?.data?.filter {
            it.selected.get() && it.mediaType == AlbumType.VIDEO
        }?.map {
            it.recordFileName.get() ?: ""
        }
        deleteSelectedFiles(pictures, videos)
        // Reset at once, without waiting for the device to confirm the deletion.
        selectedCount.value = 0
    }

    /**
     * Sets downloading, a PART state and a zero count, and leaves select mode before the download
     * job starts. Observers therefore see the download begin before any file arrives.
     */
    fun downloadSelected() {
        downloading.value = true
        saveState = SaveState(SaveStatus.PART, null)
        val imageItems = albumItems.value?.data?.filter {
            it.selected.get() && (it.mediaType == AlbumType.PICTURE)
        }?.map { it }
        val videoItems = albumItems.value?.data?.filter {
            it.selected.get() && (it.mediaType == AlbumType.VIDEO)
        }?.map { it }

        downloadedCount.value = 0
        selectMode.value = false

        downloadFiles(imageItems, videoItems)
    }

    /**
     * Continues thumbnail loading over the allFiles already held, without querying the device
     * again. It does nothing unless the last thumbnail pass was partial.
     */
    fun loadMore() {
        if (loading.value == true) {
            mainJob?.cancel()
            mainJob = viewModelScope.launch(Dispatchers.Default) {
                allFilesLock.withLock {
                    val loadResult = albumRepository.loadThumbnails(selectedIndex, allFiles, thumbnailCache)
                    loading.postValue(loadResult.states == SaveStatus.PART)
                    applyFilter()
                }
            }
        }
    }

    /**
     * A null value counts as false, so the first call selects everything. Header rows get their
     * selected flag set as well, but they are left out of selectedCount.
     */
    fun toggleSelectAll() {
        selectAll.value =
            (selectAll.value != true)
        albumItems.value?.data?.forEach {
            it.selected.set(selectAll.value == true)
        }
        selectedCount.value =
            albumItems.value
                ?.data
                ?.filter { it.selected.get() && it.mediaType != AlbumType.FOLDER }
                ?.count() ?: 0
    }

    fun toggleSelectMode() {
        // A null selectMode is treated as true, so toggling it yields false. Entering edit mode
        // resets selectAll and cancels loading and downloading.
        val editMode = (!(selectMode.value ?: true)).also {
            if (it) {
                selectAll.value = false
                cancelAllJobs()
            }
        }
        selectMode.value = editMode
        if (editMode) {
            // This event records StorageSource.Remote's ordinal, while the delete and download
            // events use StorageLocation.Remote.
            Analytics.trackEventWithParams(MediaAction.Media_Select_Status.name, EventParams.createIntParam("type", StorageSource.Remote.ordinal))
        }
    }

    fun showFilter() {
        filterVisible.value = true
    }

    /**
     * filterChanged is set on every call, but filterType is written only when it changes. The list
     * itself is rebuilt only when refreshItems runs.
     */
    fun selectFilter(index: Int) {
        // 点击选中扩展项更改列表内容
        filterChanged.value = true
        if (filterType.value == null || index != filterType.value) {
            filterType.value = index
        }
    }

    /**
     * Also resets the filter to 0 (all), though albumItems keeps its rows until refreshItems runs.
     */
    fun clearSelection() {
        selectMode.value = false
        downloading.value = false
        filterType.value = 0
    }

    /**
     * 取消下载
     */
    fun cancelDownloadJob() {
        // Waits for the download to end before deleting its file on the IO dispatcher, so the file
        // is not removed while still being written.
        viewModelScope.launch {
            downloadJob?.cancelAndJoin()
            withContext(Dispatchers.IO) {
                filePath?.apply {
                    deleteFileContaining(this)
                    filePath = null
                }
            }
        }
    }

    /**
     * 取消加载
     */
    fun cancelLoadJob() {
        mainJob?.cancel()
    }

    /**
     * The load is cancelled at once, while the download is cancelled in a separately launched
     * coroutine.
     */
    fun cancelAllJobs() {
        mainJob?.run {
            cancel()
        }
        cancelDownloadJob()
    }

    /**
     * 删除文件
     */
    fun deleteFile(viewModel: VideoCaptureViewModel) {
        // The device is sent fileNameWithSuffix, but the local entry is matched by recordFileName.
        // Only the local removal holds the lock, and the network request runs after it is
        // released.
        viewModelScope.launch(Dispatchers.Default) {
            val files = ArrayList<FileUrl>()
            files.add(FileUrl(viewModel.fileNameWithSuffix))
            allFilesLock.withLock {
                allFiles.find {
                    it.name == viewModel.recordFileName.get()
                }?.also {
                    allFiles.remove(it)
                }
            }
            albumRepository.deleteFiles(DeleteFileModel(files)) { result ->
                deleteResult.postValue(Event(result))
            }
        }
    }

    /**
     * 删除错误文件
     */
    fun deleteErrorFile() {
        viewModelScope.launch(Dispatchers.Default) {
            // Waits for the cache download started by downloadRemoteVideoToCache, then deletes its
            // file directly.
            videoDownloadJob?.cancelAndJoin()
            filePath?.apply {
                File(this).delete()
                filePath = null
            }
        }
    }

    /**
     * Pictures always go through downloadFiles. For a video, if a cache download is still running,
     * this polls every 200 ms until it ends, then reads the file from the record path. Otherwise
     * it starts a full download.
     */
    fun downloadItem(item: VideoCaptureViewModel) {
        val list = ArrayList<VideoCaptureViewModel>(1)
        // Runs exactly once, so the list holds only this item.
        for (i in 0 until 1) {
            list.add(item)
        }
        if (item.mediaType == AlbumType.PICTURE) {
            Analytics.trackEventWithParams(MediaAction.Media_Detail_Download.name, EventParams.createIntParams("from", StorageLocation.Remote.ordinal,
                "type", MediaKind.Picture.ordinal))
            downloadFiles(list, null)
        } else {
            Analytics.trackEventWithParams(MediaAction.Media_Detail_Download.name, EventParams.createIntParams("from", StorageLocation.Remote.ordinal,
                "type", MediaKind.Video.ordinal))

            if (videoDownloadJob?.isActive == true) {
                downloadJob = viewModelScope.launch(Dispatchers.Default) {
                    //等待视频下载完成，拷贝视频
                    while (videoDownloadJob?.isActive == true) {
                        delay(200)
                    }
                    val fileName = item.fileNameWithSuffix
                    val downloadPath: String = ScopedStorageManager.getInstance().getRecordPath(fileName)

                    // downloading is cleared only when the awaited file exists at the record path.
                    // If it does not, the flag stays as it was.
                    if (File(downloadPath).exists()) {
                        saveState = albumRepository.fetchFileData(item, downloadPath)
                        downloading.postValue(false)
                    }
                }
            } else {
                downloadFiles(null, list)
            }
        }
    }

    /**
     * Empties the list and the thumbnail cache so the byte arrays can be released. viewModelScope
     * is already cancelled at this point, which stops any running jobs.
     */
    override fun onCleared() {
        super.onCleared()
        selectMode.value = false
        downloading.value = false
        allFiles.clear()
        albumItems.postValue(Resource.success(ObservableArrayList()))
        thumbnailCache.evictAll()
    }

    /**
     * 下载远程视频到缓存
     */
    fun downloadRemoteVideoToCache(viewModel: VideoCaptureViewModel, path: String) {
        // filePath is set before the fetch so deleteErrorFile can remove a partial file. The
        // outcome is posted as a one-shot Event.
        videoDownloadJob = viewModelScope.launch(Dispatchers.Default) {
            filePath = path
            albumRepository.fetchFileInfo(viewModel, path, selectedIndex).also {
                downloadResult.postValue(Event(it))
            }
        }
    }

    /**
     * 获取除文件夹外的相册条目
     */
    fun queryAlbumItems(): ObservableArrayList<VideoCaptureViewModel> {
        // Returns a new list without date header rows, and an empty list when nothing has been
        // published yet.
        val result = ObservableArrayList<VideoCaptureViewModel>()
        albumItems.value?.data?.filter {
            it.mediaType != AlbumType.FOLDER
        }?.also {
            result.addAll(it)
        }
        return result
    }

    /**
     * 刷新显示列表
     */
    fun refreshItems() {
        // Rebuilds the published rows from the current allFiles. This applies a new filterType and
        // drops rows already removed by a deletion.
        applyFilter()
    }

}
