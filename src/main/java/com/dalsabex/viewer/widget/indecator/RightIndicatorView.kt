/*
 * Mirrors the left-hand scale onto the right edge. Ticks scroll past a mid-height pointer at 20 px
 * per degree, so the value under the pointer equals degree. getSampleRect yields a 2 px line
 * ending at the right edge for the current ten-degree mark. The major, minor and fine loops shift
 * it by 200, 40 or 20 px and widen it leftward to 30, 20 or 15 px. Ticks and compass labels fade
 * toward the top and bottom through computeAlpha. In degree mode drawLabel turns a fixed readout
 * by currentOrientation minus 90, and in compass mode it turns each mark by currentOrientation.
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

/**
 * Description: 右侧指示器
 */
class RightIndicatorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AbstractIndicatorView(context, attrs, defStyleAttr) {

    /**
     * Used both for the compass-label turn and, less 90, for the degree-readout turn.
     */
    override var currentOrientation = 270f

    companion object

    /**
     * Linear fade from 255 at mid-height to 0 at the edges. With height 800, y 200 gives 127, and
     * anything outside the view gets 0.
     */
    private fun computeAlpha(yPos: Int): Int = if (yPos < 0 || yPos > height) 0 else {
        val center = height / 2f
        val offset = if (center > yPos) center - yPos else yPos - center
        ((1 - (offset / center)) * 255).toInt()
    }

    /**
     * One major tick every 200 px, which is 10 degrees, extending 30 px in from the right edge.
     * With height 600 and degree 12, i runs from -3 to 3: tick 0 sits at y 260 labelled 10, and
     * tick -1 at y 60 labelled 0.
     */
    override fun drawMajorTicks(canvas: Canvas) {
        paint.let {
            it.color = Color.WHITE
            it.style = Paint.Style.FILL
        }

        val height = height
        val numberOfTicks = height / 200
        for (i in -numberOfTicks..numberOfTicks) {
            val sampleRect = getSampleRect().apply {
                top += i * 200
                bottom += i * 200
                left = width - 30
            }
            // Labels step by 10 per tick and grow downward.
            val degreeStarter = (degree / 10).toInt() * 10 + i * 10

            // The label is drawn even when its tick turns out to be off-screen below.
            drawLabel(canvas, degreeStarter, sampleRect)

            if (sampleRect.bottom < 0 ||
                    sampleRect.top > height) {
                continue
            }
            // Alpha is set after color, since setting color resets it. The shadow fades with the
            // tick.
            paint.alpha = computeAlpha(sampleRect.centerY())
            paint.setShadowLayer(2.0f, 0.0f, 0.0f, Color.argb(paint.alpha, 0, 0, 0))
            canvas.drawRect(sampleRect, paint)
        }
    }

    /**
     * One minor tick every 40 px, which is 2 degrees. Multiples of 5 coincide with major ticks and
     * are skipped.
     */
    override fun drawMinorTicks(canvas: Canvas) {
        paint.let {
            it.color = Color.WHITE
            it.style = Paint.Style.FILL
        }

        val height = height
        val numberOfTicks = height / 40

        for (i in -numberOfTicks..numberOfTicks) {
            if (i % 5 == 0) continue
            val sampleRect = getSampleRect().apply {
                top += i * 40
                bottom += i * 40
                left = width - 20
            }

            if (sampleRect.bottom < 0 ||
                    sampleRect.top > height) {
                continue
            }
            paint.alpha = computeAlpha(sampleRect.centerY())
            paint.setShadowLayer(2.0f, 0.0f, 0.0f, Color.argb(paint.alpha, 0, 0, 0))
            canvas.drawRect(sampleRect, paint)
        }
    }

