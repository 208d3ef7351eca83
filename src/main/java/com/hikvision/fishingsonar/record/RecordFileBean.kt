/*
 * Holds one record file's name, url, byte size, title, and edit and selection flags, and formats
 * the size for display. Only editMode is bindable: its setter notifies BR.editMode so bound
 * layouts refresh, while the other fields change without notice.
 */
package com.hikvision.fishingsonar.record

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.hikvision.fishingsonar.BR
import java.io.Serializable
import kotlin.math.roundToLong

class RecordFileBean(
    var fileName: String? = null,
    var url: String? = null,
    var size: Long = 0L,
    editMode: Boolean = false,
    var isChoice: Boolean = false,
    var title:String? = null,
): BaseObservable(), Serializable {
    /**
     * The constructor parameter only seeds this property; later writes go through the notifying
     * setter.
     */
    @get:Bindable
    var editMode = editMode
        set(value) {
            field = value
            notifyPropertyChanged(BR.editMode)
        }

    fun getFormattedSize(): String {
        return formatSize(size)
    }

    /**
     * Divides by 1024 while the value is 1024 or more, stopping at GB. For example, 1572864 bytes
     * is 1536 KB, which gives 1.5MB.
     */
    private fun formatSize(size: Long): String {
        val bytes = size.toDouble()
        if (bytes < 1024.0) {
            return bytes.toString() + "B"
        }
        val kbValue = bytes / 1024.0
        if (kbValue < 1024.0) {
            return formatDecimal(kbValue) + "KB"
        }
        val mbValue = kbValue / 1024.0
        return if (mbValue < 1024.0) {
            formatDecimal(mbValue) + "MB"
        } else {
            formatDecimal(mbValue / 1024) + "GB"
        }
    }

    private fun formatDecimal(value: Double): String {
        // Rounds to two decimals, e.g. 1.23456 becomes 123.456, rounds to 123, then gives 1.23.
        val scaledValue = (value * 100).roundToLong() / 100.0
        return scaledValue.toString()
    }

    /**
     * Compares all six fields, so toggling editMode or isChoice changes both equality and
     * hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RecordFileBean) {
            return false
        }
        return fileName == other.fileName &&
            url == other.url &&
            size == other.size &&
            editMode == other.editMode &&
            isChoice == other.isChoice &&
            title == other.title
    }

    override fun hashCode(): Int {
        var result = fileName?.hashCode() ?: 0
        result = result * 31 + (url?.hashCode() ?: 0)
        result = result * 31 + size.hashCode()
        result = result * 31 + if (editMode) 1 else 0
        result = result * 31 + if (isChoice) 1 else 0
        result = result * 31 + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RecordFileBean(fileName=$fileName, url=$url, size=$size, editMode=$editMode, isChoice=$isChoice, title=$title)"
    }
}
