package hik.common.sight.uicommon.widget

/** Settings the app's web views share. */
object WebSettingsConfig {

    /** Pages opened from file URLs (the bundled document viewer) may read other file URLs: the downloaded document. */
    fun allowFileUrlAccess(): Boolean = true
}
