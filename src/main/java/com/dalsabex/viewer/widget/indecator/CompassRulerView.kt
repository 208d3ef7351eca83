/*
 * Draws a horizontal compass ruler that slides under a fixed centre pointer. getSampleRect maps
 * the base view's degree to pixels at 20 px per degree, and every tick pass offsets its rects from
 * that one rect. The major, minor and fine passes skip each other's slots, so no position gets two
 * ticks, and each pass fades its ticks toward the edges through computeAlpha. All passes share the
 * base paint and overwrite its colour, alpha and shadow before drawing.
 */
package com.dalsabex.viewer.widget.indecator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.dalsabex.viewer.R
import kotlin.math.roundToInt

class CompassRulerView constructor(context: Context, attrs: AttributeSet? =null, defStyleAttr: Int = 0):
     AbstractIndicatorView(context, attrs, defStyleAttr) {

    companion object

    /**
     * 当前角度
     */
    private var currentAngle = 180f

    override fun drawMajorTicks(canvas: Canvas) {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        // Major ticks are 200 px (10 degrees) apart. i spans ±width/200 so both halves stay
        // covered after a shift of up to 200 px; width 1080 gives i in -5..5.
        val spacing = getWidth() / 200
        for (i in -spacing..spacing) {
            val rect = getSampleRect()
            rect.left += i * 200

            rect.right += i * 200
            rect.top = 30
            // The label value is the heading truncated to tens plus 10·i, so degree 123.4 labels i
            // = 1 as 130. It is drawn before the off-screen check, and computeAlpha gives those
            // off-screen labels alpha 0.
            drawLabel(canvas, (degree / 10).toInt() * 10 + i * 10, rect)

            if (rect.right < 0 || rect.left > getWidth()) {
                continue
            }
            paint.alpha = computeAlpha(rect.centerX())
            var shadowColor = Color.argb(paint.alpha, 0, 0, 0)
            paint.setShadowLayer(2F, 0F, 0F, shadowColor)
            canvas.drawRect(rect, paint)
        }
    }

    override fun drawMinorTicks(canvas: Canvas) {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        val spacing = getWidth() / 40
        for (i in -spacing..spacing) {
            // Every fifth minor slot is a multiple of 200 px, where the major pass already drew a
            // tick.
            if (i % 5 == 0) { // Skip major ticks
                continue
            }
            val  rect = getSampleRect()
            rect.left += i * 40
            rect.right += i * 40
            rect.top = 20

            if (rect.right < 0 || rect.left > getWidth()) {
                continue
            }
            paint.alpha = computeAlpha(rect.centerX())
            var shadowColor = Color.argb(paint.alpha, 0, 0, 0)
            paint.setShadowLayer(2F, 0F, 0F, shadowColor)
            canvas.drawRect(rect, paint)
        }
    }

    override fun drawGradientShadow(canvas: Canvas) {
        val drawable =
            ResourcesCompat.getDrawable(resources, R.drawable.viewer_compass_shadow, null) as GradientDrawable
        // A fresh 20×40 bitmap is built on every call. The gradient is painted into it, copied
        // centred at the top edge, and then recycled.
        val shadow = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888)
        val shadowCanvas = Canvas(shadow)


        drawable.orientation = GradientDrawable.Orientation.BOTTOM_TOP
        drawable.setBounds(0, 0, shadow.width, shadow.height)
        drawable.draw(shadowCanvas)


        canvas.drawBitmap(shadow, (getWidth() - shadow.width) / 2F, 0F, paint)

        shadow.recycle()
    }

    override fun drawFineTicks(canvas: Canvas) {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        val spacing = getWidth() / 20
        for (i in -spacing..spacing) {
            // Even slots are multiples of 40 px, which the minor or major pass draws.
            if (i % 2 == 0) { // Skip positions covered by minor ticks
                continue
            }
            val rect = getSampleRect()
            rect.left += i * 20
            rect.right += i * 20
            rect.top = 15
            // i is odd here, so only odd multiples of 45 (45, 135, 225, 315) get a label. The even
            // ones fall on major ticks, which carry their own label.
            var degrees = (degree / 10).toInt() * 10 + i

            // Only show text for fine ticks that are multiples of 45
            if (degrees % 45 == 0) {
                drawLabel(canvas, degrees, rect)
            }

            if (rect.right < 0 || rect.left > getWidth()) {
                continue
            }

            paint.alpha = computeAlpha(rect.centerX())
            var shadowColor = Color.argb(paint.alpha, 0, 0, 0)
            paint.setShadowLayer(2F, 0F, 0F, shadowColor)
            canvas.drawRect(rect, paint)
        }
    }

    override fun drawPointer(canvas: Canvas) {
        paint.color = Color.RED
        paint.style = Paint.Style.FILL

        val path = Path()

        // Red triangle 20 px wide whose tip sits 20 px down at the horizontal centre, marking the
        // current heading.
        path.moveTo(getWidth() / 2F - 10F, 0F)
        path.lineTo(getWidth() / 2F + 10F, 0F)
        path.lineTo(getWidth() / 2F, 20F)
        path.close()
        canvas.drawPath(path, paint)
    }

    fun drawLabel(
        canvas: Canvas, degree: Int, rect: Rect
    ) {
        // In degree mode the rect and the degree argument are ignored. Each call draws the same
        // rounded current heading near the centre, rotated by currentOrientation − 90.
        if (isDegreeMode()) {

            canvas.save()
            paint.color = Color.WHITE
            paint.textSize = 30F
            var text = formatLabel(this.degree.roundToInt())
            var bounds = Rect()
            paint.getTextBounds(text, 0, text.length, bounds)
            canvas.translate(
                getWidth() / 2f - bounds.height() / 2f, 40f
            )
            canvas.rotate(currentOrientation - 90)
            canvas.drawText(text, 0F, 0F, paint)
            canvas.restore()

        } else {

            canvas.save()
            paint.color = Color.WHITE
            paint.textSize = 30F
            var text = formatLabel(degree)
            var bounds = Rect()
            paint.getTextBounds(text, 0, text.length, bounds)

            if (bounds.right < 0 || bounds.left > getWidth()) {
                return
            }
            // Centres the text on the tick and places it 40 px plus one text height below the top
            // edge.
            canvas.translate(
                rect.centerX() - bounds.width() / 2f, 30F + 10 + bounds.height()
            )

            if (!isDegreeMode()) {
                canvas.rotate(currentOrientation, bounds.exactCenterX(), bounds.exactCenterY())
            }
            paint.alpha = computeAlpha(rect.centerX())
            var shadowColor = Color.argb(paint.alpha, 0, 0, 0)
            paint.setShadowLayer(2F, 0F, 0F, shadowColor)
            canvas.drawText(text, 0F, bounds.bottom.toFloat(), paint)
            canvas.restore()
        }
    }

    /**
     * Fades linearly from 255 at the centre to 0 at either edge, and returns 0 outside the view.
     * With width 1000, x = 750 gives d = 250 and alpha (1 − 0.5)·255 = 127.
     */
    private fun computeAlpha(x: Int): Int {
        if (x < 0 || x > getWidth()) {
            return 0
        }


        var d = getWidth() / 2F
        if (d > x) {
            d -= x
        } else {
            d = x - d
        }

        return ((1 - d / (getWidth() / 2F)) * 255).toInt()
    }

    override fun getSampleRect(): Rect {
        // With degree 123.4, degrees is 120 and offset is 68, so the 120 tick becomes a 2 px rect
        // 68 px left of centre.
        var degrees = (degree / 10).toInt() * 10
        var offset = ((degree - degrees) * 20).toInt()
        offset = getWidth() / 2 - offset
        val rect = Rect()
        rect.top = 0
        rect.left = offset - 1
        rect.right = offset + 1

        return rect
    }

    /**
     * Backed by currentAngle, which starts at 180. The label code rotates text by this value.
     */
    override var currentOrientation: Float
        get() = currentAngle
        set(currentOrientation) {
            currentAngle = currentOrientation
        }
}
