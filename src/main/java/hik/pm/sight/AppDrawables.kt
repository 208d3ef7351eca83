/*
 * Gathers the album screens' drawable ids under role names. These cover the active and inactive
 * title backgrounds, the selection count and enabled icons, the play and pause icons, and a
 * loading animation with its idle frame, so callers swap images by role rather than by resource
 * name.
 */
package hik.pm.sight

/** The album screens' drawables, as R names them. */
object AppDrawables {
    const val list_divider = R.drawable.pmsight_list_divider
    const val activeBackground = R.drawable.pmsight_title_active
    const val inactiveBackground = R.drawable.pmsight_title_inactive
    const val countIcon = R.drawable.pmsight_select
    const val enabledIcon = R.drawable.pmsight_unchecked
    const val countEmptyIcon = R.drawable.pmsight_select_empty
    const val pauseIcon = R.drawable.icon_audio_close
    const val playIcon = R.drawable.icon_audio_open
    const val audioAnimation = R.drawable.uicommon_loading_animation
    const val audioIdle = R.drawable.uicommon_loading_frame_1
}
