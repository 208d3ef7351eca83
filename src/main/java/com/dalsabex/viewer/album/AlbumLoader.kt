/*
 * Scans the device media store for images and MP4 videos and groups them into albums by bucket id,
 * all held in one shared in-memory list. reload clears that list, runs the image pass and then the
 * video pass, so video rows join albums the image pass already created or add new albums after
 * them. Each pass walks a content-resolver cursor, reads every column through a null check and
 * skips rows whose path is null, whose file is not on disk or which have no parent directory. Each
 * kept row costs one more query to find its thumbnail path. getAlbums returns the live list, so
 * callers see it emptied and refilled by the next reload.
 */
package com.dalsabex.viewer.album

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils
import com.dalsabex.viewer.album.model.AlbumItem
import com.dalsabex.viewer.album.model.ImageItem
import java.io.File

/**
 * A single object, so every caller shares the same albums list and the same projections.
 */
object AlbumLoader {

    /**
     * Albums appear in the order their first row is seen, so with images sorted newest first, the
     * album holding the newest image comes first; only reload empties it.
     */
    private var albums: MutableList<AlbumItem> = mutableListOf()

    //图片查询
    private val imageProjection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.ORIENTATION,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT
    )

    //视频查询
    private var videoProjection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.VideoColumns.RESOLUTION,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT
    )

    /**
     * IMAGE_ID is matched against the image row id, and DATA gives the thumbnail file path
     * returned by getImageThumbnail.
     */
    private var imageThumbProjection = arrayOf(
            MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Media.DATA
    )

    private var videoThumbProjection = arrayOf(
            MediaStore.Video.Thumbnails.VIDEO_ID, MediaStore.Video.Thumbnails.DATA
    )

    /**
     * Appends image rows to albums sorted by DATE_TAKEN descending, so each album's first item is
     * its newest image; if the query returns null it returns without touching albums.
     */
    private fun loadImages(mContext: Context) {
        val loaderCursor: Cursor = mContext.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageProjection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC") ?: return
        while (loaderCursor.moveToNext()) {
            // Every column is read the same way: isNull is checked first so a missing value
            // becomes a Kotlin null, which later falls back to an empty string or 0.
            val imageId = loaderCursor.getColumnIndex(MediaStore.Images.Media._ID).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getLong(it)
            }
            val displayName = loaderCursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getString(it)
            }
            val bucketId = loaderCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getLong(it)
            }
            val bucketDisplayName = loaderCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getString(it)
            }
            val mimeType = loaderCursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getString(it)
            }
            val width = loaderCursor.getColumnIndex(MediaStore.Images.Media.WIDTH).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getInt(it)
            }
            val height = loaderCursor.getColumnIndex(MediaStore.Images.Media.HEIGHT).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getInt(it)
            }
            // Path is the only column whose null value drops the whole row.
            val path = loaderCursor.getColumnIndex(MediaStore.Images.Media.DATA).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getString(it)
            } ?: continue
            val file = File(path)
            // A row whose file is not on disk is skipped, so no item points at a path that cannot
            // be opened.
            if (!file.exists()) {
                continue
            }
            val parent = file.parentFile
            val folderName = parent?.name ?: continue
            // Content URI for the row; for example id 42 gives the external images URI with /42
            // appended.
            val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(imageId.toString()).build().toString()
            if (TextUtils.isEmpty(imageUri)) {
                continue
            }
            val imageItem = ImageItem()
            imageItem.name = displayName ?: ""
            imageItem.path = path
            imageItem.uri = imageUri
            imageItem.mimeType = mimeType ?: ""
            // One extra query per image; an empty result tells the adapters to load uri instead,
            // and a null id is looked up as 0.
            imageItem.thumbnailUri = getImageThumbnail(mContext, imageId ?: 0)
            imageItem.width = width ?: 0
            imageItem.height = height ?: 0
            // Linear search by bucket id; when bucketId is null the predicate is always false, so
            // each such row gets a new album of its own with id 0.
            var albumItem: AlbumItem? = albums.firstOrNull { bucketId != null && it.id == bucketId }
            if (albumItem == null) {
                albumItem = AlbumItem()
                albumItem!!.id = bucketId ?: 0
                albumItem!!.name = bucketDisplayName ?: ""
                albumItem!!.imageItems = mutableListOf()
                albums.add(albumItem!!)
            }
            albumItem!!.imageItems.add(imageItem)
        }
        loaderCursor.close()
    }

    /**
     * Same walk as loadImages, limited to rows whose MIME type equals video/mp4 and left in the
     * provider's default order.
     */
    private fun loadVideos(mContext: Context) {
        // The ? in the selection is bound to video/mp4, so an exact match is required and other
        // video types never appear.
        val loaderCursor: Cursor = mContext.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                videoProjection, MediaStore.Video.Media.MIME_TYPE + "=?", arrayOf("video/mp4"), null) ?: return
        while (loaderCursor.moveToNext()) {
            val videoId = loaderCursor.getColumnIndex(MediaStore.Video.Media._ID).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getLong(it)
            }
            val displayName = loaderCursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getString(it)
            }
            val bucketId = loaderCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getLong(it)
            }
            val bucketDisplayName = loaderCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getString(it)
            }
            val resolution = loaderCursor.getColumnIndex(MediaStore.Video.VideoColumns.RESOLUTION).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getString(it)
            }
            val videoSize = loaderCursor.getColumnIndex(MediaStore.Video.Media.SIZE).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getLong(it)
            }
            val mimeType = loaderCursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getString(it)
            }
            val videoDuration = loaderCursor.getColumnIndex(MediaStore.Video.Media.DURATION).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getLong(it)
            }
            val videoLastModified = loaderCursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getLong(it)
            }

            val width = loaderCursor.getColumnIndex(MediaStore.Images.Media.WIDTH).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getInt(it)
            }
            val height = loaderCursor.getColumnIndex(MediaStore.Images.Media.HEIGHT).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getInt(it)
            }

            val path = loaderCursor.getColumnIndex(MediaStore.Video.Media.DATA).let {
                if (loaderCursor.isNull(it)) null
                else loaderCursor.getString(it)
            } ?: continue
            val file = File(path)
            if (!file.exists()) {
                continue
            }
            val parent = file.parentFile
            val folderName = parent?.name ?: continue
            val fileUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(videoId.toString()).build().toString()
            if (TextUtils.isEmpty(fileUri)) {
                continue
            }
            val imageItem = ImageItem()
            imageItem.name = displayName ?: ""
            imageItem.path = path
            imageItem.uri = fileUri
            imageItem.mimeType = mimeType ?: ""
            // Thumbnail comes from the video thumbnail table, keyed by the video id, or 0 when the
            // id was null.
            imageItem.thumbnailUri = getVideoThumbnail(mContext, videoId ?: 0)
            imageItem.width = width ?: 0
            imageItem.height = height ?: 0
            // Searched in the same list the image pass filled, so a bucket with both images and
            // MP4s gets one album whose images come before its videos.
            var albumItem: AlbumItem? = albums.firstOrNull { bucketId != null && it.id == bucketId }
            if (albumItem == null) {
                albumItem = AlbumItem()
                albumItem!!.id = bucketId ?: 0
                albumItem!!.name = bucketDisplayName ?: ""
                albumItem!!.imageItems = mutableListOf()
                albums.add(albumItem!!)
            }
            albumItem!!.imageItems.add(imageItem)
        }
        loaderCursor.close()
    }

    /**
     * Returns the list itself, not a copy; reload clears and refills this same instance.
     */
    fun getAlbums() = albums

    /**
     * Returns the DATA path of the last thumbnail row tied to this image id, or an empty string
     * when the cursor is null, has no rows, or that row's path is null.
     */
    fun getImageThumbnail(context: Context, id: Long): String {
        val cursor = context.contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, imageThumbProjection,
                MediaStore.Images.Thumbnails.IMAGE_ID + "=?", arrayOf(id.toString()), null)
        var path = ""
        cursor?.run {
            // Each row overwrites path, so the last row wins; two rows with paths A then B give B.
            while (moveToNext()) {
                path = getColumnIndex(MediaStore.Images.Media.DATA).let {
                    if (isNull(it)) null
                    else getString(it)
                } ?: ""
            }
            close()
        }
        return path
    }

    /**
     * Same lookup as getImageThumbnail, against the video thumbnail table and keyed by VIDEO_ID.
     */
    fun getVideoThumbnail(context: Context, id: Long): String {
        val cursor = context.contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, videoThumbProjection,
                MediaStore.Video.Thumbnails.VIDEO_ID + "=?", arrayOf(id.toString()), null)
        var path = ""
        cursor?.run {
            while (moveToNext()) {
                path = getColumnIndex(MediaStore.Video.Media.DATA).let {
                    if (isNull(it)) null
                    else getString(it)
                } ?: ""
            }
            close()
        }
        return path
    }

    /**
     * Synchronized on the object, so two reloads cannot interleave their clear and fill steps.
     */
    @Synchronized
    fun reload(context: Context) {
        // Clearing first drops albums whose files are gone; images load before videos so video
        // rows can join albums the image rows created.
        albums.clear()
        loadImages(context)
        loadVideos(context)
    }
}