    /**
     * Builds a fresh 40x20 gradient bitmap each frame, running left to right, and places it
     * against the right edge at mid-height.
     */
    override fun drawGradientShadow(canvas: Canvas) {
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.viewer_indicator_shadow, null) as GradientDrawable
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)

        drawable.apply {
            val bitmapCanvas = Canvas(bitmap)
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            setBounds(0, 0, bitmap.width, bitmap.height)
            draw(bitmapCanvas)
        }
        // The paint is whatever state the previous frame's last draw step left.
        canvas.drawBitmap(bitmap, (width - bitmap.width).toFloat(), (height - bitmap.height) / 2f, paint)
        bitmap.recycle()
    }


    /**
     * One fine tick every 20 px, which is one degree. Only odd i is drawn, since even i lands on a
     * minor or major position.
     */
    override fun drawFineTicks(canvas: Canvas) {
        paint.let {
            it.color = Color.WHITE
            it.style = Paint.Style.FILL
        }

        val height = height
        val numberOfTicks = height / 20

        for (i in -numberOfTicks..numberOfTicks) {
            if (i % 2 == 0) continue
            val sampleRect = getSampleRect().apply {
                top += i * 20
                bottom += i * 20
                left = width - 15
            }

            val degreeFine = (degree / 10).toInt() * 10 + i * 1

            // An odd offset from a ten-degree mark means only the intercardinal values (45, 135,
            // 225, 315 and their negatives) are labelled here.
            if (degreeFine % 45 == 0) {
                drawLabel(canvas, degreeFine, sampleRect)
            }

            if (sampleRect.bottom < 0 ||
                    sampleRect.top > height) {
                continue
            }
            paint.alpha = computeAlpha(sampleRect.centerY())
            paint.setShadowLayer(2.0f, 0.0f, 0.0f, Color.argb(paint.alpha, 0, 0, 0))
            canvas.drawRect(sampleRect, paint)
        }
    }


    /**
     * The triangle's base lies on the right edge, with its tip 20 px inward at mid-height.
     */
    override fun drawPointer(canvas: Canvas) {
        paint.let {
            it.color = Color.RED
            it.style = Paint.Style.FILL
        }

        // 表针
        val path = Path().apply {
            moveTo((width - 20).toFloat(), height / 2f)
            lineTo(width.toFloat(), height / 2f - 10)
            lineTo(width.toFloat(), height / 2f + 10)
            close()
        }
        canvas.drawPath(path, paint)
    }

    /**
     * With height 600 and degree 12, the mark is 10, the offset is 40 and the line sits at y 260
     * (rect 259 to 261). The left edge is set by callers.
     */
    override fun getSampleRect(): Rect {
        val degreeStarter = (degree / 10).toInt() * 10
        val offset = ((degree - degreeStarter) * 20).toInt()
        val lineYPosition = height / 2 - offset
        val rect = Rect().apply {
            right = width
            top = lineYPosition - 1
            bottom = lineYPosition + 1
        }
        return rect
    }


    /**
     * Both branches save and restore the canvas around their transforms so they do not leak into
     * later draws.
     */
    fun drawLabel(canvas: Canvas, degreeStarter: Int, sampleRect: Rect) {
        if (isDegreeMode()) {
            canvas.save()
            paint.color = Color.WHITE
            paint.textSize = 30f
            val label = formatLabel(degree.roundToInt())
            val bounds = Rect()

            paint.getTextBounds(label, 0, label.length, bounds)
            // The readout ignores the tick and sits 40 px in from the right edge.
            canvas.translate(width - 40f, height / 2f - bounds.height() / 2f)
            // With currentOrientation at 270 this is a half turn, so the text runs leftward and
            // upside down. Its glyphs then hang below the translated point, which is why y is
            // raised by half the text height to centre them.
            canvas.rotate(currentOrientation - 90)
            canvas.drawText(label, 0f, 0f, paint)
            canvas.restore()
        } else {
            canvas.save()
            paint.color = Color.WHITE
            paint.textSize = 30f
            // Text size is set first so that formatCompass's 25 override for intercardinal labels
            // takes effect.
            val label = formatLabel(degreeStarter)
            // Multiples of 10 get a 5 px shift; the other branches both give 0. Here the shift
            // moves the label left, mirroring the left-hand view.
            val offset = if (degreeStarter % 10 == 0) {
                5f
            } else if (degreeStarter % 45 == 0) {
                -0f
            } else 0f
            val labelBounds = Rect()
            paint.getTextBounds(label, 0, label.length, labelBounds)
            if (labelBounds.bottom < 0 ||
                    labelBounds.top > width) {
            } else {
                // Centres the label on a point 50 px in from the right edge, less the offset, and
                // vertically on the tick line.
                canvas.translate(width - 30 - 20f - labelBounds.width() / 2f - offset, sampleRect.centerY() + labelBounds.height() / 2f)
                if (!isDegreeMode()) {
                    // Turns the label about its bounds' centre by currentOrientation; 270 is a
                    // quarter turn counter-clockwise.
                    canvas.rotate(currentOrientation, labelBounds.exactCenterX(), labelBounds.exactCenterY())
                }
                // Fades with its tick, set after color because setting color resets alpha.
                paint.alpha = computeAlpha(sampleRect.centerY())
                paint.setShadowLayer(2.0f, 0.0f, 0.0f, Color.argb(paint.alpha, 0, 0, 0))
                canvas.drawText(label, 0f, labelBounds.bottom.toFloat(), paint)
                canvas.restore()
            }
        }
    }


}
