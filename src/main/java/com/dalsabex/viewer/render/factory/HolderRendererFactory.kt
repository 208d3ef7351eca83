package com.dalsabex.viewer.render.factory

import android.util.Size
import android.view.SurfaceView
import com.dalsabex.viewer.thermal.HolderRenderer
import com.dalsabex.viewer.thermal.SurfaceRenderer
import com.dalsabex.viewer.thermal.ThermalPlayerApi

/**
 * Both renderers are built from the view's SurfaceHolder alone, so ratioSize is ignored here.
 */
class HolderRendererFactory : RendererFactory {

    override fun createHolderRenderer(surfaceView: SurfaceView, ratioSize: Size): ThermalPlayerApi {
        return HolderRenderer(surfaceView.holder)
    }

    override fun createSurfaceRenderer(surfaceView: SurfaceView, ratioSize: Size): ThermalPlayerApi {
        return SurfaceRenderer(surfaceView.holder)
    }
}
