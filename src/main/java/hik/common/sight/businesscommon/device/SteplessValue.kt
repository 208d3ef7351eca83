/*
 * Holds one integer zoom value, zoomRadio, as a data class.
 */
package hik.common.sight.businesscommon.device

import androidx.annotation.Keep

@Suppress("unused")
@Keep
data class SteplessValue (

    /**
     * zoom rate
     */

    var zoomRadio: Int

)
