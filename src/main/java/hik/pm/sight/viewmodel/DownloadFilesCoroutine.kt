/*
 * Downloads the chosen cloud album images and then videos into scoped storage and registers each
 * one through the view model, copying it to DCIM as well when SettingConfig asks for that. For
 * each item the thumbnail is taken from disk or fetched through Glide. Items without an HD URL are
 * saved as thumbnail only; the rest also get their full file fetched or reused and saved with the
 * same record. Video files come from a download task whose end is detected by polling
 * viewModel.downloadProgress. Each save posts a running count to selectedTab, and the run ends by
 * posting a COMPLETE or ERROR state and loading false.
 */
package hik.pm.sight.viewmodel

import app.log.Logger
import com.bumptech.glide.RequestManager
import h.i.a.r_2
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.db.LocalFileRecord
import hik.common.sight.businesscommon.db.SourceType
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.album.model.SaveState
import hik.common.sight.businesscommon.album.model.SaveStatus
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.utils.convertBitmapToFile
import hik.common.sight.businesscommon.utils.scaleFile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.io.File
import kotlin.coroutines.coroutineContext

internal suspend fun downloadFiles(
    images: List<CloudAlbumItemViewModel>?,
    videos: List<CloudAlbumItemViewModel>?,
    viewModel: CloudAlbumViewModel,
    glideRequestManager: RequestManager
) {
    // This is set false when a download leaves no file, the video is too small, or a video
    // download throws. Null or
    // empty lists leave it true and end as COMPLETE.
    var success = true
    // Shared by both loops. An item adds at most one: the thumbnail-only save needs a null URL and
    // the HD save needs a non-null one. For example, two images with HD URLs and one video without
    // one post 1, 2 and 3 to selectedTab.
    var successCount = 0
    // isActive is checked once before each loop, not per item, so a cancellation during the loop
    // is not seen here.
    if (images != null && images.isNotEmpty() && coroutineContext.isActive) {
        for (itemViewModel in images) {
            try {
                //1.下载图片
                val sSUtil = ScopedStorageManager.getInstance()
                // A null path skips the whole thumbnail step, and the record then keeps its
                // default fields.
                val thumbnailFilePath: String? =
                    sSUtil.getPicturePath(itemViewModel.getImageFileName())
                // A new record per item. The thumbnail fields set below are passed on to the HD
                // save, so the full-size entry also carries the thumbnail path.
                val record = LocalFileRecord()
                thumbnailFilePath?.let {
                    val thumbnailFile = File(thumbnailFilePath)
                    // A thumbnail already on disk is reused without a download.
                    if (thumbnailFile.exists()) {
                        record.thumbnailPath = it
                        record.fileType = AlbumType.PICTURE.ordinal
                        record.sourceType = SourceType.SourceTypeCloud.ordinal
                        // With no HD URL the thumbnail is the saved item. Otherwise it is only
                        // recorded here, and the item is counted in the HD step.
                        if (itemViewModel.getUrl() == null) {
                            viewModel.saveItemThumbnailOnly(
                                itemViewModel,
                                thumbnailFile,
                                record
                            )
                            val settingConfig = SettingConfig.getInstance()
                            if (settingConfig.isSaveDcim) {
                                sSUtil.saveImage(
                                    it, itemViewModel.getImageFileName()
                                )
                            }
                            successCount++
                            viewModel.selectedTab.postValue(successCount)
                        }
                        Logger.log(
                            "CloudAlbumViewModel",
                            "hdPicture Thumbnail $it is download"
                        )
                    } else {
                        // downloadOnly fetches into Glide's cache, and get() blocks this thread
                        // until done. It throws on failure, which the catch below handles.
                        val future =
                            glideRequestManager.downloadOnly()
                                .load(itemViewModel.imageUrl).submit()
                        val file = future.get()
                        // If Glide's file is missing, nothing is saved and success stays as it is;
                        // only a copy that leaves no thumbnail sets it false.
                        if (file.exists()) {
                            // overwrite is false, so copyTo would throw if the target existed, but
                            // exists() just returned false for it. 8192 is the copy buffer size.
                            file.copyTo(thumbnailFile, false, 8192)
                            if (thumbnailFile.exists()) {
                                record.thumbnailPath = it
                                record.fileType = AlbumType.PICTURE.ordinal
                                record.sourceType = SourceType.SourceTypeCloud.ordinal
                                if (itemViewModel.getUrl() == null) {
                                    viewModel.saveItemThumbnailOnly(
                                        itemViewModel,
                                        thumbnailFile,
                                        record
                                    )
                                    val settingConfig = SettingConfig.getInstance()
                                    if (settingConfig.isSaveDcim) {
                                        sSUtil.saveImage(
                                            it, itemViewModel.getImageFileName()
                                        )
                                    }
                                    successCount++
                                    viewModel.selectedTab.postValue(successCount)
                                }
                            } else {
                                success = false
                            }
                        }
                    }
                }
                //2.主图片下载
                itemViewModel.getUrl()?.let { hdUrl ->
                    val picturePath: String? =
                        sSUtil.getCloudFilePath(itemViewModel.getFileName())
                    picturePath?.let {
                        val file = File(picturePath)
                        // A full file already present is saved without downloading again.
                        if (file.exists()) {
                            viewModel.saveItemToAlbum(
                                itemViewModel,
                                file,
                                record
                            )
                            val settingConfig = SettingConfig.getInstance()
                            if (settingConfig.isSaveDcim) {
                                sSUtil.saveImage(picturePath, itemViewModel.getFileName())
                            }
                            Logger.log(
                                "CloudAlbumViewModel",
                                "hdVideo $picturePath is download"
                            )
                            successCount++
                            viewModel.selectedTab.postValue(successCount)
                        } else {
                            val future =
                                glideRequestManager.downloadOnly().load(
                                    hdUrl
                                ).submit()
                            val file = future.get()
                            if (file.exists()) {
                                // Images that pass the resolution check are scaled to 4280 by 2384
                                // and re-encoded into picturePath; all others are copied byte for
                                // byte.
                                if (viewModel.isTargetResolutionStatic(file)) {
                                    val scaledFile = file.scaleFile(
                                        4280, 2384
                                    )
                                    scaledFile.convertBitmapToFile(picturePath)
                                } else {
                                    file.copyTo(File(picturePath), false, 8192)
                                }
                                // The target is checked again because neither write path is
                                // confirmed to have produced a file.
                                if (File(picturePath).exists()) {
                                    viewModel.saveItemToAlbum(
                                        itemViewModel,
                                        File(picturePath),
                                        record
                                    )
                                    val settingConfig =
                                        SettingConfig.getInstance()
                                    if (settingConfig.isSaveDcim) {
                                        sSUtil.saveImage(
                                            picturePath, itemViewModel.getFileName()
                                        )
                                    }
                                    successCount++
                                    viewModel.selectedTab.postValue(successCount)
                                }
                            } else {
                                success = false
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    // Videos start only after every image has been handled.
    if (videos != null && videos.isNotEmpty() && coroutineContext.isActive) {
        for (videoItemViewModel in videos) {
            try {
                //下载视频缩略
                val sSUtil = ScopedStorageManager.getInstance()
                val thumbnailFilePath: String? =
                    sSUtil.getPicturePath(videoItemViewModel.getImageFileName())
                val record = LocalFileRecord()
                thumbnailFilePath?.let { thumbnailFilePath ->
                    val thumbnailFile = File(thumbnailFilePath)
                    // Same thumbnail handling as for images. The thumbnail is stored with the
                    // PICTURE file type even though the item is a video.
                    if (thumbnailFile.exists()) {
                        record.thumbnailPath = thumbnailFilePath
                        record.fileType = AlbumType.PICTURE.ordinal
                        record.sourceType = SourceType.SourceTypeCloud.ordinal
                        if (videoItemViewModel.getUrl() == null) {
                            viewModel.saveItemThumbnailOnly(
                                videoItemViewModel, thumbnailFile, record
                            )
                            val settingConfig = SettingConfig.getInstance()
                            if (settingConfig.isSaveDcim) {
                                sSUtil.saveImage(
                                    thumbnailFilePath, videoItemViewModel.getImageFileName()
                                )
                            }
                            successCount++
                            viewModel.selectedTab.postValue(successCount)
                        }
                        Logger.log(
                            "CloudAlbumViewModel",
                            "hdVideo Thumbnail $thumbnailFilePath is download \n HD URL IS ${videoItemViewModel.getUrl()}"
                        )
                    } else {
                        val future = glideRequestManager.downloadOnly().load(
                            videoItemViewModel.imageUrl
                        ).submit()
                        val file = future.get()
                        if (file.exists()) {
                            file.copyTo(
                                thumbnailFile, false, 8192
                            )

                            val file1 = File(thumbnailFilePath)
                            if (file1.exists()) {
                                record.thumbnailPath = thumbnailFilePath
                                record.fileType = AlbumType.PICTURE.ordinal
                                record.sourceType = SourceType.SourceTypeCloud.ordinal
                                if (videoItemViewModel.getUrl() == null) {
                                    viewModel.saveItemThumbnailOnly(
                                        videoItemViewModel, thumbnailFile, record
                                    )
                                    val settingConfig = SettingConfig.getInstance()
                                    if (settingConfig.isSaveDcim) {
                                        sSUtil.saveImage(
                                            thumbnailFilePath, videoItemViewModel.getImageFileName()
                                        )
                                    }
                                    successCount++
                                    viewModel.selectedTab.postValue(successCount)
                                }
                            } else {
                                success = false
                            }

                        }
                    }
                }
                //下载高清视频
                val url = videoItemViewModel.getUrl() ?: continue
                val path: String =
                    sSUtil.getCloudFilePath(videoItemViewModel.getFileName()) ?: continue
                val localFile = File(path)
                // A video already at the path is saved directly without starting a download.
                if (localFile.exists()) {
                    viewModel.saveVideoItem(videoItemViewModel, localFile, record)
                    val settingConfig = SettingConfig.getInstance()
                    if (settingConfig.isSaveDcim) {
                        sSUtil.saveVideo(path, videoItemViewModel.getFileName())
                    }
                    Logger.log("CloudAlbumViewModel", "hdVideo $path is download")
                    successCount++
                    viewModel.selectedTab.postValue(successCount)
                } else {
                    // Starts the download into path with viewModel.downloadListener and keeps the
                    // returned task on viewModel.downloadTask.
                    viewModel.downloadTask = r_2.e()
                        .d(url)
                        .C(path, false).N(100).i(100)
                        .S(viewModel.downloadListener).start()
                    // 轮询下载状态，直到为 -1 或 -2
                    do {
                        delay(100)
                    } while (viewModel.downloadProgress != -1 && viewModel.downloadProgress != -2)
                    val file = File(path)
                    if (file.exists()) {
                        // A file under 500000 bytes is deleted and counted as a failure.
                        if (file.length() < 500000) {
                            file.delete()
                            success = false
                            continue
                        }
                        viewModel.saveVideoItem(videoItemViewModel, File(path), record)
                        val settingConfig = SettingConfig.getInstance()
                        if (settingConfig.isSaveDcim) {
                            sSUtil.saveVideo(path, videoItemViewModel.getFileName())
                        }
                        successCount++
                        viewModel.selectedTab.postValue(successCount)
                    } else {
                        success = false
                    }
                }
            } catch (e: Exception) {
                // Rethrowing lets cancellation end the coroutine, so no final status is posted for
                // a cancelled run.
                if (e is CancellationException) throw e
                // A failing video is skipped and marks the run as failed.
                success = false
                e.toString()
            }
        }
    }
    // Both outcomes post loading false; only the saved state differs.
    if (success) {
        viewModel.setLoadStatus(SaveState(SaveStatus.COMPLETE, null))
        viewModel.loading.postValue(false)
    } else {
        viewModel.setLoadStatus(SaveState(SaveStatus.ERROR, null))
        viewModel.loading.postValue(false)
    }
}
