/*
 * Contract for building a ThermalPlayerApi from a SurfaceView and ratio Size, in holder and
 * surface variants.
 */
package com.dalsabex.viewer.render.factory

import android.util.Size
import android.view.SurfaceView
import com.dalsabex.viewer.thermal.ThermalPlayerApi

interface RendererFactory {
    fun createHolderRenderer(surfaceView: SurfaceView, ratioSize: Size): ThermalPlayerApi
    fun createSurfaceRenderer(surfaceView: SurfaceView, ratioSize: Size): ThermalPlayerApi
}
