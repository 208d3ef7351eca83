/*
 * Holds three mutable counters that each default to 0.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

data class CameraNotificationNumber(
        var myApplyCount: Int = 0,
        var otherCount: Int = 0,
        var receiveCount: Int = 0,
) : Serializable {
    /**
     * Adds the three counts with plain Int addition, so counts of 2, 1 and 3 give 6.
     */
    fun getTotal(): Int {
        return myApplyCount + otherCount + receiveCount
    }
}
