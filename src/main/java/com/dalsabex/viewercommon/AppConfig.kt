/*
 * Holds process-wide viewer flags and numbers in mutable fields. viewerMode is fixed from
 * ViewerSettings when the object initializes.
 */
package com.dalsabex.viewercommon

object AppConfig {
    /**
     * 是否是Debug模式
     */
    var isDebugMode = false

    val isDefaultEnabled = true

    /**
     * ViewerSettings.isDefaultEnabled 为 true 时为 1，否则为 2
     */
    val viewerMode =  if (ViewerSettings.isDefaultEnabled) {
        1
    } else {
        2
    }

    var scaleSpacing = 25

    var refreshInterval =8

    var bufferSize = 102944
}
