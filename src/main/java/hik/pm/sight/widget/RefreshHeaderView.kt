/*
 * Draws the pull-to-refresh header of a SmartRefreshLayout as one image that grows with the
 * downward drag and then animates during the refresh. The layout drives it through its callbacks.
 * onPulling scales the image and starts an animation once the drag passes the full header height.
 * onStateChanged sets the pull image and starts the refreshing animation. onFinish stops any frame
 * animation and resets the started flag. GlobalState.useRotateAnimation() picks between a view
 * animation from R.anim.pmsight_refresh_rotate and a frame-by-frame AnimationDrawable.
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
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import hik.common.sight.businesscommon.GlobalState
import hik.pm.sight.R

/**
 * The one-argument constructor delegates here, so both constructors run the init block that builds
 * the view.
 */
class RefreshHeaderView(
    context: Context, attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr), RefreshHeader {
    /**
     * This single image is the only view that the pull and state callbacks change.
     */
    private val imageView: ImageView
    private var pullAnimation: AnimationDrawable? = null
    /**
     * Holds the frame drawable started on entering Refreshing; onFinish stops it only if it is
     * still running.
     */
    private var loadingAnimation: AnimationDrawable? = null
    /**
     * Marks that the over-pull animation has begun during this drag; cleared below the threshold
     * and in onFinish.
     */
    private var animationStarted = false

    init {
        // With this as the root, the item layout is added as children of this view and the root is
        // returned, so the lookup finds refreshImage inside it.
        val view = View.inflate(context, R.layout.pmsight_refresh_item, this)
        imageView = view.findViewById(R.id.refreshImage)
    }

    /**
     * Constructor for code use, with null attributes and default style 0.
     */
    constructor(context: Context) : this(context, null, 0)

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // Only PullDownToRefresh and Refreshing update the image; any other state does nothing.
        when (newState) {
            RefreshState.PullDownToRefresh -> if (GlobalState.useRotateAnimation()) {
                imageView.setImageResource(R.drawable.pmsight_refresh_rotate)
            } else {
                imageView.setImageResource(R.drawable.pmsight_refresh_pull)
            }
            RefreshState.Refreshing -> if (GlobalState.useRotateAnimation()) {
                imageView.setImageResource(R.drawable.pmsight_refresh_rotate)
                // A LinearInterpolator makes the loaded animation run at an even rate for its
                // whole length.
                val translateAnimation = AnimationUtils.loadAnimation(context, R.anim.pmsight_refresh_rotate)
                val lin = LinearInterpolator()
                translateAnimation.interpolator = lin
                imageView.startAnimation(translateAnimation)
            } else {
                imageView.setImageResource(R.drawable.pmsight_refresh_frames)
                // The drawable read back after setImageResource is the AnimationDrawable made from
                // the frames resource; storing it lets onFinish stop it.
                loadingAnimation = imageView.drawable as AnimationDrawable
                if (loadingAnimation != null) {
                    loadingAnimation!!.start()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Empty because the animations start from onPulling and onStateChanged instead.
     */
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, height: Int) {}

    /**
     * Translate has the layout slide this header together with the content as it is dragged.
     */
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    /**
     * Stops a running frame drawable and clears the view animation in that case, then resets
     * animationStarted; the returned 0 is the delay before the layout closes the header.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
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
     * Declares no horizontal drag support, which matches the empty onHorizontalDrag.
     */
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onReleased(
        refreshLayout: RefreshLayout?,
        height: Int,
        extendHeight: Int
    ) {
    }

    /**
     * Unlike the footer, this leaves the host layout's settings unchanged.
     */
    override fun onInitialized(kernel: RefreshKernel?, height: Int, extendHeight: Int) {}
    override fun onPulling(percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
        val message =
            "onPullingDown percent$percent HeaderHeight $headerHeight extendHeight$extendHeight"
        // Under the full header height the image scales with the drag, so percent 0.25 shows it at
        // a quarter size; returning here also clears animationStarted, so pulling past again
        // restarts it.
        if (percent < 1) {
            imageView.scaleX = percent
            imageView.scaleY = percent
            if (animationStarted) {
                animationStarted = false
            }
        }
        // The first call at or above the full height starts the animation; further calls such as
        // percent 1.3 skip it while animationStarted is set.
        if (percent >= 1.0 && !animationStarted) {
            if (GlobalState.useRotateAnimation()) {
                imageView.setImageResource(R.drawable.pmsight_refresh_rotate)
                val translateAnimation = AnimationUtils.loadAnimation(context, R.anim.pmsight_refresh_rotate)
                val lin = LinearInterpolator()
                translateAnimation.interpolator = lin
                imageView.startAnimation(translateAnimation)
            } else {
                imageView.setImageResource(R.drawable.pmsight_refresh_frames)
                // Stored separately from loadingAnimation so onFinish can stop either one.
                pullAnimation = imageView.drawable as AnimationDrawable
                if (pullAnimation != null) {
                    pullAnimation!!.start()
                }
            }
            animationStarted = true
        }
    }

    /**
     * Empty: nothing changes while the header springs back.
     */
    override fun onReleasing(
        percent: Float,
        offset: Int,
        height: Int,
        extendHeight: Int
    ) {
    }

    companion object
}
