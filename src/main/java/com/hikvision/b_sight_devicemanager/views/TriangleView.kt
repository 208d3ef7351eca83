/*
 * Draws a filled triangle with its apex at the top centre and its base along the bottom edge,
 * scaled to the view's current size.
 */
package com.hikvision.b_sight_devicemanager.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * A small filled triangle pointing up, drawn in the view's foreground colour (the bindings show it
 * as the pointer of an expanded panel).
 */
class TriangleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Opaque white with anti-aliasing; no attribute changes it.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The shared path is reset on every draw, otherwise shapes would pile up; on a 20 by 10
        // view the corners are (10,0), (20,10) and (0,10).
        path.reset()
        path.moveTo(width / 2f, 0f)
        path.lineTo(width.toFloat(), height.toFloat())
        path.lineTo(0f, height.toFloat())
        path.close()
        canvas.drawPath(path, paint)
    }
}
