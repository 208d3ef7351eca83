/*
 * Shows one upload cell of a picture grid: an image area with a delete button overlapping its
 * top-end corner, both built in code from styled attributes. The nullable path is the only state.
 * When it is null, the cell shows the placeholder and a tap asks the host to add a picture. When
 * it is set, a tap reports that path. loadFromPath and loadFromUri set the path, start a spin
 * animation and hand the image to Glide, whose callback stops the spin. Delete visibility is
 * refreshed in onLayout, so each state change ends with requestLayout.
 */
package com.hikvision.b_sight_setting.views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hikvision.b_sight_setting.R
import hik.common.sight.businesscommon.capture.UriUtils
import hik.common.sight.businesscommon.utils.getDp

class ImageUploadView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * 宫格的图片
     */
    private lateinit var pictureView: ImageView

    /**
     * 删除按钮
     */
    private lateinit var deleteView: ImageView

    /**
     * 带图片的宫格的图片地址，变化时通知 pathChangeListener
     */
    var path: String? = null
        /**
         * Every assignment notifies pathChangeListener, including a repeated value and the null
         * written on delete; only this class can assign it.
         */
        private set(value) {
            field = value
            pathChangeListener?.invoke(value)
        }

    /**
     * 占位图片的 Drawable
     */
    private var placeholderDrawable: Drawable? = null

    /**
     * 带图片的宫格的背景
     */
    private var pictureBackground: Drawable? = null

    /**
     * 加载中的图片Drawable
     */
    private var loadingDrawable: Drawable? = null

    /**
     * 删除按钮的 Drawable
     */
    private var deleteIcon: Drawable? = null

    /**
     * 带图片的宫格的宽度
     */
    private var pictureWidth = 0

    /**
     * 带图片的宫格的高度
     */
    private var pictureHeight = 0

    /**
     * 删除按钮的宽度
     */
    private var deleteWidth = 0

    /**
     * 删除按钮的高度
     */
    private var deleteHeight = 0

    // 加载中动画
    private var animator: ObjectAnimator? = null

    /**
     * Host callbacks, each optional and replaced by its setter; while one is null its event only
     * changes the view's own state.
     */
    private var addListener: (() -> Unit)? = null

    private var deleteListener: (() -> Unit)? = null

    private var picListener: ((String) -> Unit)? = null

    private var pathChangeListener: ((String?) -> Unit)? = null

    // 图片加载结束（成功或失败）时停止加载动画
    private val imageLoadListener = ImageLoadListener()

    /**
     * Order matters: sizes and drawables must be read before initViews uses them, and the child
     * views must exist before click listeners are attached.
     */
    init {
        // 读取 ImageUploadView 的自定义属性值
        readAttributes(context, attrs)
        // 初始化直接布局
        initViews(context)
        // 初始化事件监听
        setupClickListeners()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ImageUploadView, 0, 0
        )
        try {
            placeholderDrawable = typedArray.getDrawable(R.styleable.ImageUploadView_placeholderDrawable)
            deleteIcon = typedArray.getDrawable(R.styleable.ImageUploadView_deleteIcon)
            pictureBackground = typedArray.getDrawable(R.styleable.ImageUploadView_pictureBackground)
            loadingDrawable = typedArray.getDrawable(R.styleable.ImageUploadView_loadingDrawable)
            // Sizes default to 120dp for the picture and 24dp for the delete button when the
            // layout does not set them.
            pictureWidth = typedArray.getDimensionPixelSize(R.styleable.ImageUploadView_pictureWidth, getDp(120))
            pictureHeight = typedArray.getDimensionPixelSize(R.styleable.ImageUploadView_pictureHeight, getDp(120))
            deleteWidth = typedArray.getDimensionPixelSize(R.styleable.ImageUploadView_deleteWidth, getDp(24))
            deleteHeight = typedArray.getDimensionPixelSize(R.styleable.ImageUploadView_deleteHeight, getDp(24))
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            typedArray.recycle()
        }
    }

    private fun initViews(context: Context) {
        pictureView = ImageView(context)
        deleteView = ImageView(context)
        // The picture is inset by half the delete button's size. With the 24dp default, it starts
        // 12dp down and 12dp in from the end, so the 24dp button pinned to top-end has its centre
        // on the picture's top-right corner.
        val pictureLayoutParams = LayoutParams(pictureWidth, pictureHeight).apply {
            topMargin = deleteHeight / 2
            marginEnd = deleteWidth / 2
        }
        val deleteLayoutParams = LayoutParams(deleteWidth, deleteHeight).apply {
            gravity = Gravity.TOP or Gravity.END
        }
        pictureView.setImageDrawable(placeholderDrawable)
        pictureView.background = pictureBackground
        deleteView.setImageDrawable(deleteIcon)
        addView(pictureView, pictureLayoutParams)
        addView(deleteView, deleteLayoutParams)
    }

    /**
     * Only null counts as empty; any assigned string, whatever its content, makes the cell behave
     * as holding a picture.
     */
    private fun isPathEmpty(): Boolean {
        return path == null
    }

    private fun updateDeleteVisibility() {
        deleteView.visibility = if (isPathEmpty()) View.GONE else View.VISIBLE
    }

    private fun onDeleteClicked(v: View) {
        // Clearing path first fires pathChangeListener with null before deleteListener runs; the
        // layout request then makes onLayout hide the delete button.
        path = null
        pictureView.setImageDrawable(placeholderDrawable)
        deleteListener?.invoke()
        invalidate()
        requestLayout()
    }

    private fun onPictureClicked(v: View) {
        // A tap on the empty cell asks the host to add a picture; otherwise the current path goes
        // to picListener.
        if (isPathEmpty()) {
            addListener?.invoke()
        } else {
            path?.let { picListener?.invoke(it) }
        }
    }

    private fun setupClickListeners() {
        deleteView.setOnClickListener {
            onDeleteClicked(it)
        }
        pictureView.setOnClickListener {
            onPictureClicked(it)
        }
    }

    private fun startLoadingAnimation() {
        // Spins only when a loading drawable was configured. The previous animator is cancelled
        // first so two animations never drive the same rotation. The new one turns pictureView
        // through 360 degrees every 1000 ms and repeats until cancelled.
        loadingDrawable?.let {
            animator?.cancel()
            animator = ObjectAnimator.ofFloat(pictureView, "rotation", 0f, 360f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                start()
            }
        }
    }

    private fun stopLoadingAnimation() {
        if (loadingDrawable != null) {
            animator?.cancel()
            // Resetting the angle keeps the loaded or error image from being left tilted where the
            // spin was cut off.
            pictureView.rotation = 0f
        }
    }

    private inner class ImageLoadListener : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            stopLoadingAnimation()
            // Returning false lets Glide go on to place the error drawable into pictureView.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            stopLoadingAnimation()
            // Returning false lets Glide set the loaded drawable into pictureView itself.
            return false
        }
    }

    /**
     * 根据本地的地址加载图片
     */
    fun loadFromPath(path: String) {
        this.path = path
        startLoadingAnimation()
        // The loading drawable shows while Glide works and R.drawable.placeholder shows on
        // failure, not the placeholder attribute; the listener ends the spin in both cases.
        Glide.with(context)
            .load(path)
            .placeholder(loadingDrawable)
            .error(R.drawable.placeholder)
            .listener(imageLoadListener)
            .into(pictureView)
        invalidate()
        requestLayout()
    }

    /**
     * 根据 URI 加载图片
     */
    fun loadFromUri(uri: Uri) {
        // The stored path comes from UriUtils, while Glide loads the Uri itself, so the shown
        // image does not depend on that path.
        path = UriUtils.getPathFromUri(context, uri)
        startLoadingAnimation()
        Glide.with(context)
            .load(uri)
            .placeholder(loadingDrawable)
            .error(R.drawable.placeholder)
            .listener(imageLoadListener)
            .into(pictureView)
        invalidate()
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after each layout pass, which is why loading and deleting call requestLayout: it
        // keeps the delete button hidden exactly while path is null.
        updateDeleteVisibility()
    }

    /**
     * 点击加号的监听
     */
    fun setAddListener(listener: () -> Unit) {
        addListener = listener
    }

    /**
     * 点击删除按钮的监听
     */
    fun setDeleteListener(listener: () -> Unit) {
        deleteListener = listener
    }

    /**
     * 图片地址变化的监听
     */
    fun setPathChangeListener(listener: (String?) -> Unit) {
        pathChangeListener = listener
    }

    /**
     * 图片单击监听，不包括加号的单击
     */
    fun setPicListener(listener: (String) -> Unit) {
        picListener = listener
    }

    companion object
}
