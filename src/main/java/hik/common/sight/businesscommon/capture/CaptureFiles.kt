/*
 * Builds time-stamped names and storage paths for captures and recordings, then saves capture
 * JPEGs through CaptureBusiness. savePicture writes the full image first and the thumbnail second.
 * When a current device is set, it stores a LocalFileRecord in Realm and then calls back the
 * caller. Every path is resolved through ScopedStorageManager. prepareRecord and
 * deleteFileContaining handle recording file names.
 */
package hik.common.sight.businesscommon.capture

import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.db.LocalFileRecord
import hik.common.sight.businesscommon.db.SourceType
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import hik.common.sight.businesscommon.utils.MONTH_NAME_LIST
import io.realm.Realm
import java.io.File
import java.util.Calendar
import java.util.Locale
import app.log.Logger
import sdk.core.media.player.api.model.param.CaptureParam
import sdk.core.media.player.api.model.param.RecordParam

/**
 * 根据当前时间构造文件的名字
 * @return  yyyyMMddHHmmssSSS
 */
private fun buildTimestamp(): String {
    val cd = Calendar.getInstance()

    // The Calendar month starts at 0, hence the +1. The result has 17 digits and ends with three
    // millisecond digits.
    return String.format(
        Locale.getDefault(), "%04d%02d%02d%02d%02d%02d%03d",
        cd[Calendar.YEAR], cd[Calendar.MONTH] + 1,
        cd[Calendar.DAY_OF_MONTH], cd[Calendar.HOUR_OF_DAY],
        cd[Calendar.MINUTE], cd[Calendar.SECOND],
        cd[Calendar.MILLISECOND]
    )
}

/**
 * 构造本地可读文件时间
 */
fun formatReadableDate(timeMillis: Long): String {
    val c = Calendar.getInstance()
    c.timeInMillis = timeMillis
    // Locale.ENGLISH keeps the digits ASCII under any default locale.
    val year = String.format(Locale.ENGLISH,"%04d", c.get(Calendar.YEAR))
    val month = String.format(Locale.ENGLISH,"%02d", (c.get(Calendar.MONTH) + 1))
    val day = String.format(Locale.ENGLISH,"%02d", c.get(Calendar.DAY_OF_MONTH))
    val hour = String.format(Locale.ENGLISH,"%02d", c.get(Calendar.HOUR_OF_DAY))
    val minute = String.format(Locale.ENGLISH,"%02d", c.get(Calendar.MINUTE))
    val second = String.format(Locale.ENGLISH,"%02d", c.get(Calendar.SECOND))
    // Looks up the month by its zero-based index, so MONTH_NAME_LIST needs 12 entries in calendar
    // order.
    val monthName = MONTH_NAME_LIST[c.get(Calendar.MONTH)]
    return "$monthName $day, $year $hour:$minute:$second"
}


/**
 * 构造本地可读文件时间
 */
fun formatCompactTimestamp(timeMillis: Long): String {
    val c = Calendar.getInstance()
    c.timeInMillis = timeMillis
    // Gives 14 digits, like buildTimestamp but without milliseconds.
    val timestamp = String.format(
        Locale.getDefault(), "%04d%02d%02d%02d%02d%02d",
        c[Calendar.YEAR],
        c[Calendar.MONTH] + 1,
        c[Calendar.DAY_OF_MONTH],
        c[Calendar.HOUR_OF_DAY],
        c[Calendar.MINUTE],
        c[Calendar.SECOND]
    )
    return timestamp
}

/**
 * "新建一个图片文件的名称：格式为
 * I_timestamp_NE_O_$timestamp"
 */
fun newPictureName(): String {
    val timestamp = buildTimestamp()

    // "\$" is a literal dollar sign. The same timestamp fills both slots, giving I_<17
    // digits>_NE_O_$<same 17 digits>.
    return String.format(Locale.getDefault(), "I_%s_NE_O_\$%s", timestamp, timestamp)
}

