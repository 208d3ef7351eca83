/*
 * Shows an image through a Matrix that one finger drags and two fingers zoom. At gesture start the
 * current image matrix is copied into savedMatrix. Each move rebuilds matrix from that copy plus
 * the total offset or the clamped scale ratio. updateImageMatrix then pulls the image back inside
 * the view edges, applies the matrix and reports scale and translation to the listener given to
 * setDragZoomListener. zoomTo sets the matrix outside this path.
 */
package com.dalsabex.viewer.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class MatrixImageView : AppCompatImageView {

    private var mode: Int = MODE_NONE //记录图片操作模式
    private val savedMatrix = Matrix()
    private val startPoint = PointF()
    private val midPoint = PointF()
    private val matrix = Matrix()
    private var scale: Float = 1f
    val minScale: Float = 0.2f
    val maxScale: Float = 2f
    private var startDistance: Float = 0.0f
    private var dragDx: Float = 0.0f
    private var dragDy: Float = 0.0f
    /**
     * Returns a factor that keeps the horizontal scale (values[0]) within minScale..maxScale.
     * During a zoom, matrix has just been reset to savedMatrix, so this is the scale at gesture
     * start. Example: current 1.5 and delta 2 give 3, so 2 / 1.5 ≈ 1.33 is returned; current 0.5
     * and delta 0.3 give 0.15, so 0.4 is returned.
     */
    private fun clampScale(deltaScale: Float): Float {
        val values = FloatArray(9).apply { matrix.getValues(this) }
        val currentScale = values[0]// 水平方向的缩放
        drawable?.bounds?.width()
        val imageViewWidth = this.width
        // 判断最小缩放
        if ((deltaScale * currentScale) < minScale) {
            return minScale / currentScale
        }
        // 判断最大缩放
        if ((deltaScale * currentScale) > maxScale) {
            return maxScale / currentScale
        }
        return deltaScale
    }
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // ImageView only applies imageMatrix in ScaleType.MATRIX, so the scale type is forced
        // here.
        initScaleType()
    }

    private fun initScaleType() {
        setMatrixScaleType()
    }

    private fun setMatrixScaleType() {
        if (scaleType != ScaleType.MATRIX) {
            scaleType = ScaleType.MATRIX
        }
    }


    /**
     * Works on the drawable bounds mapped through matrix, which is the image rect on screen. With
     * no drawable, nothing is applied or reported.
     */
    private fun updateImageMatrix(){
        val rect = drawable?.bounds ?: return
        val rectF = RectF(rect)
        matrix.mapRect(rectF)
        val viewWidth  = this.width
        val viewHeight  = this.height
        val rectW = rectF.width()
        val rectH = rectF.height()
        // These are 1.2 times the on-screen size and are subtracted from the reported translation,
        // so a 500 px wide image at transX 0 reports -600.
        val w = rectW * 1.2f
        val h = rectH * 1.2f
        var translateHori = 0f // 左右移动
        var translateVerti = 0f // 垂直移动

        // Left is checked before right and top before bottom, so an image overflowing both sides
        // gets only its left or top edge aligned. Example: left at -30 gives +30.
        translateHori = when{
            // 左侧
            rectF.left < 0 ->{
               abs(rectF.left - 0f)
            }
            // 右侧
            rectF.right > viewWidth.toFloat() ->{
                -abs(rectF.right - viewWidth.toFloat())
            }
            else ->0f
        }
        translateVerti = when{
            // 顶部
            rectF.top < 0 ->{
                abs(rectF.top - 0f)
            }
            // 底部
            rectF.bottom > viewHeight.toFloat() ->{
                -abs(rectF.bottom - viewHeight.toFloat())
            }
            else ->0f
        }
        // 平移后更新矩阵
        matrix.postTranslate(translateHori,translateVerti)
        imageMatrix=matrix
        val values = FloatArray(9)
        matrix.getValues(values)
        val mscale_x = values[0]
        val mtrans_x = values[2]
        val mtrans_y = values[5]
        dragZoomListener?.invoke(mscale_x, mtrans_x - w, mtrans_y - h)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        } else {
            when (event.action and MotionEvent.ACTION_MASK) {
                // 第一个手指按下
                MotionEvent.ACTION_DOWN -> {
                    // Returning true keeps the rest of the gesture coming to this view.
                    // savedMatrix and startPoint are the base that each drag move is measured
                    // from.
                    mode = MODE_DRAG
                    savedMatrix.set(imageMatrix)
                    startPoint.set(event.x,event.y)
                    return true
                }
                // 第二个手指按下
                MotionEvent.ACTION_POINTER_DOWN -> {
                    val dx = event.getX(1) - event.getX(0)
                    val dy = event.getY(1) - event.getY(0)
                    val distance = sqrt(dx.pow(2) + dy.pow(2))
                    // Spans of 10 px or less don't start a zoom, which keeps startDistance away
                    // from near zero.
                    if (distance > 10f) {
                        mode = MODE_ZOOM
                        savedMatrix.set(imageMatrix)

                        val centerX = (event.getX(1) + event.getX(0)) / 2
                        val centerY = (event.getY(1) + event.getY(0)) / 2
                        midPoint.set(centerX, centerY)
                        startDistance = distance
                    }
                }
                MotionEvent.ACTION_POINTER_UP -> {}
                MotionEvent.ACTION_MOVE -> {
                    // Offsets are applied to savedMatrix rather than added to matrix, so moves do
                    // not pile up. After a second finger lifts, mode stays MODE_ZOOM, and
                    // one-finger moves are ignored until the next ACTION_DOWN.
                    if (mode == MODE_DRAG && event.pointerCount == 1) {
                        //单指移动 处理单个手指图像的拖动情况
                        val dx = event.getX() - startPoint.x
                        val dy = event.getY() - startPoint.y
                        matrix.set(savedMatrix)
                        matrix.postTranslate(dx, dy)
                        dragDx = dx
                        dragDy = dy
                        updateImageMatrix()
                    } else if (mode == MODE_ZOOM && event.pointerCount == 2) {
                        //双指移动 处理双个手指图像的缩放情况
                        val dx = event.getX(1) - event.getX(0)
                        val dy = event.getY(1) - event.getY(0)
                        val distance = sqrt(dx.pow(2) + dy.pow(2))
                        if (distance > 10f) {
                            // This is the span now over the span at the second finger down: 300 px
                            // against 200 px gives 1.5.
                            val tScale = distance / startDistance

                            matrix.set(savedMatrix)
                            val clamp = clampScale(tScale)
                            matrix.postScale(clamp, clamp, width.toFloat() * 1.0f / 2, height.toFloat() * 1.0f / 2)
                            scale = clamp
                            updateImageMatrix()
                        }

                    }
                }
                // 单指抬起后无其他手指按压
                MotionEvent.ACTION_UP -> {
                    mode = MODE_NONE
                }
            }
            return super.onTouchEvent(event)
        }
    }

    private var dragZoomListener: ((scaleX: Float, transX: Float, transY: Float) -> Unit)? =
        null

    fun setDragZoomListener(listener: ((scaleX: Float, transX: Float, transY: Float) -> Unit)?) {
        dragZoomListener = listener
    }


    /**
     * Replaces the matrix with a scale of zoom about (posX, posY), dropping any earlier
     * translation. It skips clampScale and updateImageMatrix, so there is no edge alignment and no
     * listener call.
     */
    fun zoomTo(posX: Float, posY: Float, zoom: Float) {
        matrix.setScale(zoom,zoom,posX,posY)
        imageMatrix = matrix
    }


    private companion object {
        private const val MODE_NONE = 0
        private const val MODE_DRAG = 1
        private const val MODE_ZOOM = 2
    }


}
