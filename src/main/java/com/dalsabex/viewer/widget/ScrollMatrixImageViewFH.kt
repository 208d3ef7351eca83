/*
 * Lets the user drag a bitmap around inside the view by translating a private Matrix that
 * ImageView draws with the MATRIX scale type, and tracks a lock state plus a lock icon placed at
 * one corner of the displayed image. Touches pass from onTouchEvent into a GestureDetector whose
 * onScroll moves the matrix. applyEdgeTranslate then clamps the position, listeners are notified
 * and updateLockBitmap recomputes the icon's corner. Lifting the finger can snap the image to a
 * view corner, reports the final image state and schedules the icon to fade out three seconds
 * later. While locked, dragging is ignored and onTap is not reported.
 */
package com.dalsabex.viewer.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SizeF
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.dalsabex.viewer.R

import kotlin.math.abs

/**
 * 支持滑动,并以 matrix 提供图片变换（非 ImageView 本体变换）
 * 需要自定义变换动画时从 [getImageMatrix] 获取 matrix 变换值(translate)
 * 需要切换显示图片时调用 [setImageBitmap]
 *
 */
class ScrollMatrixImageViewFH(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Passes 0 as the default style attribute, giving the two-argument form that XML inflation
     * uses.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    companion object

    private lateinit var gestureDetector: GestureDetector
    /**
     * Set on the first onScroll of a drag so onScrollStart fires only once, and cleared again by
     * notifyImageChanged.
     */
    private var scrolling = false
    /**
     * When true, lifting the finger snaps an unlocked image to a view corner; toggled by
     * setEdgeEnable.
     */
    private var edgeEnabled = false

    // 外接的监听器
    private var onChangeListener: OnChangeListener? = null

    private val scratchMatrix = Matrix()
    private val imageMatrix = Matrix()
    private lateinit var lockPaint: Paint
    private lateinit var lockBitmap: Bitmap
    private var lockBitmapBounds: Rect? = null
    /**
     * Current angle in degrees, animated by rotateImage; between animations it holds 0, 90, 180 or
     * 270.
     */
    private var rotation = 0F
    /**
     * Cleared when the fade-out animation ends and set again by showLockNow.
     */
    private var showLock = true
    /**
     * Horizontal side (START or END) the icon last sat on, kept while the image touches neither
     * side edge of the view.
     */
    private var baseGravity = Gravity.END
    private var gravity = 0
    /**
     * Vertical side last chosen for the icon, reused while the image touches neither the top nor
     * the bottom of the view.
     */
    private var verticalGravity = Gravity.BOTTOM

    // 获取到的锁的资源图片
    private var lockRes = R.drawable.ic_reticle_locked
    /**
     * Icon position in view coordinates: one corner of the mapped image rectangle, sized to the
     * decoded bitmap.
     */
    private lateinit var lockBitmapLocation: Rect

    private val cachedMatrix = Matrix()

    private lateinit var lockFadeOutTask: Runnable
    private lateinit var lockFadeOutAnim: ValueAnimator
    /**
     * When true, onScroll does nothing, onTap is not reported and a release does not snap to an
     * edge.
     */
    var locked: Boolean = false

    /**
     * Kotlin runs this after the property initializers above it, so imageMatrix and the other
     * fields already exist when the detector and lock state are built.
     */
    init {
        initGestureDetector()
        initLockState()
    }

    /**
     * 判断触摸是否落在需忽略的区域, 当前始终返回 false
     */
    private fun shouldIgnoreTouch(event: MotionEvent?) = false

    /**
     * 滚动时更新锁的资源图片
     */
    private fun updateLockBitmap() {
        // Decodes the icon for the current lock state on every call, then picks which image corner
        // it belongs to.
        lockRes = if (locked) R.drawable.ic_reticle_locked else R.drawable.ic_reticle_unlocked
        lockBitmap = BitmapFactory.decodeResource(
            resources,
            lockRes
        )

        val bitmapWidth = lockBitmap.width
        val bitmapHeight = lockBitmap.height
        lockBitmapBounds = Rect(0, 0, bitmapWidth, bitmapHeight)

        // Maps the drawable's bounds through the current matrix to get the image rectangle in view
        // coordinates.
        val mockRectF = RectF(drawable.bounds)
        imageMatrix.mapRect(mockRectF)
        mockRectF.let {
            val left = mockRectF.left.toInt()
            val top = mockRectF.top.toInt()
            val right = mockRectF.right.toInt()
            val bottom = mockRectF.bottom.toInt()
            // The icon goes on the side opposite any view edge the image is within 10 px of. For
            // example, in a view 800 tall, an image with left 4 and top 5 gets BOTTOM|END, so the
            // icon sits at its bottom-right corner. An image touching no edge keeps the previous
            // sides.
            when {
                mockRectF.left < 10 -> {
                    when {
                        mockRectF.top < 10 -> {
                            gravity = Gravity.BOTTOM or Gravity.END
                            verticalGravity = Gravity.BOTTOM
                        }
                        mockRectF.bottom > height - 10 -> {
                            gravity = Gravity.TOP or Gravity.END
                            verticalGravity = Gravity.TOP
                        }
                        else -> gravity = Gravity.END or verticalGravity
                    }
                    baseGravity = Gravity.END
                }
                mockRectF.right > width - 10 -> {
                    when {
                        mockRectF.top < 10 -> {
                            gravity = Gravity.BOTTOM or Gravity.START
                            verticalGravity = Gravity.BOTTOM
                        }
                        mockRectF.bottom > height - 10 -> {
                            gravity = Gravity.TOP or Gravity.START
                            verticalGravity = Gravity.TOP
                        }
                        else -> gravity = Gravity.START or verticalGravity
                    }
                    baseGravity = Gravity.START
                }

                mockRectF.top < 10 -> {
                    gravity = baseGravity or Gravity.BOTTOM
                    verticalGravity = Gravity.BOTTOM
                }

                mockRectF.bottom > height - 10 -> {
                    gravity = baseGravity or Gravity.TOP
                    verticalGravity = Gravity.TOP
                }
                else -> gravity = baseGravity or verticalGravity
            }

            // baseGravity is always START or END and verticalGravity always TOP or BOTTOM, so
            // gravity matches one of the four corner cases below.
            when (gravity) {
                Gravity.TOP or Gravity.START -> {
                    lockBitmapLocation = Rect(
                        left,
                        top,
                        left + lockBitmap.width,
                        top + lockBitmap.height
                    )
                }
                Gravity.TOP or Gravity.END -> {
                    lockBitmapLocation = Rect(
                        right - lockBitmap.width,
                        top,
                        right,
                        top + lockBitmap.height
                    )
                }
                Gravity.BOTTOM or Gravity.START -> {
                    lockBitmapLocation = Rect(
                        left,
                        bottom - lockBitmap.height,
                        left + lockBitmap.width,
                        bottom
                    )
                }
                Gravity.BOTTOM or Gravity.END -> {
                    lockBitmapLocation = Rect(
                        right - lockBitmap.width,
                        bottom - lockBitmap.height,
                        right,
                        bottom
                    )
                }
            }
        }

    }

    /**
     * 停止锁隐身的 task
     * 并设置为立即完全不透明
     */
    private fun showLockNow() {
        // Cancelling a running fade calls its end listener, which clears showLock, so showLock has
        // to be set true after the cancel. removeCallbacks drops any pending delayed fade start.
        lockFadeOutAnim.cancel()
        removeCallbacks(lockFadeOutTask)
        showLock = true
        lockPaint.alpha = 255
        invalidate()
    }

    /**
     * 滑动监听
     */
    private fun initGestureDetector() {
        // With the MATRIX scale type, ImageView draws with the matrix given to setImageMatrix,
        // which is how the translations here take effect.
        super.setScaleType(ImageView.ScaleType.MATRIX)
        gestureDetector = GestureDetector(
            context,
            object : GestureDetector.OnGestureListener {
                override fun onDown(e: MotionEvent?): Boolean {
                    if (e == null) return false
                    // Returning false for a down outside the image lets onTouchEvent fall through
                    // to super, so the view normally gets no further events of that gesture and
                    // the image cannot be dragged from outside it.
                    if (!isTouchOnImage(e)) return false
                    if (showLock) {
                        if (shouldIgnoreTouch(e)) return true
                    }

                    // MARK: 锁为显示状态时, 不响应上述时间需要重置状态(透明度),
                    // MARK: 所以这里需要将事件向下分发
                    showLockNow()

                    // onTap 需要在锁非 locked 状态下才生效
                    if (!locked) onChangeListener?.onTap()

                    return true
                }

                override fun onShowPress(e: MotionEvent?) {

                }

                override fun onSingleTapUp(e: MotionEvent?) = false

                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    // Consumes the move without translating while locked.
                    if (locked) return true

                    // MARK: e1 为按下时刻对应事件, 判断按下的对应时刻, 如果在指定区域(移动到锁上)则手动忽略该次移动
                    if (e1 != null && shouldIgnoreTouch(e1)) return true

                    if (!scrolling) {
                        onChangeListener?.onScrollStart()
                        scrolling = true
                    }
                    // distanceX and distanceY are the previous position minus the current one, so
                    // negating them moves the image with the finger.
                    imageMatrix.postTranslate(-distanceX, -distanceY)
                    // Clamping happens before listeners hear the new position, so
                    // onPositionChanged reports the clamped location.
                    applyEdgeTranslate()
                    notifyPositionChanged()
                    updateLockBitmap()
                    return false
                }

                override fun onLongPress(e: MotionEvent?) {
                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    return false
                }
            })
        // With long press off, a finger held still before moving still produces onScroll calls
        // instead of the gesture turning into a long press.
        gestureDetector.setIsLongpressEnabled(false)
    }

    /**
     * Moves the image by a relative offset in pixels and clamps it. It then reports both the
     * position and the final image state, which also clears scrolling.
     */
    fun translateImage(x: Int, y: Int) {
        imageMatrix.postTranslate(x.toFloat(), y.toFloat())
        applyEdgeTranslate()
        notifyPositionChanged()
        updateLockBitmap()
        notifyImageChanged()
    }

    /**
     * Maps the requested angle to a stored angle (0→0, 90→270, 180→180, anything else→90), then
     * animates from the current angle over 300 ms.
     */
    fun rotateImage(rotation: Int) {
        var target = 0F
        when (rotation) {
            0 -> target = rotation.toFloat()
            90 -> target = 270F
            180 -> target = rotation.toFloat()
            else -> target = 90F
        }

        // The end value is shifted by 360 in some cases: from 0 toward 270 it animates 0→-90, from
        // 270 toward 0 it animates 270→360, from 270 toward 90 it animates 270→450, and from 180
        // toward 0 it animates 180→360.
        var finalRotation = target
        if (this.rotation == 0F && finalRotation == 270F) {
            finalRotation -= 360F
        } else if (this.rotation == 270F) {
            if (finalRotation == 0F) {
                finalRotation += 360F
            } else if (finalRotation == 90F) {
                finalRotation = 90F + 360F
            }
        } else if (this.rotation == 180F && finalRotation == 0F) {
            finalRotation += 360
        }

        ValueAnimator.ofFloat(this.rotation, finalRotation).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { onRotateUpdate(it) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Stores the unshifted target so rotation is back within 0..270 after values
                    // like -90 or 360 were used for the animation.
                    this@ScrollMatrixImageViewFH.rotation = target
                    invalidate()
                }
            })
            start()
        }
    }

    fun setImageTranslate(x: Float, y: Float) {
        // setTranslate replaces the whole matrix, so x and y become the entire translation rather
        // than an offset, and no edge clamp is applied.
        imageMatrix.setTranslate(x, y)
        setImageMatrix(imageMatrix)
        updateLockBitmap()
    }

    /**
     * Centre of the mapped image in view pixels, truncated toward zero to ints.
     */
    fun getCenterPosition(): IntArray {
        val mockRectF = RectF(drawable.bounds)
        imageMatrix.mapRect(mockRectF)
        return mockRectF.let { intArrayOf(it.centerX().toInt(), it.centerY().toInt()) }
    }

    /**
     * Size after the matrix is applied; with no drawable it returns 0×0.
     */
    fun getImageSize(): SizeF {
        if (drawable == null) {
            return SizeF(0F, 0F)
        }
        val mockRectF = RectF(drawable.bounds)
        imageMatrix.mapRect(mockRectF)
        val width = mockRectF.width()
        val height = mockRectF.height()
        return SizeF(width, height)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    /**
     * Release handling runs before the detector sees ACTION_UP: an optional corner snap, then the
     * final image report and the delayed fade of the lock icon.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            if (edgeEnabled && !locked) snapToEdge(
                event.x,
                event.y
            )
            // 滚动到锁上的事件需要特殊处理, 点击锁需要反转锁状态
            if (shouldIgnoreTouch(event)) {
                setLock(!this.locked)
            }
            notifyImageChanged()
            scheduleFadeOut()
        }
        // The detector's result decides consumption; when it returns false, ImageView's default
        // handling answers instead.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    /**
     * Callbacks for drag and release; onTap has an empty default, and the other three must be
     * implemented.
     */
    interface OnChangeListener {
        fun onTap() {}

        fun onScrollStart()

        fun onPositionChanged(x: Float, y: Float)

        /**
         * Fired on release and after translateImage with the mapped left, top and centre; the last
         * argument carries the current locked value.
         */
        fun onImageChanged(
            left: Float,
            top: Float,
            centerX: Float,
            centerY: Float,
            imagePlaying: Boolean
        )
    }

    /**
     * lockBitmapLocation starts as the drawable's bounds, or as an empty Rect when no drawable is
     * set yet.
     */
    private fun initLockState() {
        lockPaint = Paint()
        lockRes = if (locked) R.drawable.ic_reticle_locked else R.drawable.ic_reticle_unlocked
        lockBitmap = BitmapFactory.decodeResource(
            resources,
            lockRes
        )

        val bitmapWidth = lockBitmap.width
        val bitmapHeight = lockBitmap.height
        lockBitmapBounds = Rect(0, 0, bitmapWidth, bitmapHeight)

        lockBitmapLocation =
            drawable?.let { Rect(it.bounds.left, it.bounds.top, it.bounds.right, it.bounds.bottom) } ?: Rect()

        // Alpha falls linearly from 255 to 0 over 300 ms; when the animation ends, showLock is
        // cleared.
        lockFadeOutAnim = ValueAnimator.ofInt(255, 0).apply {
            interpolator = LinearInterpolator()
            duration = 300
            addUpdateListener { onFadeUpdate(it) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
                    super.onAnimationEnd(animation, isReverse)
                    showLock = false
                    invalidate()
                }
            })
        }

        // Posted by scheduleFadeOut and removed by showLockNow, so the fade starts only after
        // three seconds with no down on the image and no setLock call.
        lockFadeOutTask = Runnable { startFadeOut() }
    }

    private fun onFadeUpdate(valueAnimator: ValueAnimator) {
        val alpha = valueAnimator.animatedValue as Int
        lockPaint.alpha = alpha
        invalidate()
    }

    private fun onRotateUpdate(valueAnimator: ValueAnimator) {
        this.rotation = valueAnimator.animatedValue as Float
        invalidate()
    }

    private fun startFadeOut() {
        lockFadeOutAnim.start()
    }

    private fun scheduleFadeOut() {
        // Each ACTION_UP posts another copy; removeCallbacks in showLockNow clears all pending
        // copies at once.
        postDelayed(lockFadeOutTask, 3000)
    }

    /**
     * Hit test against the matrix-mapped image rectangle. The comparisons are strict, so a touch
     * exactly on an edge counts as outside.
     */
    private fun isTouchOnImage(e: MotionEvent?): Boolean {
        if (e == null) return false

        val x = e.x
        val y = e.y

        if (drawable == null) return false
        val mockRectF =
            RectF(drawable.bounds).apply { imageMatrix.mapRect(this) }
        val centerX = mockRectF.centerX()
        val centerY = mockRectF.centerY()
        val vCenterX = width / 2
        val vCenterY = height / 2
        val vWidthHalf = mockRectF.width() / 2
        val vHeighHalf = mockRectF.height() / 2

        return x > mockRectF.left && x < mockRectF.right &&
                y > mockRectF.top && y < mockRectF.bottom
    }

    /**
     * The release point, not the image position, chooses the corner. For example, with a view
     * 1000×800, an image 400×300 and a release at (700, 100), x is past 500 and y is not past 400,
     * so the image moves to (600, 0), the top-right corner.
     */
    private fun snapToEdge(x: Float, y: Float) {
        if (drawable == null) return
        val mockRectF = RectF(drawable.bounds)
        imageMatrix.mapRect(mockRectF)

        val vWidth = width
        val vHeight = height
        val iWidth = mockRectF.width()
        val iHeight = mockRectF.height()

        val halfWidth = vWidth / 2
        setImageTranslate(
            if (x > halfWidth) {
                vWidth - iWidth
            } else {
                0F
            },
            if (y > vHeight / 2) {
                vHeight - iHeight
            } else {
                0F
            }
        )
    }

    /**
     * Also ends the drag by clearing scrolling, so the next onScroll fires onScrollStart again.
     */
    private fun notifyImageChanged() {
        if (drawable == null) return
        val mockRectF = RectF(drawable.bounds)
        imageMatrix.mapRect(mockRectF)
        onChangeListener?.onImageChanged(
            mockRectF.left,
            mockRectF.top,
            mockRectF.centerX(),
            mockRectF.centerY(),
            locked
        )
        scrolling = false
    }

    /**
     * Reports only the mapped top-left, after every scroll step and every translateImage.
     */
    private fun notifyPositionChanged() {
        if (drawable == null) return
        val mockRectF = RectF(drawable.bounds)
        imageMatrix.mapRect(mockRectF)
        onChangeListener?.onPositionChanged(mockRectF.left, mockRectF.top)
    }

    /**
     * 更新位置后需要进行图片边缘校正
     */
    private fun applyEdgeTranslate() {
        if (drawable == null) return

        val mockRectF = RectF(drawable.bounds)
        imageMatrix.mapRect(mockRectF)

        val centerX = mockRectF.centerX()
        val centerY = mockRectF.centerY()
        val vWidth = width
        val vHeight = height
        val iWidth = mockRectF.width()
        val iHeight = mockRectF.height()
        // 允许越界的距离: 图片尺寸的一半减去 10
        val halfWidth = iWidth * 0.5F - 10
        val halfHeight = iHeight * 0.5F - 10
        // For example, a view 1000 wide and an image 400 wide give a margin of 190, so the allowed
        // span is -190..1190. An image whose left is -300 is shifted right by 110, to -190.
        val safeEdge =
            RectF(
                -halfWidth,
                -halfHeight,
                vWidth + halfWidth,
                vHeight + halfHeight
            )
        // 左侧越界或者右侧越界
        var translateX = when {
            mockRectF.left < safeEdge.left -> abs(mockRectF.left - safeEdge.left)
            mockRectF.right > safeEdge.right -> -abs(mockRectF.right - safeEdge.right)
            else -> 0F
        }

        // 顶部越界, 底部越界
        var translateY = when {
            mockRectF.top < safeEdge.top -> abs(mockRectF.top - safeEdge.top)
            mockRectF.bottom > safeEdge.bottom -> -abs(mockRectF.bottom - safeEdge.bottom)
            else -> 0F
        }

        imageMatrix.postTranslate(translateX, translateY)
        // Handing the matrix to setImageMatrix is what makes ImageView draw with the new offset.
        setImageMatrix(imageMatrix)
    }

    /**
     * Only changes how the next release behaves; the image is not moved here.
     */
    fun setEdgeEnable(enable: Boolean) {
        edgeEnabled = enable
        invalidate()
    }

    /**
     * Refreshes the icon for the new state and makes it fully visible, cancelling any pending or
     * running fade.
     */
    fun setLock(locked: Boolean) {
        this.locked = locked
        updateLockBitmap()
        showLockNow()
    }

    fun setOnChangeListener(listener: OnChangeListener?) {
        this.onChangeListener = listener
    }
}
