/*
 * Lets callers pick a label colour by its state instead of by resource name.
 */
package hik.pm.sight

/** The album pager's colours, as R names them (speed labels and the cancel tint of the video controls). */
object ColorRes {
    const val normal = R.color.pmsight_speed_normal
    const val disabled = R.color.pmsight_speed_disabled
    const val highlight = R.color.pmsight_speed_highlight
}
