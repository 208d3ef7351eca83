/*
 * Implements RendererFactory by passing the SurfaceView and ratio Size straight to a new player on
 * each call: LocalThermalPlayer for the holder variant, ThermalRemotePlayer for the surface
 * variant.
 */
package com.dalsabex.viewer.render.factory

import android.util.Size
import android.view.SurfaceView
import com.dalsabex.viewer.thermal.LocalThermalPlayer
import com.dalsabex.viewer.thermal.ThermalPlayerApi
import com.dalsabex.viewer.thermal.ThermalRemotePlayer

class SurfaceRendererFactory : RendererFactory {
    override fun createHolderRenderer(surfaceView: SurfaceView, ratioSize: Size): ThermalPlayerApi {
        return LocalThermalPlayer(surfaceView, ratioSize)
    }

    override fun createSurfaceRenderer(surfaceView: SurfaceView, ratioSize: Size): ThermalPlayerApi {
        return ThermalRemotePlayer(surfaceView, ratioSize)
    }
}
