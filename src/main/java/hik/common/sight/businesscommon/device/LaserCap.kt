/*
 * Holds whether the laser is enabled and its cycle time.
 */
package hik.common.sight.businesscommon.device

import androidx.annotation.Keep

@Keep
data class LaserCap(
    val enabled: Boolean,
    val cycleTime: Int
)
