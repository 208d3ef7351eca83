/*
 * Shares local album items through the system chooser: shareFiles turns each AlbumItemViewModel
 * into a Uri, picks a MIME category from how many items are videos, and hands the list to
 * startShareIntent, which builds a single or multiple send intent. Picture and video Uris come
 * from FileUriProvider, while FOLDER items are looked up, or registered, in MediaStore through
 * getVideoUri. Below API 24 every item is sent as a raw file Uri built from its description path.
 */
package hik.pm.sight.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.media.model.MediaAction
import hik.common.sight.businesscommon.media.model.MediaKind
import hik.common.sight.businesscommon.media.model.StorageLocation
import hik.pm.sight.viewmodel.AlbumItemViewModel
import java.io.File

/**
 * 系统分享工具
 */

private fun toFileUri(file: File, context: Context): Uri {
    return FileUriProvider.getFileUri(context, file)
}

/**
 * Returns the MediaStore video content Uri of the first row whose DATA column equals the file's
 * absolute path; when no row matches, it inserts a row with that path and returns the insert
 * result, which may be null.
 */
private fun getVideoUri(file: File, context: Context): Uri? {
    val filePath = file.absolutePath
    var uri: Uri? = null
    val cursor: Cursor? = context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Video.Media._ID),
        MediaStore.Video.Media.DATA + "=? ",
        arrayOf(filePath), null)
    if (cursor != null) {
        if (cursor.moveToFirst()) {
            val id: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            uri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "$id")
        }
        cursor.close()
    }
    if (uri == null) {
        val values = ContentValues()
        values.put(MediaStore.Video.Media.DATA, filePath)
        uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }
    return uri
}

/**
 * 文件列表转换成 URI 列表
 */
fun shareFiles(shareList: List<AlbumItemViewModel>, context: Context, requestCode: Int) {
    // Empty input returns before any analytics event or intent.
    if (shareList.isEmpty()) return
    val uris = ArrayList<Uri>()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        for (item in shareList) {
            val uri = when (item.mediaType) {
                AlbumType.PICTURE -> {
                    // Each shared picture and video logs one share event tagged as local storage.
                    Analytics.trackEventWithParams(MediaAction.Media_Detail_Share.name, EventParams.createIntParams("from", StorageLocation.Local.ordinal, "type", MediaKind.Picture.ordinal))
                    // Without an edit tag the description path is used, falling back to label when
                    // description is null; with one, label is used.
                    val filePath = if (!item.hasEditTag()) {//本地图片判断是否有编辑标签，有标签用标签对应地址，否则用文件地址
                        item.description.get() as String? ?: item.label.get() as String
                    } else {
                        item.label.get() as String
                    }
                    val file = File(filePath)
                    toFileUri(file, context)
                }
                AlbumType.VIDEO -> {
                    Analytics.trackEventWithParams(MediaAction.Media_Detail_Share.name, EventParams.createIntParams("from", StorageLocation.Local.ordinal, "type", MediaKind.Video.ordinal))
                    val filePath = item.description.get() as String
                    val file = File(filePath)
                    toFileUri(file, context)
                }
                AlbumType.FOLDER -> {
                    val filePath = item.description.get() as String
                    val file = File(filePath)
                    getVideoUri(file, context)
                }
            }
            // A null Uri, possible only from getVideoUri, is dropped, so uris can be shorter than
            // shareList.
            uri?.run {
                uris.add(this)
            }
        }
    } else {
        // Description is taken as the path for every item type here, pictures included.
        for (item in shareList) {
            val filePath = item.description.get() as String
            val file = File(filePath)
            val videoUri = Uri.fromFile(file)
            uris.add(videoUri)
        }
    }
    // The video count decides the MIME category: with 3 items of which 1 is VIDEO, videos is
    // non-empty and differs from 3, giving PictureAndVideo; 0 videos gives Picture and 3 gives
    // Video.
    val videos = ArrayList<AlbumItemViewModel>()
    for (item in shareList) {//不严谨
        if (item.mediaType == AlbumType.VIDEO) {
            videos.add(item)
        }
    }
    // Nothing is shared when every Uri lookup failed.
    if (uris.isNotEmpty()) {
        val mediaType = if (videos.isNotEmpty() && videos.size != shareList.size) {//含视频和图片
            MediaType.PictureAndVideo
        } else if (videos.isNotEmpty()) {//仅有视频
            MediaType.Video
        } else {//仅有图片
            MediaType.Picture
        }
        startShareIntent(requestCode, context, mediaType, uris)
    }
}

/**
 * Expects a non-empty list, since a single entry is read as uris[0].
 */
private fun startShareIntent(requestCode: Int, context: Context, mediaType: MediaType, uris: ArrayList<Uri>) {
    val shareIntent = if (uris.size > 1) {//多文件
        Intent(Intent.ACTION_SEND_MULTIPLE)
    } else {//单文件
        Intent(Intent.ACTION_SEND)
    }
    when (mediaType) {
        MediaType.Picture -> {
            shareIntent.type = "image/*"
        }
        MediaType.Video -> {
            shareIntent.type = "video/*"
        }
        MediaType.PictureAndVideo -> {
            shareIntent.type = "*/*"
        }
    }
    // Assigning flags replaces any set so far with the read and write grants the content Uris
    // need; older versions only add NEW_TASK.
    if (Build.VERSION.SDK_INT >= 24) {
        shareIntent.flags = (Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    } else {
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    if (uris.size > 1) {
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
    } else {
        shareIntent.putExtra(Intent.EXTRA_STREAM, uris[0])
    }
    // An Activity gets the result back under requestCode; any other Context needs
    // FLAG_ACTIVITY_NEW_TASK to start an activity.
    if (context is Activity) {
        context.startActivityForResult(Intent.createChooser(shareIntent, ""), requestCode)
    } else {
        context.startActivity(Intent.createChooser(shareIntent, "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
