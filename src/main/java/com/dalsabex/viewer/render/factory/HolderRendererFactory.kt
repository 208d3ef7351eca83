package com.dalsabex.viewer.render.factory

import android.util.Size
import android.view.SurfaceView
import com.dalsabex.viewer.thermal.LocalThermalPlayer
import com.dalsabex.viewer.thermal.ThermalRemotePlayer
import com.dalsabex.viewer.thermal.ThermalPlayerApi

/**
 * Holder maps to the local player and surface to the remote one, each on the whole SurfaceView.
 */
class HolderRendererFactory : RendererFactory {

    override fun createHolderRenderer(surfaceView: SurfaceView, ratioSize: Size): ThermalPlayerApi {
        return LocalThermalPlayer(surfaceView, ratioSize)
    }

    override fun createSurfaceRenderer(surfaceView: SurfaceView, ratioSize: Size): ThermalPlayerApi {
        return ThermalRemotePlayer(surfaceView, ratioSize)
    }
}
