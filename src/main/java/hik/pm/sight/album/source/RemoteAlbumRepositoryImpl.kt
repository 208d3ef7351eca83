/*
 * Implements AlbumDataSource against a connected device through the native network SDK, reached
 * via JNA. The queries open an SDK search handle for pictures or videos in a time window, poll it
 * for results and close the handle in a finally block. loadThumbnails then fills image bytes for
 * those items in batches of 50, checking the shared LruCache first. Saving a video downloads the
 * remote file by name, polls progress until 100, stops the transfer, strips a 40-byte header,
 * writes a thumbnail and can record a LocalFileRecord in Realm and copy the file to the system
 * gallery. Picture saving writes in-memory image bytes instead, and deletion sends a JSON request
 * through putNetSdkRequest.
 */
package hik.pm.sight.album.source

import android.util.LruCache
import com.dalsabex.hcnetlib.HCNetSDKByJNA
import com.dalsabex.hcnetlib.HCNetSDKJNAInstance
import com.sun.jna.Memory
import com.sun.jna.Pointer
import common.base.netsdk.util.NetSDKStringUtil.netSDKByteToString
import common.base.netsdk.util.NetSDKStringUtil.netSDKStringToByte
import app.log.Logger
import com.google.gson.Gson
import hik.common.sight.businesscommon.DataError
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.ErrorType
import hik.common.sight.businesscommon.OperationResult
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.db.LocalFileRecord
import hik.common.sight.businesscommon.db.SourceType
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.album.model.DeleteFileModel
import hik.common.sight.businesscommon.album.model.LoadState
import hik.common.sight.businesscommon.album.model.RemoteAlbumItem
import hik.common.sight.businesscommon.album.model.SaveState
import hik.common.sight.businesscommon.album.model.SaveStatus
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.capture.buildRecordName
import hik.common.sight.businesscommon.capture.deleteFileContaining
import hik.common.sight.businesscommon.capture.getDevicePath
import hik.common.sight.businesscommon.capture.getFilePath
import hik.common.sight.businesscommon.capture.getRecordPath
import hik.common.sight.businesscommon.capture.newThumbnailName
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import hik.common.sight.businesscommon.login.deviceability.ResponseStatus
import hik.common.sight.businesscommon.utils.getVideoPlayTime
import hik.common.sight.businesscommon.utils.millisTimeToNetSDKTime
import hik.common.sight.businesscommon.utils.netSDKTimeToDateStr
import hik.common.sight.businesscommon.utils.netSDKTimeToMillisTime
import hik.common.sight.businesscommon.utils.putNetSdkRequest
import hik.pm.sight.viewmodel.VideoCaptureViewModel
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Keeps no fields; each method receives the channel, user id, cache or callback it works with, and
 * results come back as return values or through the given callbacks.
 */
