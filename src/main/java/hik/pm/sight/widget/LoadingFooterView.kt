package hik.pm.sight.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.scwang.smartrefresh.layout.b.d_2
import com.scwang.smartrefresh.layout.b.g_2
import com.scwang.smartrefresh.layout.b.h_2
import com.scwang.smartrefresh.layout.c.b
import com.scwang.smartrefresh.layout.c.c_2
import hik.common.sight.businesscommon.GlobalState
import hik.pm.sight.AppDrawables
import hik.pm.sight.AppLayouts
import hik.pm.sight.StyleResIds
import hik.pm.sight.ViewResourceIds

/**
 * Footer that scales its image with pull progress and starts an animation once the pull reaches
 * full height. GlobalState.useRotateAnimation() is read at each step and picks a view animation or
 * a frame animation.
 */
class LoadingFooterView(
    context: Context, attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr), d_2 {
    private val imageView: ImageView
    private var pullAnimation: AnimationDrawable? = null
    private var loadingAnimation: AnimationDrawable? = null
    /**
     * True once the animation has started for the current pull. It stops the animation from
     * restarting on every progress callback above full height.
     */
    private var animationStarted = false

    init {
        // Inflates into this layout itself, so the image view lives inside the footer. It is
        // looked up here because imageView is a non-null val.
        val view = View.inflate(context, AppLayouts.customRefreshItem, this)
        imageView = view.findViewById(ViewResourceIds.refreshImage)
    }

    constructor(context: Context) : this(context, null, 0)

    override fun a(
        refreshLayout: h_2?,
        oldState: b?,
        newState: b?
    ) {
        val message = "CURRENT STATE old $oldState new $newState"
        when (newState) {
            // Only PullToUpLoad and Loading change the image; every other state leaves it as it
            // is.
            b.PullToUpLoad -> if (GlobalState.useRotateAnimation()) {
                imageView.setImageResource(AppDrawables.refreshRotate)
            } else {
                imageView.setImageResource(AppDrawables.refreshPull)
            }
            b.Loading -> if (GlobalState.useRotateAnimation()) {
                imageView.setBackgroundResource(AppDrawables.refreshRotate)
                val translateAnimation = AnimationUtils.loadAnimation(context, StyleResIds.resId)
                val lin = LinearInterpolator()
                // Replaces any interpolator set in the resource, so the animation runs at a
                // constant rate.
                translateAnimation.interpolator = lin
                imageView.startAnimation(translateAnimation)
            } else {
                imageView.setImageResource(AppDrawables.refreshFrames)
                // refreshFrames must be an animation-list drawable; any other drawable type makes
                // this cast throw.
                loadingAnimation = imageView.drawable as AnimationDrawable
                if (loadingAnimation != null) {
                    loadingAnimation!!.start()
                }
            }
            else -> {
            }
        }
    }

    override fun e(percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
        val message =
            "onPullingUp percent$percent offset $offset footerHeight $footerHeight extendHeight$extendHeight"
        // Below full height the image grows with the pull. For example, percent 0.5 draws it at
        // half size.
        if (percent < 1) {
            imageView.scaleX = percent
            imageView.scaleY = percent
            // Clearing the flag lets the animation start again if the pull comes back to full
            // height.
            if (animationStarted) {
                animationStarted = false
            }
        }
        if (percent >= 1.0 && !animationStarted) {
            if (GlobalState.useRotateAnimation()) {
                imageView.setBackgroundResource(AppDrawables.refreshRotate)
                val translateAnimation = AnimationUtils.loadAnimation(context, StyleResIds.resId)
                val lin = LinearInterpolator()
                translateAnimation.interpolator = lin
                imageView.startAnimation(translateAnimation)
            } else {
                imageView.setImageResource(AppDrawables.refreshFrames)
                // Kept apart from loadingAnimation so h can stop whichever one is running.
                pullAnimation = imageView.drawable as AnimationDrawable
                if (pullAnimation != null) {
                    pullAnimation!!.start()
                }
            }
            animationStarted = true
        }
    }

    override fun b(
        refreshLayout: h_2?,
        height: Int,
        extendHeight: Int
    ) {
    }

    override fun f(percent: Float, offset: Int, height: Int) {}

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): c_2 {
        return c_2.Translate
    }

    /**
     * Stops any running frame animation and resets the flag so the next pull starts over. It
     * returns 0 whether or not success is set.
     */
    override fun h(refreshLayout: h_2?, success: Boolean): Int {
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
    override fun i(): Boolean {
        return false
    }

    override fun m(percent: Float, offset: Int, height: Int, extendHeight: Int) {}
    override fun o(
        kernel: g_2?,
        height: Int,
        extendHeight: Int
    ) {
        // The safe calls make this do nothing when kernel or its c() result is null.
        kernel?.c()?.e(false)
    }

    override fun p(
        refreshLayout: h_2?,
        height: Int,
        extendHeight: Int
    ) {
    }

    companion object
}