/**
 * "新建一个录象文件的名称：格式为
 * R_timestamp_NE_O_$timestamp"
 */
fun newRecordName(): String {
    val timestamp = buildTimestamp()
    return String.format(Locale.getDefault(), "R_%s_NE_O_\$%s", timestamp, timestamp)
}

/**
 * 获得文件的完整路径
 * @param fileName
 */
fun getPicturePath(fileName: String): String {
    // A null path from storage becomes an empty string, not null.
    val path = ScopedStorageManager.instance.getRecordFilePath(fileName,true).orEmpty()
    return path
}

/**
 * 新建缩略图的名称，格式为：
 * I_timestamp_NE_T_$deviceFileName（不含扩展名）
 * @param deviceFileName
 */
fun newThumbnailName(deviceFileName: String): String {
    val timestamp = buildTimestamp()
    // Keeps only the text before the first dot, so "a.b.jpg" becomes "a".
    return String.format(
        Locale.getDefault(), "I_%s_NE_T_\$%s", timestamp,
        deviceFileName.split(".").toTypedArray()[0]
    )
}

/**
 * 获得设备上图片的完整路径
 * @param deviceFileName
 */
fun getDevicePath(deviceFileName: String): String? {
    // Returns null when the storage manager cannot provide a path.
    val path = ScopedStorageManager.instance.createCaptureFilePath(deviceFileName,true)

    return path
}

/**
 * 获得缩略图的完整路径
 * @param deviceFileName
 */
fun getRecordPath(deviceFileName: String): String {
    // Returns the thumbnail image path for this name, not a recording path.
    return ScopedStorageManager.instance.getThumbnailImagePath(deviceFileName,true)
}

/**
 * 新建一个录象文件的名称：R_timestamp_NE_O_$deviceFileName
 */
fun buildRecordName(deviceFileName: String): String {
    val timestamp = buildTimestamp()
    // The device name is appended as given, extension included.
    return String.format(Locale.getDefault(), "R_%s_NE_O_\$%s", timestamp, deviceFileName)
}

/**
 * 获得文件的完整路径
 *
 * @param deviceFileName
 */
fun getFilePath(deviceFileName: String): String {
    return ScopedStorageManager.instance.getRecordFilePath(deviceFileName,true).orEmpty()
}

fun deletePictureFiles(fileName: String) {
    val fullPath = getPicturePath(fileName)

    //删除原图
    val filePic = File(fullPath)
    // The thumbnail is only deleted when the original exists. Neither delete result is checked.
    if (!filePic.exists()) {
        return
    }
    filePic.delete()
    //删除缩略图
    val thumbnailImagePath = ScopedStorageManager.instance.getThumbnailImagePath(fileName,true)
    val filePicThumb = File(thumbnailImagePath)
    filePicThumb.delete()
}

/**
 * 保存图片
 * @param captureParam
 */
fun savePicture(captureParam: CaptureParam, onSaved: ((fileName: String, picturePath: String, thumbnailsFilePath: String) -> Unit)?): Boolean {
    val jpegData = JpegData()
    jpegData.jpegBuffer = captureParam.jpegInfo.jpegBuffer
    jpegData.jpegSize = captureParam.jpegInfo.jpegSize
    jpegData.picWidth = captureParam.jpegInfo.picWidth
    jpegData.picHeight = captureParam.jpegInfo.picHeight
    val fileName = newPictureName()
    // Swapping every "O" for "T" turns the _NE_O_ marker into _NE_T_.
    val fileName1 = fileName.replace("O", "T")
    val picturePath = ScopedStorageManager.instance.createCaptureFilePath(fileName,true)
    // Returns before any file is written, so a missing path leaves nothing on disk.
    if (picturePath == null) {
        return false //路径为空，失败
    }
    val thumbnailFilePath = ScopedStorageManager.instance.getThumbnailImagePath(fileName,true)
    val captureBusiness = CaptureBusiness.instance
    if (!captureBusiness.saveJpeg(jpegData, picturePath)) {
        return false //保存到本地失败
    }

    // Writes the same full-size JPEG bytes to the thumbnail path. No scaling happens here, and a
    // failure does not stop the save.
    captureBusiness.saveJpegQuietly(jpegData, thumbnailFilePath)

    // The record is written only when a current device is set. Any exception here is swallowed, so
    // the method still returns true once the image file exists.
    try {
        val currentDevice = GlobalState.currentDevice

        if (currentDevice != null) {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                writePictureRecord(picturePath, fileName, thumbnailFilePath, currentDevice, it)
            }
            realm.close()
        }
    } catch (_: Exception) {
    }
    // Runs only after a successful image write, and whether or not the Realm record was stored.
    onSaved?.invoke(fileName, picturePath, thumbnailFilePath)

    return true
}

