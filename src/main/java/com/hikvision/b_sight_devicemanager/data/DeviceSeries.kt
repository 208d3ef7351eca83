/*
 * Pairs a series name with an observable selection flag for data binding. Equality and hashing use
 * only the name, so the flag can change without affecting set or map lookups.
 */
package com.hikvision.b_sight_devicemanager.data

import androidx.databinding.ObservableField

class DeviceSeries(
    val series: String = "Monocular",
    val selected: ObservableField<Boolean> = ObservableField(false)
) {
    companion object {
        /**
         * Scans the list in order by name. An empty list returns false.
         */
        fun containsSeries(list: List<DeviceSeries>, series: String): Boolean {
            for (device in list) {
                if (device.series == series) {
                    return true
                }
            }
            return false
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is DeviceSeries && series == other.series
    }

    override fun hashCode(): Int {
        return series.hashCode()
    }

    override fun toString(): String {
        return "DeviceSeries(series=$series, selected=$selected)"
    }
}
