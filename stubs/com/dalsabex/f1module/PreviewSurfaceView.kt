// Stand-in for the F1 module SDK's preview surface (com.dalsabex.f1module.PreviewSurfaceView): a plain SurfaceView the thermal picture is drawn on.
package com.dalsabex.f1module

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

open class PreviewSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SurfaceView(context, attrs)
