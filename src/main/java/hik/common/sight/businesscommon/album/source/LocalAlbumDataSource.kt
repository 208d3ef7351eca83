/*
 * Builds date-grouped album listings from a Realm table of LocalFileRecord rows. When that table
 * is empty, it scans the capture (picture) and record (video) directories instead, then writes the
 * scanned items into Realm so later loads read the table. Both paths fill a TreeMap keyed by
 * yyyy-MM-dd strings with a descending comparator, so groups are emitted newest day first. A
 * second entry point rescans the same directories, takes the first item of the newest day and
 * looks for a thumbnail file with the same base name. Both public methods wrap the private work in
 * Single.create, so nothing runs until subscription.
 */
package hik.common.sight.businesscommon.album.source

import android.content.Context
import hik.common.sight.businesscommon.album.model.AlbumDateGroup
import hik.common.sight.businesscommon.album.model.AlbumItem
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.db.LocalFileRecord
import hik.common.sight.businesscommon.capture.LocalFileUtils
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.utils.getVideoPlayTime
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.realm.Realm
import io.realm.Sort
import java.io.File
import java.io.FilenameFilter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import app.log.Logger

/**
 * Album 数据源
 */
class LocalAlbumDataSource : AlbumDataSource {

    companion object {
        private const val TAG = "AlbumRepositoryImpl"
    }

    /**
     * Reads every LocalFileRecord sorted by timeStamp descending and emits the grouped result; the
     * Realm instance opened here is closed in both branches before onSuccess.
     */
    private fun collectAlbums(context: Context,
                              emitter: SingleEmitter<List<AlbumDateGroup>>) {
        val albumDateGroups = mutableListOf<AlbumDateGroup>()
        val realm = Realm.getDefaultInstance()

        val table = realm.where(LocalFileRecord::class.java).findAll()
            .sort("timeStamp", Sort.DESCENDING)
        // copyFromRealm detaches the rows into plain objects, so realmList stays readable after
        // realm.close() below.
        val realmList = realm.copyFromRealm(table)
        Logger.e(TAG, "Realm table size ${realmList.size}")
        // With an empty table the disk is scanned and each scanned item is persisted, so a later
        // call with the same data takes the else branch.
        if (realmList.size == 0) {
            val albumsMap =
                TreeMap<String, MutableList<AlbumItem>>(reverseDateComparator)
            scanAlbumDirectories(context, albumsMap)
            albumsMap.keys.forEach { dateKey ->
                albumsMap[dateKey]?.let {
                    // Groups are added in TreeMap key order, which the descending comparator makes
                    // newest date first.
                    albumDateGroups.add(AlbumDateGroup(dateKey, it))
                }

                // 将数据遍历并保存 Realm
                albumsMap[dateKey]?.forEach { item ->
                    Logger.e(TAG, "lbumDateMap.keys.forEach")
                    // Items without a path are left out of Realm but still appear in the emitted
                    // groups.
                    item.path?.let { albumPath ->
                        val file = File(albumPath)
                        // Each item is written in its own transaction, so a failure partway leaves
                        // the items before it committed.
                        realm.executeTransaction {
                            saveAlbumRecord(item, albumPath, file, it)
                        }
                    }
                }
            }
            // The emitted groups hold AlbumItem objects rather than Realm rows, so closing before
            // onSuccess does not invalidate them.
            realm.close()
            emitter.onSuccess(albumDateGroups)
            Logger.d(TAG, albumDateGroups.toString())
        } else {
            val albumsMap =
                TreeMap<String, MutableList<AlbumItem>>(reverseDateComparator)

            // sameDay holds the previous row's date key; rows arrive in descending timeStamp
            // order, so one day's rows are consecutive and a new list is created only on that
            // day's first row.
            var sameDay = ""
            realmList.forEach {item ->
                val cal: Calendar = Calendar.getInstance(TimeZone.getDefault())
                cal.timeInMillis = item.timeStamp
                // %tF formats the calendar in the default time zone as yyyy-MM-dd, the same shape
                // as the scanned directory names, so keys from both sources sort alike.
                val dateKey = String.format(Locale.getDefault(), "%tF", cal)

                if (sameDay != dateKey) {
                    albumsMap[dateKey] = mutableListOf()
                    // fileType 0 maps to PICTURE and any other value to VIDEO; saveAlbumRecord
                    // fills this field from the enum ordinal.
                    val fileType = if (item.fileType == 0) {
                        AlbumType.PICTURE
                    } else {
                        AlbumType.VIDEO
                    }
                    val albumItem = AlbumItem(
                        name = item.fileName,
                        timeStamp = item.timeStamp,
                        path = item.hdPath,
                        dirName = dateKey,
                        thumbnailsPath = item.thumbnailPath,
                        albumType = fileType,
                        deviceSerial = item.deviceSerial,
                        sourceType = item.sourceType
                    )
                    albumsMap[dateKey]?.add(albumItem)
                    sameDay = dateKey
                } else {
                    val fileType = if (item.fileType == 0) {
                        AlbumType.PICTURE
                    } else {
                        AlbumType.VIDEO
                    }
                    val albumItem = AlbumItem(
                        name = item.fileName,
                        timeStamp = item.timeStamp,
                        path = item.hdPath,
                        dirName = dateKey,
                        thumbnailsPath = item.thumbnailPath,
                        albumType = fileType,
                        deviceSerial = item.deviceSerial,
                        sourceType = item.sourceType
                    )
                    albumsMap[dateKey]?.add(albumItem)
                }

                Logger.e(TAG, "realm item ${item.fileName} video time:${item.videoTime}")
            }

            // The !! holds because every key in albumsMap was inserted together with its list.
            albumsMap.keys.forEach { dateKey ->
                albumDateGroups.add(AlbumDateGroup(dateKey, albumsMap[dateKey]!!))
            }
            realm.close()
            emitter.onSuccess(albumDateGroups)
            Logger.d(TAG, albumDateGroups.toString())
        }
    }

