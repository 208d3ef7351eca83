/*
 * Holds a default value with its minimum and maximum bounds, all mutable.
 */
package hik.common.sight.businesscommon.device

import androidx.annotation.Keep

@Keep
data class SteplessRange(var def: Int, var min: Int, var max: Int)
