/*
 * Holds the state of one download (task, address, progress, size, duration and list flags) as a
 * data-binding observable that is also serializable. Display text for size and duration is built
 * on demand by getSizeText and getDurationString, which go through private formatters that share
 * one StringBuilder and Formatter kept in the companion object. Of the properties, only edit mode
 * notifies bindings from its setter, while progress notifies through its own ObservableInt.
 * equals, hashCode and toString all cover every property.
 */
package com.hikvision.microstudy.download

import android.annotation.SuppressLint
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableInt
import com.hikvision.microstudy.BR
import com.hikvision.microstudy.video.DownloadService
import com.liulishuo.okdownload.DownloadTask
import java.io.Serializable
import java.util.Formatter
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class DownloadingBean(
    downtask: DownloadTask? = null,
    var fileName: String? = null,
    var url: String? = null,
    videoId: Long = 0,
    status: Int = 0,
    downloadSpeed: DownloadSpeed? = null,
    serviceListener: DownloadService.ServiceListener? = null,
    val process: ObservableInt = ObservableInt(0),
    val processMax: Int = 0,
    imageUrl: String? = null,
    size: Long = 0,
    duration: Double = 0.0,
    remarks: String? = null,
    id: Long = 0,
    title: String? = null,
    speed: String? = null,
    processString: String? = null,
    editMode: Boolean = false,
    isChoice: Boolean = false,
    md5: String? = null,
    type: String? = null
) : BaseObservable(), Serializable {

    /**
     * Constructor parameters without val or var are copied into these properties; their accessors
     * only read and write the backing field.
     */
    private var downtask = downtask
        get() = field
        set(value) {
            field = value
        }

    private var videoId = videoId
        get() = field
        set(value) {
            field = value
        }

    var status = status
        get() = field
        set(value) {
            field = value
        }

    private var downloadSpeed = downloadSpeed
        get() = field
        set(value) {
            field = value
        }

    private var serviceListener = serviceListener
        get() = field
        set(value) {
            field = value
        }

    var imageUrl = imageUrl
        get() = field
        set(value) {
            field = value
        }

    var size = size
        get() = field
        set(value) {
            field = value
        }

    var duration = duration
        get() = field
        set(value) {
            field = value
        }

    var remarks = remarks
        get() = field
        set(value) {
            field = value
        }

    var id = id
        get() = field
        set(value) {
            field = value
        }

    var title = title
        get() = field
        set(value) {
            field = value
        }

    var speed = speed
        get() = field
        set(value) {
            field = value
        }

    var processString = processString
        get() = field
        set(value) {
            field = value
        }

    @Bindable
    var isEditMode = editMode
        get() = field
        set(value) {
            field = value
            // This is the only setter that notifies bindings, so the other properties changed
            // after binding do not refresh the view on their own.
            notifyPropertyChanged(BR.editMode)
        }

    var isChoice = isChoice
        get() = field
        set(value) {
            field = value
        }

    var md5 = md5
        get() = field
        set(value) {
            field = value
        }

    var type = type
        get() = field
        set(value) {
            field = value
        }

    /**
     * These are shared by every instance and replaced on each formatDuration call, so concurrent
     * calls from several threads can overwrite each other's buffer.
     */
    companion object {
        private var stringBuilder: StringBuilder? = null
        private var formatter: Formatter? = null
    }

    @SuppressLint("DefaultLocale")
    private fun formatDuration(duration: Int): String {
        //StringBuilder可以修改长度，
        stringBuilder = StringBuilder()
        // The default locale decides how the digits are written.
        formatter = Formatter(stringBuilder, Locale.getDefault())

        // The input is in milliseconds. Example: 3725000 gives 3725 seconds, so second 5, minute
        // 62 % 60 = 2 and hour 1.
        var remainTime = duration / 1000
        val second = remainTime % 60
        val minute = remainTime / 60 % 60
        val hour = remainTime / 3600
        // The buffer is cleared so the Formatter appends into an empty builder.
        stringBuilder?.setLength(0)
        // With an hour the result is "1:02:05", and the hour is not padded. Below one hour only
        // minutes and seconds are shown, for example 125000 gives "02:05".
        return if (hour > 0) {
            formatter?.format("%d:%02d:%02d", hour, minute, second).toString()
        } else {
            formatter?.format("%02d:%02d", minute, second).toString()
        }
    }

    @SuppressLint("DefaultLocale")
    private fun formatSize(size: Long): String {
        val sizeDouble = size.toDouble()
        // Below 1024 bytes the Double text is used as is, so 512 gives "512.0B".
        if (sizeDouble < 1024) {
            return sizeDouble.toString() + "B"
        }
        val sizeKb = sizeDouble / 1024
        if (sizeKb < 1024) {
            // Rounds to two decimals by scaling by 100, rounding to a Long and dividing by 100.0.
            // Example: 1536 bytes is 1.5 KB, which gives 150, then 1.5, then "1.5KB".
            val b = sizeKb  * 100
            val re = b.roundToLong() / 100.0
            return re.toString() + "KB"
        }
        val sizeMb = sizeKb / 1024
        if (sizeMb < 1024) {
            //保留mb的2位小数
            val b = sizeMb * 100
            val re = b.roundToLong() / 100.0
            return re.toString() + "MB"
        }
        //从KB到G同样也要进行2位小数的处理
        val sizeGb = (sizeMb / 1024) * 100
        val re = sizeGb.roundToLong() / 100.0
        return re.toString() + "GB"
    }

    fun getDurationString(): String {
        // Duration is taken as seconds. It is floored, then multiplied by 1000 into the
        // milliseconds that formatDuration expects. Example: 125.7 gives 125, then 125000, then
        // "02:05".
        val gogoleDuration = floor(duration).roundToInt() * 1000
        return formatDuration(gogoleDuration)
    }

    fun getSizeText(): String {
        return formatSize(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null argument or any other type gives false.
        val tag = other as? DownloadingBean ?: return false

        if (downtask != tag.downtask) return false
        if (fileName != tag.fileName) return false
        if (url != tag.url) return false
        if (videoId != tag.videoId) return false
        if (status != tag.status) return false
        if (downloadSpeed != tag.downloadSpeed) return false
        if (serviceListener != tag.serviceListener) return false
        if (process != tag.process) return false
        if (processMax != tag.processMax) return false
        if (imageUrl != tag.imageUrl) return false
        if (size != tag.size) return false
        // compareTo is used instead of == here, so NaN equals NaN while 0.0 and -0.0 differ.
        if (duration.compareTo(tag.duration) != 0) return false
        if (remarks != tag.remarks) return false
        if (id != tag.id) return false
        if (title != tag.title) return false
        if (speed != tag.speed) return false
        if (processString != tag.processString) return false
        if (isEditMode != tag.isEditMode) return false
        if (isChoice != tag.isChoice) return false
        if (md5 != tag.md5) return false
        if (type != tag.type) return false

        return true
    }

    override fun hashCode(): Int {
        // For a null property, Kotlin's nullable hashCode gives 0. Because the same properties as
        // in equals are combined, equal beans get equal hashes.
        var result = downtask.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + videoId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + downloadSpeed.hashCode()
        result = 31 * result + serviceListener.hashCode()
        result = 31 * result + process.hashCode()
        result = 31 * result + processMax.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + remarks.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + processString.hashCode()
        // Booleans add 1 or 0 to keep the 31-multiplier chain in integers.
        result = 31 * result + (if (isEditMode) 1 else 0)
        result = 31 * result + (if (isChoice) 1 else 0)
        result = 31 * result + md5.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        // Every property is printed, including the task and the listener through their own
        // toString.
        return "DownloadingBean(downtask=$downtask, fileName=$fileName, url=$url, videoId=$videoId, status=$status, downloadSpeed=$downloadSpeed, serviceListener=$serviceListener, process=$process, processMax=$processMax, imageUrl=$imageUrl, size=$size, duration=$duration, remarks=$remarks, id=$id, title=$title, speed=$speed, processString=$processString, editMode=$isEditMode, isChoice=$isChoice, md5=$md5, type=$type)"
    }
}