    /**
     * Copies an AlbumItem into a new LocalFileRecord and inserts it; it must run inside a Realm
     * transaction, as collectAlbums arranges.
     */
    private fun saveAlbumRecord(
        album: AlbumItem,
        albumPath: String,
        hdFile: File,
        realm: Realm
    ) {
        val fileRecord = LocalFileRecord()
        fileRecord.fileName = album.name
        fileRecord.hdPath = albumPath
        fileRecord.thumbnailPath = album.thumbnailsPath
        fileRecord.fileType = album.albumType.ordinal
        fileRecord.timeStamp = album.timeStamp
        // fileSize is read from the file on disk, and File.length() yields 0 for a missing file.
        fileRecord.fileSize = hdFile.length()

        // Play time is looked up only for videos and stored only when getVideoPlayTime returns
        // non-null; otherwise videoTime keeps its default.
        if (album.albumType == AlbumType.VIDEO) {
            val videoTime = getVideoPlayTime(hdFile)
            videoTime?.let {
                fileRecord.videoTime = it.toInt()
            }
        }
        fileRecord.deviceSerial = null
        realm.copyToRealm(fileRecord)
    }

    /**
     * Keys are zero-padded yyyy-MM-dd strings, so reverse lexical order equals reverse
     * chronological order.
     */
    private val reverseDateComparator = kotlin.Comparator<String> { o1, o2 ->
        compareDateKeys(o1, o2)
    }

    /**
     * Emits the absolute path of the thumbnail whose base name matches the first item of the
     * newest scanned day, or fails with NoThumbnailException.
     */
    private fun findFirstThumbnail(context: Context, emitter: SingleEmitter<String>) {
        var firstThumbnailPath: String? = null
        val thumbnailFiles =
            ScopedStorageManager.instance.thumbnailDir.listFiles()
        if (thumbnailFiles != null && thumbnailFiles.size > 1) {
            // Sorting by lastModified ascending and then reversing puts the newest thumbnail
            // first, so find() below returns the newest match when several files share a base
            // name.
            Arrays.sort(thumbnailFiles) { a, b ->
                a.lastModified().compareTo(b.lastModified())
            }
        }
        thumbnailFiles?.reverse()

        val allAlbumsMap =
            TreeMap<String, MutableList<AlbumItem>>(reverseDateComparator)
        // The directories are rescanned here rather than read from Realm, so this result does not
        // depend on the table.
        scanAlbumDirectories(context, allAlbumsMap)

        val allMediaItems = mutableListOf<AlbumItem>()
        allAlbumsMap.keys.forEach { dateKey ->
            allMediaItems.addAll(allAlbumsMap[dateKey]!!)
        }

        if (allMediaItems.isEmpty()) {
            emitter.onError(NoThumbnailException("no thumbnailFiles"))
            return
        }


        // The first TreeMap key is the newest date, so this is the first item of that day's list
        // after the per-day sort in scanAlbumFiles.
        var firstName = allMediaItems[0].name

        // Example: abc.mp4 becomes abc, and the thumbnail abc.jpg reduces to abc by the same
        // stripping, so they match; a name with none of the three extensions is kept whole.
        val withoutExtName = if (firstName.endsWith(".mp4")) {
            // 如果是视频文件，扩展名为'.mp4'
            firstName.removeSuffix(".mp4")
        } else if (firstName.endsWith(".raw")) {
            firstName.removeSuffix(".raw")
        } else {
            // 图片文件，扩展名为'.jpg'
            firstName.removeSuffix(".jpg")
        }

        val first = thumbnailFiles.find { file ->
            val removeSuffix = when {
                file.name.endsWith(".mp4") -> {
                    file.name.removeSuffix(".mp4")
                }
                file.name.endsWith(".raw") -> {
                    file.name.removeSuffix(".raw")
                }
                else -> {
                    file.name.removeSuffix(".jpg")
                }
            }

            removeSuffix == withoutExtName
        }

        first?.let {
            firstThumbnailPath = it.absolutePath
        }
        // When no thumbnail name matches, the Single fails with NoThumbnailException instead of
        // emitting a path.
        firstThumbnailPath?.let {
            emitter.onSuccess(it)
        } ?: run {
            val noThumbnailException =
                NoThumbnailException("no thumbnailFiles")
            emitter.onError(noThumbnailException)
        }
    }