class RemoteAlbumRepositoryImpl : AlbumDataSource {
    /**
     * Returns the File at path, creating an empty one when it does not exist yet; an IOException
     * during creation is logged and becomes null, which writeFileBytes treats as a failed write.
     */
    private fun createFile(path: String): File? {
        val file = File(path)
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: IOException) {
                Logger.error(TAG, e.toString())
                e.printStackTrace()
                return null
            }
        }
        return file
    }

    /**
     * Downloads the full picture named item.name from the device into memory. The name is encoded
     * as GBK into a native buffer one byte longer than the encoded bytes, leaving room for the
     * terminating zero. The SDK writes the image into a 209,715,200-byte (1024*200*1024) native
     * buffer and its real length into a 4-byte int, and only that many bytes are copied back. The
     * bytes go into the cache under item.name and into item.jpegBuffer, and false comes back only
     * when the SDK call itself fails.
     */
    private fun fetchPicture(channel: Int, item: RemoteAlbumItem, cache: LruCache<String, ByteArray>): Boolean {
        val FTP_FILE_NAME: String = item.name
        var lpCommand = netSDKStringToByte(FTP_FILE_NAME, "GBK")
        val lpCommandData = Memory((lpCommand.size + 1).toLong())
        lpCommandData.setString(0, FTP_FILE_NAME, "GBK")
        // The zero-filled Java array is copied into the native buffer so the memory starts
        // cleared; its size is also the capacity passed to the SDK.
        val byteBuffer = ByteArray(1024 * 200 * 1024)
        val picBuffer: Pointer = Memory(byteBuffer.size.toLong())
        picBuffer.write(0, byteBuffer, 0, byteBuffer.size)
        // Receives the number of bytes the SDK wrote and starts at 0.
        val sizeBuffer: Pointer = Memory(4)
        val configArray = IntArray(1)
        sizeBuffer.write(0, configArray, 0, 1)
        if (HCNetSDKJNAInstance.getInstance().NET_DVR_GetPicture_V30(channel, lpCommandData, picBuffer, 1024 * 200 * 1024, sizeBuffer)) {
            try {
                Logger.debug("loadPictureToLruCache", "size " + sizeBuffer.getInt(0))
                val result = picBuffer.getByteArray(0, sizeBuffer.getInt(0))
                result?.also {
                    cache.put(item.name, result)
                    item.jpegBuffer = result
                }
            } catch (e: java.lang.Error) {
                // A java.lang.Error thrown while copying the bytes is printed and the call still
                // counts as successful, so loadThumbnails goes on without an image for this item.
                e.printStackTrace()
                return true
            }
        } else {
            Logger.debug("loadPictureToLruCache", "errCode = " + HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError())
            return false
        }
        return true
    }

    /**
     * Same transfer as fetchPicture, but it asks the device for item.name + ".THM", the thumbnail
     * companion of a video. The result is still cached under the bare item.name, so the cache
     * lookup in loadThumbnails finds it on a later pass.
     */
    private fun fetchThumbnail(channel: Int, item: RemoteAlbumItem, cache: LruCache<String, ByteArray>): Boolean {
        val FTP_FILE_NAME: String = item.name + ".THM"
        var lpCommand = netSDKStringToByte(FTP_FILE_NAME, "GBK")
        val lpCommandData = Memory((lpCommand.size + 1).toLong())
        lpCommandData.setString(0, FTP_FILE_NAME, "GBK")
        val byteBuffer = ByteArray(1024 * 200 * 1024)
        val picBuffer: Pointer = Memory(byteBuffer.size.toLong())
        picBuffer.write(0, byteBuffer, 0, byteBuffer.size)
        val sizeBuffer: Pointer = Memory(4)
        val configArray = IntArray(1)
        sizeBuffer.write(0, configArray, 0, 1)
        if (HCNetSDKJNAInstance.getInstance().NET_DVR_GetPicture_V30(channel, lpCommandData, picBuffer, 1024 * 200 * 1024, sizeBuffer)) {
            try {
                Logger.debug("loadPictureToLruCache", "size " + sizeBuffer.getInt(0))
                val result = picBuffer.getByteArray(0, sizeBuffer.getInt(0))
                result?.also {
                    cache.put(item.name, result)
                    item.jpegBuffer = result
                }
            } catch (e: java.lang.Error) {
                e.printStackTrace()
                return true
            }
        } else {
            Logger.debug("loadPictureToLruCache", "errCode = " + HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError())
            return false
        }
        return true
    }

    /**
     * Loads image bytes for at most 50 counted items per call and reports PART when more remain,
     * so callers can page. Counting starts at the first unloaded item, and after that
     * already-loaded items also count. Example with 120 fresh items: the first call loads 0..49
     * and returns PART at i = 49. The second skips 0..49 uncounted, loads 50..99 and returns PART.
     * The third loads 100..119 and falls through to COMPLETE. Only a failed picture fetch returns
     * ERROR.
     */
    override suspend fun loadThumbnails(
        channel: Int,
        list: MutableList<RemoteAlbumItem>,
        cache: LruCache<String, ByteArray>
    ): LoadState = withContext(Dispatchers.Default) {
        var requestNum = 0
        var isTPProcess = false
        for (i in list.indices) {
            // Once the coroutine is cancelled, isActive is false, so the remaining items are only
            // counted, not fetched, and the loop ends quickly.
            if (isActive && !list[i].isLode) {
                if (requestNum == 0) {
                    isTPProcess = true
                }
                // A cache hit avoids the SDK call; the item is then marked loaded and counted just
                // like a fetched one.
                list[i].jpegBuffer = cache[list[i].name]
                if (list[i].jpegBuffer == null) {
                    // 从设备查询缩略图
                    // 设备SDK没有为图片视频提供不同的获取缩略图方法
                    val res = if (list[i].type == AlbumType.PICTURE) {
                        fetchPicture(channel, list[i], cache)
                    } else {
                        // 视频缩略图获取结果不影响加载状态
                        fetchThumbnail(channel, list[i], cache)
                        true
                    }
                    if (!res) {
                        return@withContext LoadState(SaveStatus.ERROR)
                    }
                }
                // isLode makes later calls skip the item; it is set even when a video thumbnail
                // fetch failed, so that thumbnail is not retried.
                list[i].isLode = true
                requestNum++
            } else {
                if (isTPProcess) {
                    requestNum++
                }
            }
            // When the 50th counted item is also the last element, COMPLETE is returned instead of
            // PART, so the caller does not ask for an empty page.
            if (requestNum == 50) {
                return@withContext if (i == list.size - 1) {
                    LoadState(SaveStatus.COMPLETE)
                } else {
                    LoadState(SaveStatus.PART)
                }
            }
        }
        return@withContext LoadState(SaveStatus.COMPLETE)
    }

    /**
     * Searches the device for pictures on channel whose time lies between startTime and endTime
     * (epoch millis converted to SDK time structs) and returns them as PICTURE items with
     * isEditMode taken from isLoad. A failed open returns ERROR with an empty list, while error
     * 791 during paging returns ERROR with null data. ensureActive checks for cancellation on each
     * result, and the finally block closes the search handle on every exit after a successful
     * open, including cancellation and the 791 return.
     */
    override suspend fun queryAlbumFolders(
        startTime: Long,
        endTime: Long,
        userId: Int,
        channel: Int,
        isLoad: Boolean
    ): DataResource<List<RemoteAlbumItem>?> = withContext(Dispatchers.IO) {
        val startTime = millisTimeToNetSDKTime(startTime)
        val stopTime = millisTimeToNetSDKTime(endTime)
        val list = ArrayList<RemoteAlbumItem>()
        val findPicParam = HCNetSDKByJNA.NET_DVR_FIND_PICTURE_PARAM()
        // dwSize carries the structure's byte size; write() copies every Kotlin field into the
        // native memory behind pointer, so it must come after all the assignments.
        findPicParam.dwSize = findPicParam.size()
        findPicParam.lChannel = channel
        findPicParam.byFileType = -1
        findPicParam.struStartTime = startTime
        findPicParam.struStopTime = stopTime
        findPicParam.write()
        val findHandle = HCNetSDKJNAInstance.getInstance().NET_DVR_FindPicture(userId, findPicParam.pointer)
        if (findHandle == -1) {
            var errorCode = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()
            return@withContext DataResource(ResultState.ERROR, list, DataError(ErrorType.SDK_INVOKE, errorCode))
        }
        val findData = HCNetSDKByJNA.NET_DVR_FIND_PICTURE_V40()
        // The result struct is written once so its native memory exists; after each successful
        // fetch, read() copies the native fields back before they are used.
        findData.write()
        try {
        loop@ while (true) {
            when (HCNetSDKJNAInstance.getInstance().NET_DVR_FindNextPicture_V40(findHandle, findData.pointer)) {
                1000 -> { // 成功获取到文件
                    findData.read()
                    val fileName = netSDKByteToString(findData.sFileName, "GBK")
                    val fileTime = netSDKTimeToMillisTime(findData.struTime)
                    val fileDate = netSDKTimeToDateStr(findData.struTime)
                    ensureActive()
                    val fileItem = RemoteAlbumItem(
                        name = fileName,
                        dateStr = fileDate,
                        lastModified = fileTime,
                        type = AlbumType.PICTURE,
                        isEditMode = isLoad
                    )
                    list.add(fileItem)
                }
                1002 -> delay(10) // 等待后重试
                1004 -> { // 检查错误码
                    var errorCode = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()
                    // Only error 791 ends the search with ERROR; any other code falls through and
                    // the loop calls the fetch again.
                    if (errorCode == 791) {
                        return@withContext DataResource(ResultState.ERROR, null, DataError(ErrorType.SDK_INVOKE, errorCode))
                    }
                }
                else -> break@loop // 查找结束
            }
        }
        } finally {
            HCNetSDKJNAInstance.getInstance().NET_DVR_CloseFindPicture(findHandle)
        }
        // Reached only after the else branch breaks the loop; the list keeps the order in which
        // the SDK returned items.
        DataResource(ResultState.SUCCESS, list)
    }

    /**
     * Video counterpart of queryAlbumFolders using the file search API. It has the same status
     * handling, the same ERROR shapes and the same close of the handle in finally, but items are
     * typed VIDEO and dated by each file's start time.
     */
    override suspend fun queryAlbumFiles(
        startTime: Long,
        endTime: Long,
        userId: Int,
        channel: Int,
        isLoad: Boolean
    ): DataResource<List<RemoteAlbumItem>?> = withContext(Dispatchers.IO) {
        val startTime = millisTimeToNetSDKTime(startTime)
        val stopTime = millisTimeToNetSDKTime(endTime)
        val list = ArrayList<RemoteAlbumItem>()
        val findData = HCNetSDKByJNA.NET_DVR_FILECOND_V40()
        findData.lChannel = channel
        findData.byFindType = -1
        findData.struStartTime = startTime
        findData.struStopTime = stopTime
        findData.write()
        val hFindFile = HCNetSDKJNAInstance.getInstance().NET_DVR_FindFile_V40(userId, findData.pointer)
        if (hFindFile == -1) {
            var errorCode = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()
            return@withContext DataResource(ResultState.ERROR, list, DataError(ErrorType.SDK_INVOKE, errorCode))
        }
        val lpFindData = HCNetSDKByJNA.NET_DVR_FINDDATA_V40()
        lpFindData.write()
        try {
        loop@ while (true) {
            when (HCNetSDKJNAInstance.getInstance().NET_DVR_FindNextFile_V40(hFindFile, lpFindData.pointer)) {
                1000 -> { // 成功获取到文件
                    lpFindData.read()
                    // Keeps only the text before the first dot, so "A.MP4" becomes "A" and a name
                    // without a dot stays whole; fetchThumbnail later appends ".THM" to this bare
                    // name.
                    val fileName = netSDKByteToString(lpFindData.sFileName, "GBK").split(".")[0]
                    val fileTime = netSDKTimeToMillisTime(lpFindData.struStartTime)
                    val fileDate = netSDKTimeToDateStr(lpFindData.struStartTime)
                    ensureActive()
                    val fileItem = RemoteAlbumItem(
                        name = fileName,
                        dateStr = fileDate,
                        lastModified = fileTime,
                        type = AlbumType.VIDEO,
                        isEditMode = isLoad
                    )
                    list.add(fileItem)
                }
                1002 -> delay(10) // 等待后重试
                1004 -> { // 检查错误码
                    var errorCode = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()
                    if (errorCode == 791) {
                        return@withContext DataResource(ResultState.ERROR, null, DataError(ErrorType.SDK_INVOKE, errorCode))
                    }
                }
                else -> break@loop // 查找结束
            }
        }
        } finally {
            HCNetSDKJNAInstance.getInstance().NET_DVR_FindClose_V30(hFindFile)
        }
        DataResource(ResultState.SUCCESS, list)
    }

    /**
     * Moves every byte of the file at path 40 bytes toward the start and then cuts 40 bytes off
     * the end, which removes a leading 40-byte header in place. It works in 1024-byte chunks,
     * reading from offset i + 40 and writing at i. For a 2000-byte file, i = 0 copies bytes
     * 40..1063 to 0..1023, i = 1024 copies 1064..1999 (936 bytes) to 1024..1959, and the length
     * becomes 1960. Returns 0 on success and -1 on failure.
     */
    private suspend fun removeVideoHikHeader(path: String): Int = withContext(Dispatchers.Default) {
        try {
            val startTime = System.currentTimeMillis()
            val totalFileLength: Long = File(path).length()
            // The offset counter i is an Int, so files longer than Int.MAX_VALUE are refused with
            // -1 before any byte is moved.
            if (totalFileLength > Int.MAX_VALUE) {
                //日志打印
                Logger.debug(TAG, "Record File is too Big " + startTime)
                //返回失败
                return@withContext -1
            }
            val randomFile = RandomAccessFile(path, "rw")
            randomFile.use {
                val data = ByteArray(1024)
                var i = 0
                while (i < totalFileLength) {
                    randomFile.seek(i + 40L)
                    val len: Int = randomFile.read(data, 0, 1024)
                    // read returns -1 when i + 40 is already at or past the end of the file, which
                    // can happen on the last chunk; that chunk is then skipped.
                    if (len != -1) {
                        randomFile.seek(i.toLong())
                        randomFile.write(data, 0, len)
                    }
                    i += 1024
                }
                // Runs while the file is still open inside use; it drops the final 40 bytes, whose
                // content now also sits earlier in the file.
                randomFile.setLength(totalFileLength - 40) //去掉后40位文件头
            }
            randomFile.close()
            0
        } catch (ex: java.lang.Error) {
            // Only java.lang.Error is caught; exceptions such as an IOException from opening or
            // seeking propagate to the caller.
            Logger.debug(TAG, ex.toString())
            -1
        }
    }

    /**
     * Downloads the device recording named item.fileNameWithSuffix straight to path and strips its
     * header, without writing a thumbnail or a database record; fetchFileInfo uses it. Returns 0
     * on success and the SDK's last error code when opening, starting or polling the transfer
     * fails. It returns -1 when stopping the transfer or removing the header fails.
     */
    private suspend fun saveRemoteRecordFileToCache(item: VideoCaptureViewModel, path: String, channel: Int): Int =
        withContext(Dispatchers.IO) {
            //设备录视频文件名
            val remoteRecordFileName = item.fileNameWithSuffix
            val FTP_FTP_FILE_NAME = remoteRecordFileName
            // The remote name is sent as GBK and the local path as UTF-8, each in a native buffer
            // one byte larger than the encoded string to hold the terminating zero.
            var bytes = netSDKStringToByte(FTP_FTP_FILE_NAME, "GBK")
            val ftpFileName = Memory((bytes.size + 1).toLong())
            ftpFileName.setString(0, FTP_FTP_FILE_NAME, "GBK")
            val bytesLocalFilName = netSDKStringToByte(path, "UTF-8")
            val ftpFileLocalName = Memory((bytesLocalFilName.size + 1).toLong())
            ftpFileLocalName.setString(0, path, "UTF-8")
            val hDownLoad = HCNetSDKJNAInstance.getInstance().NET_DVR_GetFileByName(channel, ftpFileName, ftpFileLocalName)
            if (hDownLoad == -1) {
                val errCode = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()
                //日志打印
                Logger.debug(TAG, "saveRemoteRecordFile errCode = $errCode  getFileByNameHandle = $hDownLoad")
                //返回错误码
                return@withContext errCode
            } else {
                //日志打印
                Logger.debug(TAG, "getFileByNameHandle = $hDownLoad")
            }
            val progress = Memory(4)
            progress.setInt(0, 0)
            // 开始下载
            val playBackControlResult = HCNetSDKJNAInstance.getInstance()
                .NET_DVR_PlayBackControl_V40(hDownLoad, 1, progress, 0, null, null)
            if (playBackControlResult) {
                //日志打印
                Logger.debug(TAG, "playBackControlResult = $playBackControlResult")
            } else {
                val errCode = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()
                //日志打印
                Logger.debug(TAG, "saveRemoteRecordFile errCode = $errCode  playBackControlResult = $playBackControlResult")
                return@withContext errCode
            }
            var p: Int
            var isStopped = false
            try {
                // Polls every 200 ms. Values 0..100 are progress and 100 ends the loop; any value
                // outside that range is treated as a failure.
                loop@ while (true) {
                    p = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDownloadPos(hDownLoad)
                    when {
                        p in 0..100 -> { // 下载进行中
                            delay(200)
                            //日志打印
                            Logger.debug(TAG, "currentProgress = $p")
                            if (p == 100) { // 下载成功结束
                                break@loop
                            }
                        }
                        else -> { // 下载失败
                            val errCode = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()
                            //日志打印
                            Logger.debug(TAG, "saveRemoteRecordFile errCode = $errCode  currentProgress = $p")
                            //返回错误码
                            return@withContext errCode //操作失败
                        }
                    }
                }
            } finally {
                // 停止下载（释放资源）
                // 注 ：不论什么情况，都要调用该接口释放资源，否则资源会耗尽
                isStopped = HCNetSDKJNAInstance.getInstance().NET_DVR_StopGetFile(hDownLoad)
                //日志打印
                Logger.debug(TAG, "NET_DVR_StopGetFile = $isStopped")
            }
            // A transfer that reached 100 still counts as failed when the SDK cannot stop it, and
            // the header is then not stripped.
            if (!isStopped) {
                return@withContext -1
            }
            //去除私有文件头
            val res = removeVideoHikHeader(path)
            if (res != 0) {
                return@withContext -1
            }
            res
        }

    /**
     * Full save path for one selected video. It downloads <recordFileName>.MP4 into the album file
     * named by buildRecordName, strips the header and writes item.imageData as its thumbnail. It
     * then records the file in Realm when realmEntry is given and copies it to the system gallery
     * when the setting asks for it. Without item.imageData it returns -1, and a null
     * recordFileName throws through !!. Return codes match saveRemoteRecordFileToCache.
     */
    private suspend fun saveRemoteRecordFile(realmEntry: DeviceInfoEntry?, item: VideoCaptureViewModel, channel: Int): Int =
        withContext(Dispatchers.IO) {
            val thumbnailBuffer = item.imageData ?: return@withContext -1
            val thumbnailName = item.recordFileName.get()!!
            //设备录视频文件名
            val remoteRecordFileName = item.recordFileName.get()!! + ".MP4"
            // The same generated name drives both the video path (getFilePath) and the thumbnail
            // path (getRecordPath), so the two files stay paired.
            val newVideoName = buildRecordName(thumbnailName)
            val videoFilePath: String = getFilePath(newVideoName) ?: return@withContext -1
            val FTP_FTP_FILE_NAME = remoteRecordFileName
            var bytes = netSDKStringToByte(FTP_FTP_FILE_NAME, "GBK")
            val ftpFileName = Memory((bytes.size + 1).toLong())
            ftpFileName.setString(0, FTP_FTP_FILE_NAME, "GBK")
            val bytesLocalFilName = netSDKStringToByte(videoFilePath, "UTF-8")
            val ftpFileLocalName = Memory((bytesLocalFilName.size + 1).toLong())
            ftpFileLocalName.setString(0, videoFilePath, "UTF-8")
            val hDownLoad = HCNetSDKJNAInstance.getInstance().NET_DVR_GetFileByName(channel, ftpFileName, ftpFileLocalName)
            if (hDownLoad == -1) {
                val errCode = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()
                //日志打印
                Logger.debug(TAG, "saveRemoteRecordFile errCode = $errCode  getFileByNameHandle = $hDownLoad")
                //返回错误码
                return@withContext errCode
            } else {
                //日志打印
                Logger.debug(TAG, "getFileByNameHandle = $hDownLoad")
            }
            val progress = Memory(4)
            progress.setInt(0, 0)
            // 开始下载
            val playBackControlResult = HCNetSDKJNAInstance.getInstance()
                .NET_DVR_PlayBackControl_V40(hDownLoad, 1, progress, 0, null, null)
            if (playBackControlResult) {
                //日志打印
                Logger.debug(TAG, "playBackControlResult = $playBackControlResult")
            } else {
                val errCode = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()
                //日志打印
                Logger.debug(TAG, "saveRemoteRecordFile errCode = $errCode  playBackControlResult = $playBackControlResult")
                return@withContext errCode
            }
            var p: Int
            var isStopped = false
            try {
                loop@ while (true) {
                    p = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDownloadPos(hDownLoad)
                    when {
                        p in 0..100 -> { // 下载进行中
                            delay(200)
                            //日志打印
                            Logger.debug(TAG, "currentProgress = $p")
                            if (p == 100) { // 下载成功结束
                                break@loop
                            }
                        }
                        else -> { // 下载失败
                            val errCode = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()
                            //日志打印
                            Logger.debug(TAG, "saveRemoteRecordFile errCode = $errCode  currentProgress = $p")
                            //返回错误码
                            return@withContext errCode //操作失败
                        }
                    }
                }
            } finally {
                // 停止下载（释放资源）
                // 注 ：不论什么情况，都要调用该接口释放资源，否则资源会耗尽
                isStopped = HCNetSDKJNAInstance.getInstance().NET_DVR_StopGetFile(hDownLoad)
                //日志打印
                Logger.debug(TAG, "NET_DVR_StopGetFile = $isStopped")
            }
            if (!isStopped) {
                return@withContext -1
            }
            //去除私有文件头
            val res = removeVideoHikHeader(videoFilePath)
            if (res != 0) {
                return@withContext -1
            }
            val thumbnailPath: String = getRecordPath(newVideoName) ?: return@withContext -1
            // The result is ignored, so a failed thumbnail write does not fail the save.
            writeFileBytes(thumbnailPath, thumbnailBuffer)
            //捕获realm 异常
            try {
                // Skipped when realmEntry is null; its serialNo ties the record to the device.
                // Realm exceptions are printed and ignored, so the downloaded file stays even
                // without a record.
                realmEntry?.also {
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction { transactionRealm ->
                        val fileRecord = LocalFileRecord()
                        val file = File(videoFilePath)
                        // The stored name uses a lowercase .mp4 suffix, whatever the remote .MP4
                        // name.
                        fileRecord.fileName = newVideoName + ".mp4"
                        fileRecord.hdPath = videoFilePath
                        fileRecord.thumbnailPath = thumbnailPath
                        fileRecord.fileType = AlbumType.VIDEO.ordinal
                        fileRecord.timeStamp = file.lastModified()
                        fileRecord.fileSize = file.length()
                        // getVideoPlayTime may return null; videoTime then keeps its default.
                        val time = getVideoPlayTime(file)
                        time?.run {
                            fileRecord.videoTime = time.toInt()
                        }
                        fileRecord.deviceSerial = it.serialNo
                        fileRecord.sourceType = SourceType.SourceTypeDevice.ordinal
                        transactionRealm.insertOrUpdate(fileRecord)
                    }
                    realm.close()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // The gallery copy comes after the Realm step and its result is not checked; the
            // method still returns res, which is 0 here.
            SettingConfig.getLazyInstance().apply {
                if (isSaveDcim) {
                    ScopedStorageManager.getInstance().saveVideo(videoFilePath, newVideoName)
                    Logger.debug(TAG, "执行了视频保存到手机系统相册")
                }
            }
            res
        }

    /**
     * Saves the given videos one at a time in list order and reports after each one through
     * onSaveState. A success yields PART, or COMPLETE for the last element, and a failure yields
     * ERROR with the return code, after which the loop continues. Each callback also carries the
     * next item's name and imageData, or null after the last one. Example with three items where
     * the second fails: (PART, name2, image2), then (ERROR code, name3, image3), then (COMPLETE,
     * null, null).
     */
    override suspend fun downloadFiles(
        fileList: List<VideoCaptureViewModel>,
        realmEntry: DeviceInfoEntry?,
        channel: Int,
        onSaveState: (saveState: SaveState, fileName: String?, thumbnailBuff: ByteArray?) -> Unit
    ) {
        // Each saveRemoteRecordFile call suspends until that download finishes, so transfers never
        // overlap.
        repeat(fileList.size) { index ->
            val res = saveRemoteRecordFile(realmEntry, fileList[index], channel)
            if (res == 0) { // 下载成功
                val newSaveState: SaveState = if (index < fileList.size - 1) {
                    SaveState(SaveStatus.PART)
                } else {
                    SaveState(SaveStatus.COMPLETE) //全部下载成功
                }
                val nextRecordName = if (index < fileList.size - 1) {
                    val item = fileList[index + 1]
                    // !! throws if the next item has no recordFileName, which aborts the rest of
                    // the batch.
                    item.recordFileName.get()!!
                } else {
                    null
                }
                if (index == fileList.size - 1) {
                    onSaveState(newSaveState, nextRecordName, null)
                } else {
                    onSaveState(newSaveState, nextRecordName, fileList[index + 1].imageData)
                }
            } else { // 下载失败
                // 删除所有文件
                val item = fileList[index]
                // Passes the failed item's recordFileName to deleteFileContaining before the next
                // item starts.
                deleteFileContaining(item.recordFileName.get()!!)
                val newSaveState = SaveState(SaveStatus.ERROR, res) // 下载失败
                val nextRecordName = if (index < fileList.size - 1) {
                    val nextItem = fileList[index + 1]
                    nextItem.recordFileName.get()!!
                } else {
                    null
                }

                if (index == fileList.size - 1) {
                    onSaveState(newSaveState, nextRecordName, null)
                } else {
                    onSaveState(newSaveState, nextRecordName, fileList[index + 1].imageData)
                }
            }
        }
    }

    /**
     * Maps the integer result of saveRemoteRecordFileToCache to a SaveState: 0 becomes SUCCESS and
     * any other value becomes ERROR carrying that code.
     */
    override suspend fun fetchFileInfo(item: VideoCaptureViewModel, path: String, channel: Int): SaveState {
        val res = saveRemoteRecordFileToCache(item, path, channel)
        return if (res == 0) {
            //设置当前保存进度
            SaveState(SaveStatus.SUCCESS)
        } else { // 下载失败
            SaveState(SaveStatus.ERROR, res) // 下载失败
        }
    }

    /**
     * Moves a file already downloaded to path into the album. It copies the file, overwriting, to
     * the path built from recordFileName, then writes item.imageData as its thumbnail. Unlike
     * saveRemoteRecordFile it makes no Realm record and no gallery copy, and it runs on the
     * caller's dispatcher. A missing input or a copy exception gives ERROR with -1.
     */
    override suspend fun fetchFileData(item: VideoCaptureViewModel, path: String): SaveState {
        val buffer = item.imageData ?: return SaveState(SaveStatus.ERROR, -1)
        val recordFileName = item.recordFileName.get() ?: return SaveState(SaveStatus.ERROR, -1)
        val newVideoName = buildRecordName(recordFileName)
        val dstPath: String = getFilePath(newVideoName) ?: return SaveState(SaveStatus.ERROR, -1)
        try {
            val srcFile = File(path)
            val dstFile = File(dstPath)
            srcFile.copyTo(dstFile, true)
        } catch (e: Exception) {
            return SaveState(SaveStatus.ERROR, -1)
        }
        val thumbnailPath: String = getRecordPath(newVideoName) ?: return SaveState(SaveStatus.ERROR, -1)
        // The thumbnail write result is ignored, so COMPLETE is returned even if that write fails.
        writeFileBytes(thumbnailPath, buffer)
        return SaveState(SaveStatus.COMPLETE)
    }

    /**
     * Asks the device to delete the files described by deleteFileModel by sending it as JSON in a
     * PUT to the storage-file delete endpoint, with 20000 passed as the timeout argument. It
     * blocks the calling thread until putNetSdkRequest returns, then hands the OperationResult to
     * onDeleteListener on that same thread.
     */
    override fun deleteFiles(
        deleteFileModel: DeleteFileModel,
        onDeleteListener: (deleteResult: OperationResult<ResponseStatus>) -> Unit
    ) {
        // 构造请求
        val urlRequest = "PUT /ISAPI/ContentMgmt/storageFile/delete?format=json"
        val content = Gson().toJson(deleteFileModel)
        val reply: OperationResult<ResponseStatus> = putNetSdkRequest(TAG, urlRequest, content, 20000)
        onDeleteListener(reply)
    }

    /**
     * Creates or overwrites the file at path with data and returns whether all bytes were written.
     * On a write exception the partial file is deleted so no truncated image remains; the stream
     * is closed in finally in every case.
     */
    private fun writeFileBytes(path: String, data: ByteArray): Boolean {
        val picFile = createFile(path) ?: return false
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(picFile)
            fos.write(data, 0, data.size)
            fos.flush()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            if (!picFile.delete()) {
                Logger.error(TAG, "delete picFile failed")
            }
            return false
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Saves one device picture held in memory. The same imageData bytes are written twice, as the
     * full image at getDevicePath and as the thumbnail at getRecordPath, both named from
     * newThumbnailName(recordFileName). Only a missing buffer, a missing path or a failed
     * full-image write returns false. The thumbnail write, Realm failures and the gallery copy do
     * not change the result.
     */
    private fun savePictureToAlbum(
        realmEntry: DeviceInfoEntry?,
        item: VideoCaptureViewModel
    ): Boolean {
        val thumbnailBuffer = item.imageData ?: return false
        // !! throws a NullPointerException, rather than returning false, when recordFileName is
        // unset.
        val recordFileName = item.recordFileName.get()!!
        val newVideoName = newThumbnailName(recordFileName)
        // 生成高清图文件名
        val imageFilePath: String = getDevicePath(newVideoName) ?: return false
        // 写高清图文件
        if (!writeFileBytes(imageFilePath, thumbnailBuffer)) {
            return false
        }
        val thumbnailPath: String = getRecordPath(newVideoName) ?: return false
        // 写缩略图文件
        writeFileBytes(thumbnailPath, thumbnailBuffer)
        //捕获realm 异常
        try {
            // A null realmEntry skips the record; otherwise the record gets a .jpg name and the
            // device's serialNo.
            realmEntry?.also {
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction { transactionRealm ->
                    val fileRecord = LocalFileRecord()
                    val file = File(imageFilePath)
                    fileRecord.fileName = newVideoName + ".jpg"
                    fileRecord.hdPath = imageFilePath
                    fileRecord.thumbnailPath = thumbnailPath
                    fileRecord.fileType = AlbumType.PICTURE.ordinal
                    fileRecord.timeStamp = file.lastModified()
                    fileRecord.fileSize = file.length()
                    fileRecord.deviceSerial = it.serialNo
                    fileRecord.sourceType = SourceType.SourceTypeDevice.ordinal
                    transactionRealm.insertOrUpdate(fileRecord)
                }
                realm.close()
            }
        } catch (e: java.lang.Exception) {
            // 忽略数据库写入异常
        }
        SettingConfig.getLazyInstance().apply {
            if (isSaveDcim) {
                ScopedStorageManager.getInstance().saveImage(imageFilePath, newVideoName)
                Logger.debug(TAG, "执行了图片保存到手机系统相册")
            }
        }
        return true
    }

    /**
     * Picture counterpart of downloadFiles that saves each item in order through
     * savePictureToAlbum. It calls onSaveState once per item with PART, COMPLETE for a successful
     * last item, or ERROR with -1, plus the next item's imageData (null after the last). A failure
     * neither stops the loop nor deletes files. Everything, including file writes and Realm
     * transactions, runs on the calling thread.
     */
    override fun fetchPreviews(
        pictureList: List<VideoCaptureViewModel>,
        realmEntry: DeviceInfoEntry?,
        onSaveState: (saveState: SaveState, thumbnailBuff: ByteArray?) -> Unit
    ) {
        repeat(pictureList.size) { i ->
            val newSaveState: SaveState = if (savePictureToAlbum(realmEntry, pictureList[i])) {
                if (i < pictureList.size - 1) {
                    SaveState(SaveStatus.PART)
                } else {
                    SaveState(SaveStatus.COMPLETE) //全部下载成功
                }
            } else {
                SaveState(SaveStatus.ERROR, -1)
            }
            val stateMessage = "save state = $newSaveState"
            if (i == pictureList.size - 1) {
                onSaveState(newSaveState, null)
            } else {
                onSaveState(newSaveState, pictureList[i + 1].imageData)
            }
        }
    }

    companion object {
        /**
         * Log tag, also passed to putNetSdkRequest.
         */
        private const val TAG = "RemoteAlbumRepoImpl"
    }
}
