/*
 * Holds the state of a cloud album screen: pages of cloud media, the day-grouped display list,
 * edit-mode selection, tags, balance and user notices. Pages come from WildCoverManager through
 * fetchCloudPage; the page callbacks fill mediaItems, and refreshDisplayList filters them by
 * filterType and posts the grouped list to mediaListState. Saving copies selected items through
 * Glide into scoped storage and records each file in Realm, while single videos download through
 * FileDownloader and are tracked by a shared task id. Background work runs in three job slots
 * (loadJob, batchJob, itemDownloadJob) that later calls cancel, wait on or replace, and results
 * reach the UI only through LiveData.
 */
package hik.pm.sight.viewmodel

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.util.LruCache

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.log.Logger

import com.bumptech.glide.RequestManager
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.jalvotec.commonsdk.data.BalanceInfo
import com.jalvotec.commonsdk.data.CameraInfo
import com.jalvotec.commonsdk.data.PictureModel
import com.jalvotec.commonsdk.data.TagBean
import com.jalvotec.commonsdk.data.UserNoticeBean

import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.OperationResult
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.album.model.CloudAlbumItem
import hik.common.sight.businesscommon.album.model.SaveState
import hik.common.sight.businesscommon.album.model.SaveStatus
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.db.LocalFileRecord
import hik.common.sight.businesscommon.login.deviceability.ResponseStatus
import hik.common.sight.businesscommon.media.model.MediaAction
import hik.common.sight.businesscommon.media.model.StorageSource
import hik.common.sight.businesscommon.utils.getVideoPlayTime
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.wildcover.NoticeInfoBean
import hik.pm.sight.model.CloudError
import hik.pm.sight.search.SearchOption
import hik.pm.sight.search.option.Option

import io.realm.Realm

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The application Context must be an Application, since the constructor casts it before passing it
 * to AndroidViewModel.
 */
