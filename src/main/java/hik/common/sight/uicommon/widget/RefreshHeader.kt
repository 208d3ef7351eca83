/*
 * Draws the pull-to-refresh header of a SmartRefreshLayout as one icon that scales with the
 * downward pull, starts an animation when the pull reaches full height, and stops when refreshing
 * finishes. onPulling drives the scale and the one-time pull animation, onStateChanged sets the
 * icon for the pull and refreshing states and starts the refresh animation, and onFinish stops
 * whichever frame animation is running. The animating flag, written by onPulling and reset by
 * onFinish, stops repeated pull events past full height from restarting the animation.
 * UiFlags.isAgm selects a view animation on the AGM icon instead of a frame-animation drawable.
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

import com.scwang.smartrefresh.layout.api.RefreshHeader as RefreshHeaderApi
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

import hik.common.sight.uicommon.R
import hik.common.sight.uicommon.LayoutIds
import hik.common.sight.uicommon.UiFlags

class RefreshHeader(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) :
    LinearLayout(context, attrs, defStyleAttr), RefreshHeaderApi {

    constructor(context: Context) : this(context, null, 0)

    private val imageView: ImageView

    /**
     * Uses the same item layout as the footer; REFRESH_IMAGE must be an ImageView, or the cast
     * throws here.
     */
    init {
        val view = View.inflate(context, R.layout.uicommon_refresh_item, this)
        imageView = view.findViewById<View>(R.id.REFRESH_IMAGE) as ImageView
    }

    //下拉动画
    private var pullDownAnimation: AnimationDrawable? = null
    //刷新动画
    private var refreshAnimation: AnimationDrawable? = null

    /**
     * True while an animation started by a full pull is active; a pull shrinking below full height
     * or onFinish clears it.
     */
    private var animating: Boolean = false

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                if (UiFlags.isAgm) {
                    imageView.setImageResource(R.drawable.uicommon_agm_refresh_icon)
                } else {
                    imageView.setImageResource(R.drawable.uicommon_pull_icon)
                }
            }
            RefreshState.Refreshing -> {
                if (UiFlags.isAgm) {
                    // Unlike the footer, the AGM icon is set as the image, not the background,
                    // before the view animation from LayoutIds.DIALOG_RES_ID starts with even,
                    // linear speed.
                    imageView.setImageResource(R.drawable.uicommon_agm_refresh_icon)
                    val anim = AnimationUtils.loadAnimation(context, LayoutIds.DIALOG_RES_ID)
                    anim.interpolator = LinearInterpolator()
                    imageView.startAnimation(anim)
                } else {
                    imageView.setImageResource(R.drawable.uicommon_loading_animation)
                    // The drawable must be a frame animation for the cast to succeed; keeping it
                    // lets onFinish stop it later.
                    refreshAnimation = imageView.drawable as AnimationDrawable
                    refreshAnimation?.run {
                        start()
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, headerHeight: Int, maxDragHeight: Int) {
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, headerHeight: Int) {

    }

    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun getView(): View = this

    /**
     * Each frame animation is stopped only if it is running, and the view animation is cleared
     * along with it; the return of 0 is the finish duration.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        pullDownAnimation?.run {
            if (isRunning) {
                stop()
                imageView.clearAnimation()
            }
        }
        refreshAnimation?.run {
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

    override fun onReleased(refreshLayout: RefreshLayout?, headerHeight: Int, maxDragHeight: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel?, headerHeight: Int, maxDragHeight: Int) {

    }

    override fun onPulling(percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
        val message = "onPullingDown percent$percent HeaderHeight $headerHeight extendHeight$extendHeight"
        // Scale follows the pull fraction below full height, so percent 0.25 draws the icon at a
        // quarter size; dropping back under full height re-arms the animation.
        if (percent < 1) {// 未到最大高度
            imageView.scaleX = percent
            imageView.scaleY = percent
            if (animating) {
                animating = false
            }
        }
        // Starts the pull animation on the first event at or beyond full height; while animating
        // stays true, further events such as percent 1.5 leave it running untouched.
        if (percent >= 1F && !animating) { // 是否已超出预定高度(最大高度)
            if (UiFlags.isAgm) {
                imageView.setImageResource(R.drawable.uicommon_agm_refresh_icon)
                val anim = AnimationUtils.loadAnimation(context, LayoutIds.DIALOG_RES_ID)
                anim.interpolator = LinearInterpolator()
                imageView.startAnimation(anim)
            } else {
                imageView.setImageResource(R.drawable.uicommon_loading_animation)
                pullDownAnimation = imageView.drawable as AnimationDrawable
                pullDownAnimation?.run {
                    start()
                }
            }
            animating = true
        }
    }

    override fun onReleasing(percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    companion object
}
