/*
 * Rounds sensor degrees to the nearest screen angle and reports only changes, between start and
 * stop.
 */
package com.dalsabex.viewer.preview

import android.view.OrientationEventListener
import androidx.fragment.app.Fragment

/**
 * Follows the device's orientation sensor and reports each change of the screen angle (0, 90,
 * 180 or 270) to callback with the angle it came from.
 */
class OrientationManager(
    fragment: Fragment,
    private val callback: (src: Int, angle: Int) -> Unit,
) {
    private var current = 0
    /**
     * requireContext is read here, so the manager must be built while the fragment is attached.
     */
    private val listener = object : OrientationEventListener(fragment.requireContext()) {
        override fun onOrientationChanged(degrees: Int) {
            if (degrees == ORIENTATION_UNKNOWN) return
            // Rounds to the nearest quarter: 44 gives 0, 46 gives 90, and 350 gives 395 / 90 % 4 =
            // 0.
            val angle = ((degrees + 45) / 90 % 4) * 90
            if (angle != current) {
                val src = current
                current = angle
                callback(src, angle)
            }
        }
    }

    fun start() {
        if (listener.canDetectOrientation()) listener.enable()
    }

    fun stop() = listener.disable()
}
