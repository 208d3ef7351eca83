/*
 * Draws the load-more footer of a SmartRefreshLayout list as one image that grows with the upward
 * drag and then animates while loading. The refresh layout drives it through its callbacks.
 * onPullingUp scales the image and starts an animation once the drag reaches the full footer
 * height. onStateChanged sets the pull image and starts the loading animation. onFinish stops any
 * running frame animation and clears the started flag for the next pull. At each step,
 * GlobalState.useRotateAnimation() picks between a view animation loaded from
 * R.anim.pmsight_refresh_rotate and a frame-by-frame AnimationDrawable.
 */
package hik.pm.sight.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import hik.common.sight.businesscommon.GlobalState
import hik.pm.sight.R

/**
 * The three-argument constructor is the primary one, so the one-argument constructor also runs the
 * init block that inflates the layout.
 */
class LoadingFooterView(
    context: Context, attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr), RefreshFooter {
    /**
     * This is the only view that the callbacks change; it is assigned in init from the inflated
     * layout.
     */
    private val imageView: ImageView
    private var pullAnimation: AnimationDrawable? = null
    /**
     * Holds the frame drawable started when the layout enters Loading; onFinish stops it only if
     * it is still running.
     */
    private var loadingAnimation: AnimationDrawable? = null
    /**
     * Set once the over-pull animation has started for the current drag, so that it starts only
     * once; cleared when percent falls below 1 and in onFinish.
     */
    private var animationStarted = false

    init {
        // With this as the root, the layout's views become children of this LinearLayout, so the
        // returned view is this and findViewById searches those new children.
        val view = View.inflate(context, R.layout.pmsight_refresh_item, this)
        imageView = view.findViewById(R.id.refreshImage)
    }

    /**
     * Constructor for code use, with no attributes and default style 0.
     */
    constructor(context: Context) : this(context, null, 0)

    override fun onStateChanged(
        refreshLayout: RefreshLayout?,
        oldState: RefreshState?,
        newState: RefreshState?
    ) {
        val message = "CURRENT STATE old $oldState new $newState"
        // Only PullToUpLoad and Loading change the image; every other state, null included, falls
        // into the empty else branch.
        when (newState) {
            RefreshState.PullToUpLoad -> if (GlobalState.useRotateAnimation()) {
                imageView.setImageResource(R.drawable.pmsight_refresh_rotate)
            } else {
                imageView.setImageResource(R.drawable.pmsight_refresh_pull)
            }
            RefreshState.Loading -> if (GlobalState.useRotateAnimation()) {
                imageView.setBackgroundResource(R.drawable.pmsight_refresh_rotate)
                // Setting a LinearInterpolator replaces any interpolator from the resource, so the
                // animation runs at a constant rate.
                val translateAnimation = AnimationUtils.loadAnimation(context, R.anim.pmsight_refresh_rotate)
                val lin = LinearInterpolator()
                translateAnimation.interpolator = lin
                imageView.startAnimation(translateAnimation)
            } else {
                imageView.setImageResource(R.drawable.pmsight_refresh_frames)
                // Reading the drawable back after setImageResource gets the AnimationDrawable
                // built from the frames resource; keeping it lets onFinish stop it later.
                loadingAnimation = imageView.drawable as AnimationDrawable
                if (loadingAnimation != null) {
                    loadingAnimation!!.start()
                }
            }
            else -> {
            }
        }
    }

    override fun onPullingUp(percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
        val message =
            "onPullingUp percent$percent offset $offset footerHeight $footerHeight extendHeight$extendHeight"
        // Below the full footer height the image is scaled by the drag ratio, so percent 0.4 shows
        // it at 40% size; falling back here also clears animationStarted, so a new over-pull
        // restarts the animation.
        if (percent < 1) {
            imageView.scaleX = percent
            imageView.scaleY = percent
            if (animationStarted) {
                animationStarted = false
            }
        }
        // At or past the full height the animation starts once per pull; later calls with percent
        // 1.2 or 1.5 find animationStarted set and skip this block.
        if (percent >= 1.0 && !animationStarted) {
            if (GlobalState.useRotateAnimation()) {
                imageView.setBackgroundResource(R.drawable.pmsight_refresh_rotate)
                val translateAnimation = AnimationUtils.loadAnimation(context, R.anim.pmsight_refresh_rotate)
                val lin = LinearInterpolator()
                translateAnimation.interpolator = lin
                imageView.startAnimation(translateAnimation)
            } else {
                imageView.setImageResource(R.drawable.pmsight_refresh_frames)
                // Kept apart from loadingAnimation so onFinish can stop whichever one is running.
                pullAnimation = imageView.drawable as AnimationDrawable
                if (pullAnimation != null) {
                    pullAnimation!!.start()
                }
            }
            animationStarted = true
        }
    }

    /**
     * Empty because all the animation work happens in onStateChanged and onPullingUp.
     */
    override fun onStartAnimator(
        refreshLayout: RefreshLayout?,
        height: Int,
        extendHeight: Int
    ) {
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, height: Int) {}

    override fun getView(): View {
        return this
    }

    /**
     * Translate makes the layout move this footer along with the content while it is dragged.
     */
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    /**
     * Stops whichever frame drawable is still running and clears the view animation along with it,
     * then resets the flag so the next pull starts fresh; the returned 0 is the delay the layout
     * waits before closing.
     */
    override fun onFinish(refreshLayout: RefreshLayout?, success: Boolean): Int {
        if (pullAnimation != null && pullAnimation!!.isRunning) {
            pullAnimation!!.stop()
            imageView.clearAnimation()
        }
        if (loadingAnimation != null && loadingAnimation!!.isRunning) {
            loadingAnimation!!.stop()
            imageView.clearAnimation()
        }
        animationStarted = false
        return 0
    }

    override fun setPrimaryColors(vararg colors: Int) {}
    /**
     * Returning false declares no horizontal drag support, which matches the empty
     * onHorizontalDrag.
     */
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onPullReleasing(percent: Float, offset: Int, height: Int, extendHeight: Int) {}
    /**
     * Turns off auto load-more on the host layout, so loading starts only from an explicit upward
     * pull and not from scrolling to the end.
     */
    override fun onInitialized(
        kernel: RefreshKernel?,
        height: Int,
        extendHeight: Int
    ) {
        // The safe calls make this do nothing when kernel or its layout is null.
        kernel?.refreshLayout?.setEnableAutoLoadMore(false)
    }

    override fun onReleased(
        refreshLayout: RefreshLayout?,
        height: Int,
        extendHeight: Int
    ) {
    }

    companion object
}
