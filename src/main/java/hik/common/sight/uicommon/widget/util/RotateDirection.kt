/*
 * Selects the start and end rotation angles used by collectRotations.
 */
package hik.common.sight.uicommon.widget.util

enum class RotateDirection {
    RV,
    LV,
    VR,
    VL,
    VV
}
