/*
 * Draws a vertical scale on the left edge, with a red pointer at mid-height and ticks that scroll
 * past it at 20 px per degree, so the value under the pointer equals degree. getSampleRect gives a
 * 2 px line for the current ten-degree mark. The major, minor and fine loops shift copies of it by
 * fixed pixel steps and widen them to 30, 20 or 15 px. computeAlpha fades ticks and labels from
 * full at the centre to none at the edges. drawLabel either prints a fixed degree readout or
 * places compass marks beside the ticks.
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
 * Description: 左侧指示器
 */
class LeftIndicatorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AbstractIndicatorView(context, attrs, defStyleAttr) {


    /**
     * drawLabel turns compass labels by this angle about their bounds' centre. On Android, 90 is a
     * quarter turn clockwise.
     */
    override var currentOrientation = 90f

    companion object

    /**
     * Falls off linearly from 255 at mid-height. With height 800, y 600 is 200 px from the centre,
     * giving (1 - 0.5) * 255 = 127. Anything above or below the view gets 0.
     */
    private fun computeAlpha(yPos: Int): Int = if (yPos < 0 || yPos > height) 0 else {
        val center = height / 2f
        val offset = if (center > yPos) center - yPos else yPos - center
        ((1 - (offset / center)) * 255).toInt()
    }

    /**
     * One major tick every 200 px, which is 10 degrees. With height 800 and degree 37.5, i runs
     * from -4 to 4: tick 0 sits at y 250 labelled 30, and tick 1 sits at y 450 labelled 40.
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
                right = 30
            }
            // Labels grow by 10 per step downward, matching the 200 px spacing.
            val degreeStarter = (degree / 10).toInt() * 10 + i * 10

            // The label is drawn before the off-screen check, so it does not depend on the tick
            // being visible.
            drawLabel(canvas, degreeStarter, sampleRect)

            if (sampleRect.bottom < 0 ||
                    sampleRect.top > height) {
                continue
            }
            // Set after color, because setting color resets alpha to 255. The shadow takes the
            // same alpha so it fades with the tick.
            paint.alpha = computeAlpha(sampleRect.centerY())
            paint.setShadowLayer(2.0f, 0.0f, 0.0f, Color.argb(paint.alpha, 0, 0, 0))
            canvas.drawRect(sampleRect, paint)
        }
    }

    /**
     * One minor tick every 40 px, which is 2 degrees. Every fifth one falls on a major tick's 200
     * px position, so it is skipped.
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
                right = 20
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
     * Inflates the drawable and renders it into a new 40x20 bitmap on each frame. The gradient
     * runs right to left, and the bitmap is centred vertically on the left edge.
     */
    override fun drawGradientShadow(canvas: Canvas) {
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.viewer_indicator_shadow, null) as GradientDrawable
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)

        drawable.apply {
            val bitmapCanvas = Canvas(bitmap)
            orientation = GradientDrawable.Orientation.RIGHT_LEFT
            setBounds(0, 0, bitmap.width, bitmap.height)
            draw(bitmapCanvas)
        }
        // The paint still holds whatever the previous frame's last draw step left on it.
        canvas.drawBitmap(bitmap, 0f, (height - bitmap.height) / 2f, paint)
        bitmap.recycle()
    }


    /**
     * One fine tick every 20 px, which is one degree. Even i would land on a minor or major
     * position, so only odd i is drawn.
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
                right = 15
            }

            val degreeFine = (degree / 10).toInt() * 10 + i * 1

            // The ten-degree base plus an odd i is odd, so this catches 45, 135, 225 and 315 and
            // their negatives, while cardinal values come from the major loop.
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
     * The triangle has a 20 px base on the left edge and its tip 20 px inward at mid-height.
     */
    override fun drawPointer(canvas: Canvas) {
        paint.let {
            it.color = Color.RED
            it.style = Paint.Style.FILL
        }

        // 表针
        val path = Path().apply {
            moveTo(0f, height / 2f - 10)
            lineTo(0f, height / 2f + 10)
            lineTo(20f, height / 2f)
            close()
        }
        canvas.drawPath(path, paint)
    }

    /**
     * Truncates degree to its ten-degree mark and moves the line up 20 px per degree past it. With
     * height 800 and degree 37.5, the mark is 30, the offset is 150, and the line sits at y 250
     * (rect 249 to 251). Truncation goes toward zero, so -7.5 puts mark 0 at y 550. The right edge
     * is left for callers to set.
     */
    override fun getSampleRect(): Rect {
        val degreeStarter = (degree / 10).toInt() * 10
        val offset = ((degree - degreeStarter) * 20).toInt()
        val lineYPosition = height / 2 - offset
        val rect = Rect().apply {
            left = 0
            top = lineYPosition - 1
            bottom = lineYPosition + 1
        }
        return rect
    }


    /**
     * In degree mode the tick is ignored. The rounded current degree (37.5 gives "38°") is drawn
     * beside the pointer at x 40, with the baseline half the text height below centre so it sits
     * level with the pointer.
     */
    fun drawLabel(canvas: Canvas, degreeStarter: Int, sampleRect: Rect) {
        if (isDegreeMode()) {
            paint.color = Color.WHITE
            paint.textSize = 30f
            val label = formatLabel(degree.roundToInt())
            val bounds = Rect()

            paint.getTextBounds(label, 0, label.length, bounds)
            canvas.drawText(label, 40f, height / 2f + bounds.height() / 2f, paint)
            return
        }

        canvas.save()
        paint.color = Color.WHITE
        paint.textSize = 30f
        // Text size is set before formatting so that formatCompass's 25 override for intercardinal
        // labels takes effect.
        val label = formatLabel(degreeStarter)
        // Multiples of 10 shift right by 5 px. The other two branches both give 0.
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
            // Centres the label horizontally on 50 px plus the offset, and vertically on the
            // tick's line.
            canvas.translate(50f - labelBounds.width() / 2f + offset, sampleRect.centerY() + labelBounds.height() / 2f)
            if (!isDegreeMode()) {
                canvas.rotate(currentOrientation, labelBounds.exactCenterX(), labelBounds.exactCenterY())
            }
            // Fades the label like its tick, set after color for the same alpha-reset reason.
            paint.alpha = computeAlpha(sampleRect.centerY())
            paint.setShadowLayer(2.0f, 0.0f, 0.0f, Color.argb(paint.alpha, 0, 0, 0))
            canvas.drawText(label, 0f, labelBounds.bottom.toFloat(), paint)
            canvas.restore()
        }
    }

}
