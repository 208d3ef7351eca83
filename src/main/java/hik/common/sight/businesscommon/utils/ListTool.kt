/*
 * Helpers for lists: a serial-number lookup over observation devices, and in-place sorts of a
 * CopyOnWriteArrayList by a selector. The sorts run ascending or descending, and null keys go
 * first when ascending and last when descending.
 */
package hik.common.sight.businesscommon.utils

import hik.common.sight.businesscommon.observation.device.ObservationDevice
import java.util.concurrent.CopyOnWriteArrayList


/**
 * A null list counts as empty; otherwise the scan stops at the first item whose serialNum equals
 * serialNum.
 */
fun isObservationDeviceExist(serialNum: String, list: MutableList<out ObservationDevice>?): Boolean {
    var isExist = false
    list?.let {
        for (item in list) {
            if (serialNum == item.serialNum) {
                isExist = true
                break
            }
        }
    }
    return isExist
}


inline fun <T, R : Comparable<R>> CopyOnWriteArrayList<T>.sortListBy(crossinline selector: (T) -> R?) {
    if (size > 1) {
        try {
            if (size>1){
                // compareValues treats a null key as smaller than any value, so items with null
                // keys end up first.
                sortWith { l, r -> compareValues(selector(l), selector(r))}
            }
        } catch (exception: UnsupportedOperationException) {
            // 不支持直接排序时，复制到新列表排序后写回
            val list:MutableList<T> = this.toMutableList()
            if (list.size>1){
                list.sortWith { l, r -> compareValues(selector(l), selector(r))}
            }
            // Between clear and addAll, other threads reading the list can see it empty.
            clear()
            addAll(list)
        }
    }
}

inline fun <T, R : Comparable<R>> CopyOnWriteArrayList<T>.sortListByDescending(crossinline selector: (T) -> R?) {
    if (size > 1) {
        try {
            if (size>1){
                // The arguments are swapped, so the largest keys come first and null keys last.
                sortWith { l, r -> compareValues(selector(r), selector(l))}
            }
        } catch (exception: UnsupportedOperationException) {
            // 不支持直接排序时，复制到新列表排序后写回
            val list:MutableList<T> = this.toMutableList()
            if (list.size>1){
                list.sortWith { l, r -> compareValues(selector(r), selector(l))}
            }
            clear()
            addAll(list)
        }
    }

}
