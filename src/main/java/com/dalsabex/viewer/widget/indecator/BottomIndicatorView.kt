/*
 * Draws a horizontal angle scale along the bottom edge, scrolled so that the current degree sits
 * at the horizontal center. getSampleRect turns the degree into the x position of the nearest
 * lower multiple of 10, at 20 px per degree. The major, minor and fine tick passes then offset
 * copies of that rect by fixed spacings. Each tick and label fades by distance from the center
 * through getAlphaForPosition. A red triangle pointer and a small gradient mark the center, and
 * currentOrientation sets how much the labels are rotated.
 */
package com.dalsabex.viewer.widget.indecator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.dalsabex.viewer.R
import kotlin.math.abs
import kotlin.math.roundToInt

class BottomIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AbstractIndicatorView(context, attrs, defStyleAttr) {
    /**
     * Backing store for the overridden status; it starts as SHOW and the setter stores whatever
     * value it is given.
     */
    private var currentStatus = Status.SHOW
    override var status: Status
        get() = currentStatus
        set(status) {
            currentStatus = status
        }

    /**
     * Spacings in px are products of these values: major ticks sit 10 * 20 = 200 px apart, minor
     * ticks 2 * 20 = 40 px and fine ticks 1 * 20 = 20 px, which matches OFFSET's 20 px per degree
     * in getSampleRect.
     */
    companion object {
        private val MAJOR_TICK_INTERVAL = 10
        private val LABEL_WIDTH = 30
        private val TICK_HEIGHT = 30
        private val MINOR_TICK_HEIGHT = 20
        private val MINOR_TICK_INTERVAL = 2

        private val FINE_TICK_HEIGHT =  15

        private val OFFSET = 20
        private val TICK_WIDTH = 1
        private val FINE_TICK_INTERVAL = 1
    }

    private fun getAlphaForPosition(x: Int): Int {
        // Positions outside the view get alpha 0, so offscreen ticks and labels are fully
        // transparent.
        if (x < 0 || x > width) return 0

        val center = width / 2f
        val distance = abs(center - x)
        // Linear fade from 255 at the center to 0 at the edges; with width 400, x = 100 gives (1 -
        // 100 / 200) * 255 = 127.5, which becomes 127.
        val alpha = (1 - distance / center) * 255
        return alpha.toInt()
    }

    override fun drawMajorTicks(canvas: Canvas) {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL

        // The number of 200 px steps that fit in the width; with width 1000 this is 5, so i runs
        // from -5 to 5 on both sides of the base tick.
        val ticks = (width / ( MAJOR_TICK_INTERVAL * MINOR_TICK_HEIGHT))

        for (i in -ticks..ticks) {
            val rect = getSampleRect()
            rect.left += i * MAJOR_TICK_INTERVAL * MINOR_TICK_HEIGHT
            rect.right += i * MAJOR_TICK_INTERVAL * MINOR_TICK_HEIGHT
            rect.top = height - TICK_HEIGHT

            // The label advances 10 degrees per major step; at degree 37.4 the base is 30, so i =
            // -1, 0 and 1 give 20, 30 and 40.
            val label = (degree / 10).toInt() * 10 + i * MAJOR_TICK_INTERVAL
            // drawLabel is called before the on-screen check below, so each label is filtered only
            // by drawLabel's own checks.
            drawLabel(canvas, label, rect)

            if (rect.right >= 0 && rect.left <= width) {
                paint.alpha = getAlphaForPosition(rect.centerX())
                val shadowColor = Color.argb(paint.alpha, 0, 0, 0)
                paint.setShadowLayer(2f, 0f, 0f, shadowColor)

                canvas.drawRect(rect, paint)
            }

        }
    }

    override fun drawMinorTicks(canvas: Canvas) {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL

        val ticks = (width / ( MINOR_TICK_INTERVAL * MINOR_TICK_HEIGHT))

        for (i in -ticks..ticks) {
            // Every fifth minor step is 5 * 40 = 200 px, where a major tick already stands, so
            // those steps are skipped.
            if (i % 5 != 0) {
                val rect = getSampleRect()
                rect.left += i * MINOR_TICK_INTERVAL * MINOR_TICK_HEIGHT
                rect.right += i * MINOR_TICK_INTERVAL * MINOR_TICK_HEIGHT
                rect.top = height - MINOR_TICK_HEIGHT
                if (rect.right >= 0 && rect.left <= width) {
                    paint.alpha = getAlphaForPosition(rect.centerX())
                    val shadowColor = Color.argb(paint.alpha, 0, 0, 0)
                    paint.setShadowLayer(2f, 0f, 0f, shadowColor)

                    canvas.drawRect(rect, paint)
                }
            }
        }
    }

