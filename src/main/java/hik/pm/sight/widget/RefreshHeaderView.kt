package hik.pm.sight.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.scwang.smartrefresh.layout.b.e_2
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
 * Header that scales its image while pulled down and starts an animation once the pull reaches
 * full height. GlobalState.useRotateAnimation() chooses the view-animation or frame-animation path
 * each time.
 */
class RefreshHeaderView(
    context: Context, attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr), e_2 {
    private val imageView: ImageView
    private var pullAnimation: AnimationDrawable? = null
    private var loadingAnimation: AnimationDrawable? = null
    /**
     * Set once the animation starts for this pull, so callbacks above full height do not restart
     * it. Cleared when the pull drops back or h runs.
     */
    private var animationStarted = false

    init {
        val view = View.inflate(context, AppLayouts.customRefreshItem, this)
        imageView = view.findViewById(ViewResourceIds.refreshImage)
    }

    constructor(context: Context) : this(context, null, 0)

    override fun a(
        refreshLayout: h_2,
        oldState: b,
        newState: b
    ) {
        when (newState) {
            // Only PullDownToRefresh and Refreshing change the image; other states keep the
            // current one.
            b.PullDownToRefresh -> if (GlobalState.useRotateAnimation()) {
                imageView.setImageResource(AppDrawables.refreshRotate)
            } else {
                imageView.setImageResource(AppDrawables.refreshPull)
            }
            b.Refreshing -> if (GlobalState.useRotateAnimation()) {
                imageView.setImageResource(AppDrawables.refreshRotate)
                val translateAnimation = AnimationUtils.loadAnimation(context, StyleResIds.resId)
                val lin = LinearInterpolator()
                // Forces a constant rate, replacing any interpolator the resource declares.
                translateAnimation.interpolator = lin
                imageView.startAnimation(translateAnimation)
            } else {
                imageView.setImageResource(AppDrawables.refreshFrames)
                // The cast throws unless refreshFrames is an animation-list drawable.
                loadingAnimation = imageView.drawable as AnimationDrawable
                if (loadingAnimation != null) {
                    loadingAnimation!!.start()
                }
            }
            else -> {
            }
        }
    }

    override fun b(refreshLayout: h_2, height: Int, extendHeight: Int) {
    }

    override fun f(percent: Float, offset: Int, height: Int) {}

    override fun getSpinnerStyle(): c_2 {
        return c_2.Translate
    }

    override fun getView(): View {
        return this
    }

    /**
     * Stops whichever frame animation is running and clears the flag. It always returns 0.
     */
    override fun h(refreshLayout: h_2, success: Boolean): Int {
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

    override fun j(
        refreshLayout: h_2?,
        height: Int,
        extendHeight: Int
    ) {
    }

    override fun o(kernel: g_2?, height: Int, extendHeight: Int) {}
    override fun q(percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
        val message =
            "onPullingDown percent$percent HeaderHeight $headerHeight extendHeight$extendHeight"
        // The image scales with the pull. For example, percent 0.25 shows it at a quarter size.
        if (percent < 1) {
            imageView.scaleX = percent
            imageView.scaleY = percent
            if (animationStarted) {
                animationStarted = false
            }
        }
        // The flag limits this to once per crossing of full height.
        if (percent >= 1.0 && !animationStarted) {
            if (GlobalState.useRotateAnimation()) {
                imageView.setImageResource(AppDrawables.refreshRotate)
                val translateAnimation = AnimationUtils.loadAnimation(context, StyleResIds.resId)
                val lin = LinearInterpolator()
                translateAnimation.interpolator = lin
                imageView.startAnimation(translateAnimation)
            } else {
                imageView.setImageResource(AppDrawables.refreshFrames)
                // Stored separately from loadingAnimation so h can stop either one.
                pullAnimation = imageView.drawable as AnimationDrawable
                if (pullAnimation != null) {
                    pullAnimation!!.start()
                }
            }
            animationStarted = true
        }
    }

    override fun r(
        percent: Float,
        offset: Int,
        height: Int,
        extendHeight: Int
    ) {
    }

    companion object
}