    /**
     * @param fileName 图片文件名xxxxxx.jpg
     * @return 缩略图文件名 xxxxxx.jpg
     */
    private fun toThumbnailName(fileName: String): String {
        val extIdx = fileName.lastIndexOf(".")
        // Example: abc.mp4 becomes abc.jpg and a.b.raw becomes a.b.jpg, since only the last dot is
        // cut; a name with no dot yields an empty string, leaving the thumbnail path ending in the
        // separator.
        return if (-1 == extIdx) {
            ""
        } else {
            fileName.substring(0, extIdx) + ".jpg"
        }
    }


    /**
     * 日期键按降序比较
     */
    private fun compareDateKeys(key1: String, key2: String): Int {
        // The arguments are swapped to reverse natural String order.
        return key2.compareTo(key1)
    }

    /**
     * Picture listings accept both extensions, so raw files are grouped with the jpg files of the
     * same day.
     */
    private val imageFileFilter = FilenameFilter { _, fileName ->
        fileName.endsWith(".jpg") || fileName.endsWith(LocalFileUtils.getRawExtension())
    }

    private val videoFileFilter = FilenameFilter { f, s ->
        s.endsWith(".mp4")
    }

    /**
     * A directory name passes only if DateFormat.parse(String) accepts it as yyyy-MM-dd; that call
     * reads from the start and need not consume the whole name, and a ParseException means
     * rejection. A new formatter is built per call, so none is shared.
     */
    private val dateDirectoryFilter = FilenameFilter { dir, fileName ->
        try {
            SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).parse(fileName)?.let {
                return@FilenameFilter true
            }
            false
        } catch (e: ParseException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Pictures are scanned first, then videos; both scans use directory names as keys, so one
     * day's pictures and videos end up in one list.
     */
    private fun scanAlbumDirectories(context: Context,
                                     albumsMap: TreeMap<String, MutableList<AlbumItem>>) {
        val captureDirPath = ScopedStorageManager.instance.captureDir.absolutePath

        scanAlbumFiles(
            AlbumType.PICTURE,
            captureDirPath,
            context,
            albumsMap)

        val recordDirPath = ScopedStorageManager.instance.recordDir.absolutePath

        scanAlbumFiles(
            AlbumType.VIDEO,
            recordDirPath,
            context,
            albumsMap)
    }


    /**
     * Each date-named subdirectory of path becomes a map entry keyed by its name, holding the
     * matching files with thumbnail paths derived from their names.
     */
    private fun scanAlbumFiles(albumType: AlbumType,
                               path: String,
                               context: Context,
                               albumsMap: TreeMap<String, MutableList<AlbumItem>>) {
        var baseDir = File(path)
        // A missing or non-directory base adds nothing to the map.
        if (baseDir.exists().not() || baseDir.isDirectory.not()) {
            return
        }

        var thumbnailDirPath = ScopedStorageManager.instance.thumbnailDir.absolutePath

        var fileNameFilter: FilenameFilter
        if (albumType == AlbumType.PICTURE) {
            fileNameFilter = imageFileFilter
        } else {
            fileNameFilter = videoFileFilter
        }

        var dateDirs = baseDir.listFiles(dateDirectoryFilter) ?: return

        val listDirs = dateDirs.filter { it.isDirectory }

        // A null listing returns from scanAlbumFiles itself, not just this iteration, so later
        // date directories are skipped; an empty listing only skips this one.
        listDirs.forEach { dateDir ->
            var mediaFiles = dateDir.listFiles(fileNameFilter) ?: return

            if (mediaFiles.isEmpty()) {
                return@forEach
            }

            // An existing list is reused, so the video scan appends to the list the picture scan
            // created for the same day.
            var items = albumsMap[dateDir.name]
            if (items == null) {
                items = mutableListOf()
                albumsMap[dateDir.name] = items
            }


            mediaFiles?.filter {
                it.isFile
            }?.forEach {
                if (it.isFile) {
                    val albumItem = AlbumItem(
                        name = it.name,
                        timeStamp = it.lastModified(),
                        path = it.absolutePath,
                        dirName = dateDir.name,
                        thumbnailsPath = thumbnailDirPath + File.separator + toThumbnailName(it.name),
                        albumType = albumType
                    )
                    items.add(albumItem)
                }
            }

            // The list is re-sorted after each append with compareByTimeStamp's operands swapped,
            // so the merged list follows the reverse of that method's order.
            items.sortWith { o1: AlbumItem, o2: AlbumItem ->
                o2.compareByTimeStamp(o1)
            }
        }
    }

    /**
     * Single.create defers the work until subscription, and it runs on the subscriber's scheduler;
     * RxJava routes an exception thrown inside to onError.
     */
    override fun loadAlbums(dirPath: String,
                            context: Context): Single<List<AlbumDateGroup>> {
        // 二级目录按照时间降序排列
        return Single.create {
            collectAlbums(context, it)
        }
    }

    override fun loadFirstThumbnailPath(context: Context): Single<String> {
        // Each subscription rescans the directories.
        return Single.create {
            findFirstThumbnail(context, it)
        }
    }

}