    override fun drawGradientShadow(canvas: Canvas) {
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.viewer_shadow_gradient, null) as GradientDrawable
        // A fresh 20 x 40 bitmap is created, drawn and recycled on every call.
        val bitmap = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888)
        val bitmapCanvas = Canvas(bitmap)

        drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(bitmapCanvas)

        val x = (width - bitmap.width) / 2f
        // The gradient is centered horizontally and rests on the bottom edge.
        val y = height - bitmap.height.toFloat()

        canvas.drawBitmap(bitmap, x, y, paint)
        bitmap.recycle()
    }

    override fun drawFineTicks(canvas: Canvas) {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL

        val fineTicks = (width / ( FINE_TICK_INTERVAL * OFFSET))
        for (i in -fineTicks..fineTicks) {
            // Only odd 20 px steps are drawn, which places fine ticks midway between the 40 px
            // minor positions.
            if (i % 2 != 0) {
                val rect = getSampleRect()
                rect.left += i * FINE_TICK_INTERVAL * OFFSET
                rect.right += i * FINE_TICK_INTERVAL * OFFSET
                rect.top = height - FINE_TICK_HEIGHT

                val label = (degree / 10).toInt() * 10 + i * FINE_TICK_INTERVAL
                // Labels base + i; since the base is a multiple of 10 and i is odd, only values
                // like 45 or 135 pass, for example base 40 with i = 5.
                if (label % 45 == 0) drawLabel(canvas, label, rect)

                if (rect.right >= 0 && rect.left <= width) {
                    paint.alpha = getAlphaForPosition(rect.centerX())
                    val shadowColor = Color.argb(paint.alpha, 0, 0, 0)
                    paint.setShadowLayer(2f, 0f, 0f, shadowColor)

                    canvas.drawRect(rect, paint)
                }
            }
        }
    }

    override fun drawPointer(canvas: Canvas) {
        paint.color = Color.RED
        paint.style = Paint.Style.FILL

        // A 20 px wide base on the bottom edge with its apex 20 px higher, centered on the view.
        val start = PointF(width / 2f - 10, height.toFloat())
        val end = PointF(width / 2f + 10, height.toFloat())
        val middle = PointF(width / 2f, height - 20f)

        val path = Path().apply {
            moveTo(start.x, start.y)
            lineTo(end.x, end.y)
            lineTo(middle.x, middle.y)
            close()
        }

        canvas.drawPath(path, paint)
    }


    /**
     * The rotation angle, in degrees, that drawLabel applies to its text.
     */
    override var currentOrientation: Float = 0f

    override fun getSampleRect(): Rect {
        val label = (degree / 10).toInt() * 10
        // Pixel offset of the degree past the base multiple of 10; at degree 37.4 the base is 30
        // and i = (7.4 * 20).toInt() = 148, so the base tick sits 148 px left of center.
        val i = ((degree - label) * OFFSET).toInt()

        val x = width / 2 - i

        return Rect().apply {
            this.bottom = height
            // Each tick is 2 * TICK_WIDTH = 2 px wide; top keeps Rect's default 0, so every caller
            // must set it.
            this.left = x - TICK_WIDTH
            this.right = x + TICK_WIDTH
        }
    }

  fun  drawLabel(canvas: Canvas,label: Int,rect:Rect) {
    // In degree mode the current degree, rounded, is drawn near the center rotated by
    // currentOrientation - 90, and the label and rect arguments are not used.
    if (isDegreeMode()) {
        canvas.save()
        paint.color = Color.WHITE
        paint.textSize = TICK_HEIGHT.toFloat()

        // Vẽ nhãn độ cách trên Tick một khoảng
        val string = formatLabel(degree.roundToInt())
        val bounds = Rect()
        paint.getTextBounds(string, 0, string.length, bounds)

        canvas.translate((width / 2f) - bounds.height(), height - 40f)
        canvas.rotate(currentOrientation - 90)
        canvas.drawText(string, 0f, 0f, paint)

        canvas.restore()
    }else{
        canvas.save()
        paint.color = Color.WHITE
        paint.textSize = TICK_HEIGHT.toFloat()

        val string = formatLabel(label)
        val bounds = Rect()
        paint.getTextBounds(string, 0, string.length, bounds)

        if (bounds.right >= 0 && bounds.left <= width) {
            // Centers the text horizontally on the tick and raises it above the tick area by
            // LABEL_WIDTH, half the text height and 10 px.
            canvas.translate(
                rect.centerX() -  bounds.width() / 2f,
                height - LABEL_WIDTH - bounds.height() / 2f - 10.toInt())

            // Rotates around the center of the measured text bounds, so the label turns in place
            // instead of swinging around the translated origin.
            if (!isDegreeMode()) canvas.rotate(currentOrientation, bounds.exactCenterX(), bounds.exactCenterY())

            paint.alpha = getAlphaForPosition(rect.centerX())
            val shadowColor = Color.argb(paint.alpha, 0, 0, 0)
            paint.setShadowLayer(2f, 0f, 0f, shadowColor)

            // Drawing at bounds.bottom as the baseline offsets the text by its descent.
            canvas.drawText(string, 0f, bounds.bottom.toFloat(), paint)
            canvas.restore()
        }
    }
}

}
