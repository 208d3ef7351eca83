/*
 * Saves the image offset in ViewerSettings when a touch on the preview ends, so startVisRendering
 * restores it through getVisDeltas.
 */
package com.dalsabex.viewer.manager

import com.dalsabex.viewer.widget.ScrollMatrixImageView
import com.dalsabex.viewercommon.ViewerSettings

internal class ScrollChangeListener : ScrollMatrixImageView.ScrollChangeListener {
    override fun onOffsetChanged(tx: Float, ty: Float) {}
    override fun onTouchDown() {}

    override fun onTouchStopped(
        tx: Float,
        ty: Float,
        dX: Float,
        dY: Float
    ) {
        ViewerSettings.setVisDeltas(tx, ty)
    }
}
