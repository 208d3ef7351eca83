/*
 * Draws the load-more footer of a SmartRefreshLayout as one icon that grows with the pull, starts
 * an animation once the pull reaches full height, and stops it when loading ends. onPullingUp
 * scales the icon by the pull fraction and starts the pull animation once, onStateChanged swaps
 * the icon for each state and starts the loading animation, and onFinish stops whichever frame
 * animation is running. The animating flag, shared by onPullingUp and onFinish, keeps the pull
 * animation from restarting on every pull event past full height. UiFlags.isAgm chooses between a
 * view animation on the AGM icon and a frame-animation drawable.
 */
package hik.common.sight.uicommon.widget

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

import hik.common.sight.uicommon.R
import hik.common.sight.uicommon.LayoutIds
import hik.common.sight.uicommon.UiFlags

class LoadMoreFooter(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) :
    LinearLayout(context, attrs, defStyleAttr), RefreshFooter {

    constructor(context: Context) : this(context, null, 0)

    private val imageView: ImageView

    /**
     * The layout must contain REFRESH_IMAGE as an ImageView, or the cast throws during
     * construction.
     */
    init {
        val view = View.inflate(context, R.layout.uicommon_refresh_item, this)
        imageView = view.findViewById<View>(R.id.REFRESH_IMAGE) as ImageView
    }

    //上拉动画
    private var pullUpAnimation: AnimationDrawable? = null
    //刷新动画
    private var loadingAnimation: AnimationDrawable? = null

    /**
     * Set once the pull reaches full height and an animation is started; cleared when the pull
     * drops below full height and in onFinish.
     */
    private var animating = false

    override fun onStateChanged(refreshLayout: RefreshLayout?, oldState: RefreshState?, newState: RefreshState?) {
        val message = "CURRENT STATE old $oldState new $newState"
        when (newState) {
            RefreshState.PullToUpLoad -> {
                if (UiFlags.isAgm) {
                    imageView.setImageResource(R.drawable.uicommon_agm_refresh_icon)
                } else {
                    imageView.setImageResource(R.drawable.uicommon_pull_icon)
                }
            }
            RefreshState.Loading ->{
                if (UiFlags.isAgm) {
                    imageView.setBackgroundResource(R.drawable.uicommon_agm_refresh_icon)
                    // In AGM mode the icon goes into the background and a view animation loaded
                    // from LayoutIds.DIALOG_RES_ID runs with a linear interpolator, so its speed
                    // stays even.
                    val anim = AnimationUtils.loadAnimation(context, LayoutIds.DIALOG_RES_ID)
                    anim.interpolator = LinearInterpolator()
                    imageView.startAnimation(anim)
                } else{
                    imageView.setImageResource(R.drawable.uicommon_loading_animation)
                    // The cast requires uicommon_loading_animation to be a frame-animation
                    // drawable; the reference is kept so onFinish can stop it.
                    loadingAnimation = imageView.drawable as AnimationDrawable
                    loadingAnimation?.run {
                        start()
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout?, footerHeight: Int, maxDragHeight: Int) {

    }

    override fun onPullingUp(percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
        val message = "onPullingUp percent$percent offset $offset footerHeight $footerHeight extendHeight$extendHeight"
        // Below full height the icon scales with the pull, so percent 0.5 draws it at half size;
        // falling back below full height clears animating, so pulling out again restarts the
        // animation.
        if (percent < 1) {// 未到最大高度
            imageView.scaleX = percent
            imageView.scaleY = percent
            if (animating) {
                animating = false
            }
        }
        // Only the first event at or past full height starts an animation; a later event with
        // percent 1.2 finds animating true and does nothing.
        if (percent >= 1F && !animating) { // 是否已超出预定高度(最大高度)
            if (UiFlags.isAgm) {
                imageView.setBackgroundResource(R.drawable.uicommon_agm_refresh_icon)
                val anim = AnimationUtils.loadAnimation(context, LayoutIds.DIALOG_RES_ID)
                anim.interpolator = LinearInterpolator()
                imageView.startAnimation(anim)
            } else {
                imageView.setImageResource(R.drawable.uicommon_loading_animation)
                pullUpAnimation = imageView.drawable as AnimationDrawable
                pullUpAnimation?.run {
                    start()
                }
            }
            animating = true
        }
    }


    override fun onHorizontalDrag(percent: Float, offset: Int, footerHeight: Int) {

    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate style makes the footer move along with the scrolled content.
        return SpinnerStyle.Translate
    }

    override fun getView(): View = this

    /**
     * Stops a running frame animation and clears the icon's view animation in that case, resets
     * animating, and returns 0 as the finish duration.
     */
    override fun onFinish(refreshLayout: RefreshLayout?, success: Boolean): Int {
        pullUpAnimation?.run {
            if (isRunning) {
                stop()
                imageView.clearAnimation()
            }
        }
        loadingAnimation?.run {
            if (isRunning) {
                stop()
                imageView.clearAnimation()
            }
        }

        animating = false
        return 0
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onPullReleasing(percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel?, footerHeight: Int, maxDragHeight: Int) {
        // Turns off automatic load-more on the hosting layout, so loading starts only from a pull
        // up.
        kernel?.refreshLayout?.setEnableAutoLoadMore(false)
    }

    override fun onReleased(refreshLayout: RefreshLayout?, footerHeight: Int, maxDragHeight: Int) {
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    companion object
}