/**
 * Must run inside a Realm transaction. savePicture calls it from executeTransaction.
 */
private fun writePictureRecord(
    picturePath: String,
    fileName: String,
    thumbnailsFilePath: String,
    currentDevice: DeviceInfoEntry,
    it: Realm
) {
    val record = LocalFileRecord()

    val file = File(picturePath)

    //写入到本地
    record.fileName = "$fileName.jpg"
    record.hdPath = picturePath
    record.thumbnailPath = thumbnailsFilePath
    record.fileType = AlbumType.PICTURE.ordinal
    // The time and size come from the file just written, so the file must exist first.
    record.timeStamp = file.lastModified()
    record.fileSize = file.length()
    record.deviceSerial = currentDevice.serialNo
    record.sourceType = SourceType.SourceTypeDevice.ordinal

    // insertOrUpdate replaces a record with the same primary key instead of failing.
    it.insertOrUpdate(record)
}

/**
 * 保存抓拍
 */
fun saveCaptureTo(
    fileName: String,
    captureParam: CaptureParam
): String {
    val jpegData = JpegData()
    jpegData.jpegBuffer = captureParam.jpegInfo.jpegBuffer
    jpegData.jpegSize = captureParam.jpegInfo.jpegSize
    jpegData.picWidth = captureParam.jpegInfo.picWidth
    jpegData.picHeight = captureParam.jpegInfo.picHeight

    val thumbnailFilePath = ScopedStorageManager.instance.getThumbnailImagePath(fileName, true)
    val captureBusiness = CaptureBusiness.instance
    // Writes only the thumbnail, and returns the path whether or not the write succeeded.
    captureBusiness.saveJpegQuietly(jpegData, thumbnailFilePath)
    return thumbnailFilePath
}

fun prepareRecord(recordParam: RecordParam?, recordNameListener: (String) -> Unit) {
    if (recordParam == null) {
        Logger.d(
            "saveCapturePicture",
            "recordParam == null， 录像参数出错了..."
        )
        return
    }
    // The listener receives the name before the path is set on recordParam.
    val recordFileName = newRecordName()
    recordNameListener(recordFileName)
    Logger.d("saveCapturePicture", "setRecordParam recordFileName: $recordFileName")
    val recordFilePath = getPicturePath(recordFileName)
    Logger.d("saveCapturePicture", "setRecordParam recordFilePath: $recordFilePath")
    recordParam.setRecordFilePath(recordFilePath)
}

fun deleteFileContaining(errorFileName: String) {
    val file = ScopedStorageManager.instance.createRecordFile()
    // list() returns null for an unreadable folder, and then nothing is deleted.
    file.list()?.asList()?.run {
        for (name in this) {
            // This is a substring match. Only the first matching file is deleted, because of the
            // break.
            if (name.contains(errorFileName)) {
                Logger.i("DeleteErrorCode","deleted file name $name")
                File("${file.absolutePath}/$name").delete()
                break
            }
        }
    }
}