class CloudAlbumViewModel(application: Context, private val albumRepository: Option) :
        AndroidViewModel(application as Application) {

    companion object

    val loading = MutableLiveData<Boolean>(false)
    val isEditMode = MutableLiveData<Boolean>(false)
    val selectedCount = MutableLiveData<Int>(0)
    val selectedTab = MutableLiveData<Int>(0)
    val actionEnabled = MutableLiveData<Boolean>(true)
    val selectAll = MutableLiveData<Boolean>(false)
    private val responseStatus = MutableLiveData<Event<OperationResult<ResponseStatus>>>()
    /**
     * Holds the display list of folder headers and media items; the selection, save and
     * getAllMediaItems methods all read from it.
     */
    val mediaListState = MutableLiveData<Resource<ObservableArrayList<CloudAlbumItemViewModel>>>()
    /**
     * Raw items gathered from every fetched page; cleared when a fresh load starts and filtered
     * again on each refreshDisplayList.
     */
    internal var mediaItems = ArrayList<CloudAlbumItem>()
    /**
     * Set to PART when a save starts and to COMPLETE only when every selected item was saved.
     */
    var loadStatus = SaveState(SaveStatus.SUCCESS, null)
    var hasLoaded = false
    var currentFilePath: String? = null
    /**
     * Paging cursor sent with the next request; null means the first page, or that no further page
     * is known.
     */
    var nextCursor: Int? = null
    private val thumbnailCache = LruCache<String, ByteArray>(1024 * 1024 * 10)
    var filter = SearchOption()
    var cameraList = listOf<CameraInfo>()

    @Volatile
    var balanceInfo: BalanceInfo = BalanceInfo(0, 0)
    val tagList = MutableLiveData<List<TagBean>>()
    val hasMoreData = MutableLiveData<Boolean>(false)
    val downloadFinished = MutableLiveData<Boolean>()
    val batchMode = MutableLiveData<Boolean>()
    val filterType = MutableLiveData<Int>(0)
    /**
     * Starts with error code -1, and each failing WildCoverManager call posts a new CloudError
     * here.
     */
    var errorData = MutableLiveData(CloudError(-1))
        private set
    val shareTrigger = MutableLiveData<Event<Unit>>()
    val deleteTrigger = MutableLiveData<Event<Unit>>()
    val refreshTrigger = MutableLiveData<Event<Unit>>()
    var userNotices: MutableList<UserNoticeBean> = ArrayList()

    // Id of the running FileDownloader task, -1 when finished and -2 on error
    @Volatile
    private var downloadProgress = -1
    /**
     * One listener shared by every single-item download, so its callbacks only move
     * downloadProgress to the values the polling loop waits for.
     */
    private var downloadTask: FileDownloadListener
    private var itemDownloadJob: Job? = null
    private var batchJob: Job? = null
    private var loadJob: Job? = null

    init {
        // completed and error are the only callbacks that change state; progress only logs and the
        // rest ignore their events.
        downloadTask = object : FileDownloadListener() {

            override fun completed(baseDownloadTask: BaseDownloadTask?) {
                FileDownloader.getImpl().stopForeground(true)
                FileDownloader.getImpl().pause(downloadProgress)
                FileDownloader.getImpl().stopForeground(true)
                // Setting -1 here ends the wait loop in downloadCloudVideoToAim.
                downloadProgress = -1
            }

            override fun error(baseDownloadTask: BaseDownloadTask?, throwable: Throwable?) {
                Logger.e("CloudAlbumViewModel", "download error $throwable")
                // Setting -2 ends the same wait loop, which then decides the outcome from the file
                // on disk.
                downloadProgress = -2
            }

            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                Logger.d("CloudAlbumViewModel", "SO Far $soFarBytes  Total $totalBytes")
            }

            override fun paused(baseDownloadTask: BaseDownloadTask?, i: Int, i1: Int) {

            }

            override fun pending(baseDownloadTask: BaseDownloadTask?, i: Int, i1: Int) {

            }

            override fun warn(baseDownloadTask: BaseDownloadTask?) {

            }
        }
        filterType.value = 0
        isEditMode.value = false
    }

    /**
     * Saves the given pictures and videos one by one on the IO dispatcher as the new batchJob,
     * after cancelling the previous load and batch. Glide's downloadOnly future is read with a
     * blocking get, which is why this runs off the main thread. A failed item is logged and
     * flagged, and the loop goes on with the next one. Items with no target path are skipped
     * without counting as failures.
     */
    private fun loadItems(pictureList: List<CloudAlbumItemViewModel>?, videoList: List<CloudAlbumItemViewModel>?,
            requestManager: RequestManager) {
        // Runs before batchJob is replaced, so cancelDownloads captures the old batch, and because
        // batchJob then points at the new job, it leaves loading alone.
        cancelLoad()
        batchJob = viewModelScope.launch(Dispatchers.IO) {
            var failed = false
            pictureList?.forEach { item ->
                val imagePath = ScopedStorageManager.getInstance().getThumbnailPath(item.getImageFileName())
                        ?: return@forEach
                try {
                    val file = requestManager.downloadOnly().load(item.defaultUrl).submit().get()
                    val aimFile = File(imagePath)
                    // Overwrites any earlier copy at the target path.
                    file.copyTo(aimFile, true)
                    // Full resolution pictures keep their path, smaller ones are stored as thumbnails only
                    if (isTargetResolution(aimFile)) {
                        addToRealm(item, aimFile, LocalFileRecord())
                    } else {
                        addThumbnailOnlyToRealm(item, aimFile, LocalFileRecord())
                    }
                } catch (e: Exception) {
                    Logger.e("CloudAlbumViewModel", "save picture error $e")
                    failed = true
                }
            }
            videoList?.forEach { item ->
                val videoPath = ScopedStorageManager.getInstance().getCloudFilePath(item.fileName)
                        ?: return@forEach
                try {
                    val file = requestManager.downloadOnly().load(item.url).submit().get()
                    val aimFile = File(videoPath)
                    file.copyTo(aimFile, true)
                    addVideoToRealm(item, aimFile, LocalFileRecord())
                } catch (e: Exception) {
                    Logger.e("CloudAlbumViewModel", "save video error $e")
                    failed = true
                }
            }
            // This is reached only after both lists have been processed; PART stays when an item failed.
            if (!failed) loadStatus = SaveState(SaveStatus.COMPLETE, null)
            // Cleared even when some items failed; loadStatus is what tells a full save from a
            // partial one.
            loading.postValue(false)
        }
    }

    /**
     * Loads notices and keeps only those that are new for their device, recording what was seen in
     * the saved map from SettingConfig. Types 36 and 37 are checked against expireTimeStamp, types
     * 38 and 41 against picNumTimeStamp, and every other type is dropped. For example, a stored
     * unread record with expireTimeStamp 100 and a type 36 notice stamped 120 keeps the notice and
     * moves the stamp to 120, while a read record drops it.
     */
    internal fun fetchUserNotices(activity: AppCompatActivity) {
        WildCoverManager.getInstance().getNotices(activity, { errorCode, errStr ->
            val str = "$errStr  $errorCode"
            errorData.postValue(CloudError(errorCode, errStr))
        }, { userNoticeList ->
            val recordSaveList = SettingConfig.getInstance().syNoticeTimeMap
            val validNoticeList = ArrayList<UserNoticeBean>()
            userNoticeList.forEach { netNotice ->
                Logger.d("CloudAlbumViewModel", "$netNotice ${netNotice.type}")
                var isValid: Boolean
                when (netNotice.type) {

                    36, 37 -> {
                        val accountNotice = recordSaveList[netNotice.did]
                        if (accountNotice != null) {

                            if (netNotice.timeStamp >= accountNotice.expireTimeStamp &&
                                    !accountNotice.isRead) {
                                accountNotice.expireTimeStamp = netNotice.timeStamp
                                isValid = true
                            } else {
                                isValid = false
                            }
                        } else {

                            // A device seen for the first time is recorded, and its notice always
                            // counts as valid.
                            recordSaveList[netNotice.did] = NoticeInfoBean(netNotice.type, netNotice.timeStamp)
                            isValid = true
                        }
                    }

                    38, 41 -> {
                        val accountNotice = recordSaveList[netNotice.did]
                        if (accountNotice == null) {

                            recordSaveList[netNotice.did] =
                                    NoticeInfoBean(netNotice.type, picNumTimeStamp = netNotice.timeStamp)
                            isValid = true
                        } else if (netNotice.timeStamp >= accountNotice.picNumTimeStamp &&
                                !accountNotice.isRead) {
                            accountNotice.picNumTimeStamp = netNotice.timeStamp
                            isValid = true

                        } else {

                            isValid = false
                        }
                    }
                    else -> {
                        isValid = false
                    }
                }
                if (isValid) {
                    validNoticeList.add(netNotice)
                }
            }
            // Replaces the earlier list rather than adding to it.
            userNotices = validNoticeList

            // An empty map is not written back, so stored settings are left as they are when
            // nothing was recorded.
            if (recordSaveList.isNotEmpty()) {
                SettingConfig.getInstance().syNoticeTimeMap = recordSaveList
            }

        })
    }


    /**
     * True only when the file decodes to exactly 3072 by 1728 pixels; the whole bitmap is decoded
     * just to read its size.
     */
    private fun isTargetResolution(file: File): Boolean {
        val bitmap = BitmapFactory.decodeFile(file.path)
        val message = "changeFile: " + bitmap.width + "  ," + bitmap.height
        return bitmap.width == 3072 && bitmap.height == 1728
    }


    // Groups the items by day, each group headed by a folder item
    private fun buildDisplayItems(rawList: List<CloudAlbumItem>): List<CloudAlbumItemViewModel> {
        val displayList = mutableListOf<CloudAlbumItemViewModel>()
        // Placeholder only; it is replaced before any item is added, because the first item always
        // opens a folder.
        var prevAlbum: CloudAlbumItemViewModel = AlbumConverter.createFolderItem()
        var prevTitle = ""

        rawList.forEach { raw ->
            val albumTitle = raw.date.split(" ")[0]
            // New items copy the current edit-mode flag, with null treated as not editing.
            val itemViewModel = AlbumConverter.createPictureItem(raw, isEditMode.value ?: false)
            Logger.d("CloudAlbumViewModel", raw.toString())
            if (prevTitle != albumTitle) {
                prevTitle = albumTitle
                prevAlbum = AlbumConverter.createFolderItem()
                prevAlbum.subItems = mutableListOf()
                prevAlbum.filePath = albumTitle
                displayList.add(prevAlbum)
            }
            prevAlbum.subItems?.add(itemViewModel)
            displayList.add(itemViewModel)
        }

        return displayList
    }

    /**
     * Writes the picture row and a file record that keeps the full-resolution path, in one Realm
     * transaction. Tag ids are joined with commas and null ids are left out, so ids 3, null and 7
     * give "3,7". Nothing is written when the item has no location.
     */
    private fun addToRealm(item: CloudAlbumItemViewModel, aimFile: File, albumTable: LocalFileRecord) {
        val cloudAlbumItem = item.location
        if (cloudAlbumItem != null) {
            val realm = Realm.getDefaultInstance()
            val cloudAlbumTable = AlbumConverter.toRealmPicture(cloudAlbumItem, cloudAlbumItem.imgTags?.mapNotNull { it.id }?.joinToString(","))
            realm.executeTransaction { transactionRealm ->
                albumTable.fileName = aimFile.name
                albumTable.hdPath = aimFile.absolutePath
                albumTable.fileSize = aimFile.length()
                albumTable.timeStamp = cloudAlbumItem.timeStamp
                albumTable.deviceSerial = cloudAlbumItem.deviceSerial
                transactionRealm.insertOrUpdate(cloudAlbumTable)
                transactionRealm.insertOrUpdate(albumTable)
            }
            // Each call opens its own default Realm instance and closes it here, so these helpers
            // can run on the IO threads loadItems uses.
            realm.close()
        }
    }

    /**
     * Same write as addToRealm except that hdPath stays null, which marks the record as holding
     * only a thumbnail-sized picture.
     */
    private fun addThumbnailOnlyToRealm(item: CloudAlbumItemViewModel, aimFile: File, albumTable: LocalFileRecord) {
        item.location?.let { cloudAlbumItem ->
            val realm = Realm.getDefaultInstance()
            val cloudAlbumTable = AlbumConverter.toRealmPicture(cloudAlbumItem, cloudAlbumItem.imgTags?.mapNotNull { it.id }?.joinToString(","))
            realm.executeTransaction { transactionRealm ->
                albumTable.fileName = aimFile.name
                albumTable.hdPath = null
                albumTable.fileSize = aimFile.length()
                albumTable.timeStamp = cloudAlbumItem.timeStamp
                albumTable.deviceSerial = cloudAlbumItem.deviceSerial
                Logger.d("CloudAlbumViewModel", cloudAlbumTable.toString())
                transactionRealm.insertOrUpdate(cloudAlbumTable)
                transactionRealm.insertOrUpdate(albumTable)
            }
            realm.close()
        } ?: Logger.d("CloudAlbumViewModel", "addThumbnailOnlyToRealm NULL")
    }

    /**
     * Video variant: the record also stores the play time when getVideoPlayTime returns one, and
     * marks fileType as VIDEO.
     */
    private fun addVideoToRealm(item: CloudAlbumItemViewModel, aimFile: File, albumTable: LocalFileRecord) {
        val cloudAlbumItem = item.location
        if (cloudAlbumItem != null) {
            val realm = Realm.getDefaultInstance()
            val cloudAlbumTable = AlbumConverter.toRealmPicture(cloudAlbumItem, cloudAlbumItem.imgTags?.mapNotNull { it.id }?.joinToString(","))
            realm.executeTransaction { transactionRealm ->
                albumTable.fileName = aimFile.name
                albumTable.hdPath = aimFile.absolutePath
                albumTable.fileSize = aimFile.length()
                albumTable.timeStamp = cloudAlbumItem.timeStamp
                getVideoPlayTime(aimFile)?.let {
                    albumTable.videoTime = it
                }
                albumTable.fileType = AlbumType.VIDEO.ordinal
                albumTable.deviceSerial = cloudAlbumItem.deviceSerial
                transactionRealm.insertOrUpdate(cloudAlbumTable)
                transactionRealm.insertOrUpdate(albumTable)
            }
            realm.close()
        }
    }

    /**
     * Filter 1 keeps items whose type is supported and filter 2 those that are not; any other
     * value, null included, keeps all. The result is grouped by day and posted with postValue, so
     * this may be called from a background thread.
     */
    internal fun refreshDisplayList() {
        val filteredItems = mutableListOf<CloudAlbumItem>()
        when (filterType.value) {
            1 -> {

                mediaItems.forEach { item ->
                    if (item.isSupportedType(item.fileType)) {
                        filteredItems.add(item)
                    }
                }
            }
            2 -> {

                mediaItems.forEach { item ->
                    if (item.isUnsupportedType(item.fileType)) {
                        filteredItems.add(item)
                    }
                }
            }
            else -> {
                filteredItems.addAll(mediaItems)
            }
        }

        val displayItems = ObservableArrayList<CloudAlbumItemViewModel>().apply {
            addAll(buildDisplayItems(filteredItems))
        }
        mediaListState.postValue(Resource.success(displayItems))
    }

    /**
     * Requests one page with the current filter; a null nextCursor sends no cursor, which asks for
     * the first page. Results go to the given callbacks, not to mediaItems directly.
     */
    private fun fetchCloudPage(activity: AppCompatActivity, onError: (Int, String) -> Unit,
            onSuccess: (List<PictureModel>) -> Unit) {
        WildCoverManager.getInstance().getCloudFiles(activity, filter.deviceIds, nextCursor?.toString(), filter.tagIds,
                filter.startDate, filter.endDate, { errorCode, errStr ->
            onError(errorCode, errStr)
        }, { pictureModels ->
            onSuccess(pictureModels)
        })
    }

    internal fun updatePagination(fetched: List<CloudAlbumItem>) {
        // A full page of 50 means more data may follow, and the last item's sourceId (its picture
        // id) becomes the cursor. For example, 50 items whose last sourceId is 1234 make the next
        // request send "1234".
        if (fetched.size >= 50) {
            nextCursor = fetched[fetched.size - 1].sourceId
            hasMoreData.postValue(true)
        } else {

            // A short first page means there is nothing more, so observers are told now; after a
            // short later page the cursor becomes null and the next onLoadMore reports that
            // instead.
            if (nextCursor == null) {
                hasMoreData.postValue(false)
            }
            nextCursor = null
        }
    }

    /**
     * Matches the item's position against sourceId and removes only the first match; the shown
     * list changes only on the next refreshDisplayList.
     */
    fun removeItem(item: CloudAlbumItemViewModel) {
        mediaItems.firstOrNull { it.sourceId == item.position }?.let {
            mediaItems.remove(it)
        }
    }

    /**
     * Pauses a running FileDownloader task when the id is a real one, waits for the single-item
     * job to end, then deletes the file recorded in currentFilePath.
     */
    fun deleteErrorFile() {
        viewModelScope.launch(Dispatchers.IO) {
            if (downloadProgress != -1 && downloadProgress != -2) {
                FileDownloader.getImpl().pause(downloadProgress)
            }
            itemDownloadJob?.cancelAndJoin()
            currentFilePath?.let {
                File(it).delete()
                currentFilePath = null
            }
        }
    }

    /**
     * Each call chains after the previous single-item job, because they all share downloadProgress
     * and the listener. The thumbnail is fetched first, only when missing. An existing video file
     * ends the job without posting downloadFinished; otherwise the video is downloaded, the id is
     * polled every 100 ms until the listener resets it, and the file on disk decides the result.
     */
    fun downloadCloudVideoToAim(model: CloudAlbumItemViewModel, path: String, requestManager: RequestManager) {
        val previousJob = itemDownloadJob
        itemDownloadJob = viewModelScope.launch(Dispatchers.IO) {
            // Single-item downloads run one at a time, since they share downloadProgress.
            previousJob?.join()
            currentFilePath = path
            val downloadUrl = model.url ?: return@launch
            try {
                val storageManager = ScopedStorageManager.getInstance()
                val thumbnailPath = storageManager.getThumbnailPath(model.getImageFileName())
                if (thumbnailPath != null) {
                    if (File(thumbnailPath).exists()) {
                        Logger.d("CloudAlbumViewModel", "hdPicture Thumbnail $thumbnailPath is download")
                    } else {
                        val future = requestManager.downloadOnly().load(model.defaultUrl).submit()
                        val file = future.get()
                        if (file.exists()) {
                            file.copyTo(File(thumbnailPath), false, 8192)
                        }
                    }
                }
                val videoPath = storageManager.getCloudFilePath(model.fileName) ?: return@launch
                val aimFile = File(videoPath)
                if (aimFile.exists()) {
                    Logger.d("CloudAlbumViewModel", "hdVideo $videoPath is download")
                    return@launch
                }
                downloadProgress = FileDownloader.getImpl().create(downloadUrl).setPath(videoPath, false).setCallbackProgressTimes(100)
                        .setMinIntervalUpdateSpeed(100).setListener(downloadTask).start()
                // Gives the task time to start before polling begins.
                delay(100)
                // The listener resets the id to -1 on completion or -2 on error
                while (downloadProgress != -1 && downloadProgress != -2) {
                    delay(100)
                }
                if (aimFile.exists()) {
                    // Files below this size are treated as broken downloads
                    if (aimFile.length() < 500000L) {
                        aimFile.delete()
                        downloadFinished.postValue(false)
                    } else {
                        downloadFinished.postValue(true)
                    }
                } else {
                    downloadFinished.postValue(false)
                }
            } catch (e: Exception) {
                // Any failure, thumbnail fetch included, is reported as an unfinished download.
                downloadFinished.postValue(false)
            }
        }
    }

    /**
     * Saves one item through loadItems as a picture or a video. If a single-item download is
     * running, a waiting batchJob polls every 200 ms until it ends, so the two never write at
     * once.
     */
    fun downloadCurrentItem(item: CloudAlbumItemViewModel, requestManager: RequestManager) {
        val items = MutableList(1) { item }
        if (itemDownloadJob?.isActive == true) {
            batchJob = viewModelScope.launch(Dispatchers.IO) {
                while (itemDownloadJob?.isActive == true) {
                    delay(200)
                }
                if (item.mediaType == AlbumType.PICTURE) {
                    loadItems(items, null, requestManager)
                } else {
                    loadItems(null, items, requestManager)
                }
            }
        } else if (item.mediaType == AlbumType.PICTURE) {
            loadItems(items, null, requestManager)
        } else {
            loadItems(null, items, requestManager)
        }
    }

    /**
     * Returns a new list of the displayed media without folder headers, or an empty list when
     * nothing has been posted.
     */
    fun getAllMediaItems(): ObservableArrayList<CloudAlbumItemViewModel> {
        val list = ObservableArrayList<CloudAlbumItemViewModel>()
        mediaListState.value?.data?.filter {
            it.mediaType != AlbumType.FOLDER
        }?.let {
            list.addAll(it)
        }
        return list
    }

    /**
     * balanceInfo is volatile so that a value written in this callback is seen by other threads
     * reading it.
     */
    fun fetchBalanceInfo(appCompatActivity: AppCompatActivity) {
        WildCoverManager.getInstance().getBalance(appCompatActivity, { errorCode, errStr ->
            val str = "$errStr  $errorCode"
            errorData.postValue(CloudError(errorCode, errStr))
        }, { balanceInfo ->
            this.balanceInfo = balanceInfo
            Logger.d("CloudAlbumViewModel", "${("balanceInfo is ") + this.balanceInfo}")
        })
    }

    /**
     * Starts a fresh load: cancels the previous load job, resets paging, waits in 100 ms steps
     * until WildCoverManager finishes initializing, then clears mediaItems and asks for the first
     * page. The page goes to PictureLoadCallback, and failures are posted to errorData.
     */
    fun loadCloudData(appCompatActivity: AppCompatActivity) {
        cancelLoadJob()
        hasMoreData.value = false
        nextCursor = null
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val startTime = System.currentTimeMillis()
            Logger.d("CloudAlbumViewModel", "${("wait init Start time ") + startTime}")
            while (WildCoverManager.getInstance().isInitializing) {
                delay(100)
            }
            Logger.d("CloudAlbumViewModel", "${("wait init End time ") + (System.currentTimeMillis() - startTime)}")
            mediaItems.clear()
            fetchCloudPage(appCompatActivity, { errorCode, errStr ->
                errorData.postValue(CloudError(errorCode, errStr))
            }, PictureLoadCallback(this@CloudAlbumViewModel, appCompatActivity))

        }
    }

    /**
     * Stores the tags for getTagNames and getType2TagNames and also passes them to the caller's
     * callback.
     */
    fun fetchTags(appCompatActivity: AppCompatActivity, onSuccess: (List<TagBean>) -> Unit) {
        WildCoverManager.getInstance().getTags(appCompatActivity, { errorCode, errStr ->
            val str = "$errStr  $errorCode"
            errorData.postValue(CloudError(errorCode, errStr))
        }, { tags ->
            tagList.postValue(tags)
            onSuccess(tags)
            Logger.d("CloudAlbumViewModel", "${("tag Beans is ") + tags.size}")
            tags.forEach {

                Logger.d("CloudAlbumViewModel", "${("tag Beans is ") + it.tagName + " " + it.tagType}")
            }
        })
    }

    fun getTagNames(): List<String> {
        val names = ArrayList<String>()
        tagList.value?.forEach {
            names.add(it.tagName)
        }
        return names
    }

    /**
     * Only tags whose tagType is 2, in the order tagList holds them.
     */
    fun getType2TagNames(): List<String> {
        val names = ArrayList<String>()
        tagList.value?.forEach {
            if (it.tagType == 2) {
                names.add(it.tagName)
            }
        }
        return names
    }

    /**
     * Posts an empty list so that observers still attached drop the old items, and empties the
     * thumbnail cache.
     */
    override fun onCleared() {
        super.onCleared()
        isEditMode.value = false
        loading.value = false
        mediaItems.clear()
        mediaListState.postValue(Resource.success(ObservableArrayList()))
        thumbnailCache.evictAll()
    }

    fun reload() {
        refreshDisplayList()
    }

    /**
     * Saves every selected picture and video; folder headers are never picked, since only PICTURE
     * and VIDEO types match. Must be called on the main thread, because it sets LiveData values
     * directly. Leaving edit mode and going back to tab 0 happen before the save starts.
     */
    fun setMediaItemsRequest(requestManager: RequestManager) {
        loading.value = true
        loadStatus = SaveState(SaveStatus.PART, null)

        val pictureList = mediaListState.value?.data?.filter {
            it.selected.get() && it.mediaType == AlbumType.PICTURE
        }?.toMutableList()

        val videoList = mediaListState.value?.data?.filter {
            it.selected.get() && it.mediaType == AlbumType.VIDEO
        }?.toMutableList()

        selectedTab.value = 0
        isEditMode.value = false

        loadItems(pictureList, videoList, requestManager)
    }

    /**
     * Fetches the next page with the stored cursor and hands it to AlbumRefreshCallback, replacing
     * loadJob without cancelling it. With no cursor it only reports that no more data exists.
     */
    fun onLoadMore(appCompatActivity: AppCompatActivity) {
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            if (nextCursor == null) {
                hasMoreData.postValue(false)
                return@launch
            }
            fetchCloudPage(appCompatActivity, { errorCode, errStr ->
                errorData.postValue(CloudError(errorCode, errStr))
            }, AlbumRefreshCallback(this@CloudAlbumViewModel))

        }
    }

    fun triggerDelete() {
        deleteTrigger.value = Event(Unit)
    }

    /**
     * Flips the select-all flag and applies it to every entry, folders included, but the count
     * leaves folders out: two folders over five items selected give 5.
     */
    fun toggleSelectAll() {
        selectAll.value = selectAll.value != true

        mediaListState.value?.data?.run {
            forEach {
                it.selected.set(selectAll.value == true)
            }
        }
        selectedCount.value = mediaListState.value?.data?.filter {
            it.selected.get() && it.mediaType != AlbumType.FOLDER
        }?.size ?: 0
    }


    /**
     * A null mode counts as editing, so the toggle then turns edit mode off. Entering edit mode
     * clears select-all, stops loading and downloads, and logs an analytics event with the cloud
     * storage source.
     */
    fun toggleEditMode() {
        val next = !(isEditMode.value ?: true)
        if (next) {
            selectAll.value = false
            cancelLoad()
        }
        isEditMode.value = next
        if (next) {
            Analytics.trackEventWithParams(MediaAction.Media_Select_Status.name,
                    EventParams.createIntParam("type", StorageSource.Cloud.ordinal))
        }
    }


    fun triggerShare() {
        shareTrigger.value = Event(Unit)
    }

    /**
     * Cancels the page load and the batch save; a running single-item download is not touched.
     */
    fun cancelLoad() {
        loadJob?.cancel()
        cancelDownloads()
    }


    /**
     * The refresh event fires on every call, while filterType is written only when the index
     * changes, so observers of filterType are not notified again for the same tab.
     */
    fun selectTab(index: Int) {
        refreshTrigger.value = Event(Unit)
        val previous = filterType.value
        if (previous == null || index != previous) {
            filterType.value = index
        }
    }


    /**
     * The batch job is read before the coroutine starts, so a batch started later is not the one
     * cancelled.
     */
    fun cancelDownloads() {
        val job = batchJob
        viewModelScope.launch(Dispatchers.Main) {
            // loading is cleared only after the batch job has fully stopped and no newer batch
            // has started.
            job?.cancelAndJoin()
            if (batchJob === job) {
                withContext(Dispatchers.Main) {
                    loading.value = false
                }
            }
        }

    }


    /**
     * Stops only the page load, leaving save and download jobs running.
     */
    fun cancelLoadJob() {
        loadJob?.cancel()
    }

    /**
     * Leaves edit mode, clears loading and sets the filter back to showing all items.
     */
    fun resetSelection() {
        isEditMode.value = false
        loading.value = false
        filterType.value = 0
    }

}
