package hik.common.sight.uicommon.widget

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

import hik.common.sight.uicommon.ColorResIds
import hik.common.sight.uicommon.LayoutIds
import hik.common.sight.uicommon.LayoutIds2
import hik.common.sight.uicommon.UiFlags
import hik.common.sight.uicommon.ViewIds

/**
 * Header icon that scales with the drag and switches to a spinning or frame animation once the
 * drag reaches full height.
 */
class RefreshHeader(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) :
    LinearLayout(context, attrs, defStyleAttr), e_2 {

    constructor(context: Context) : this(context, null, 0)

    private val imageView: ImageView

    init {
        val view = View.inflate(context, LayoutIds2.REFRESH_ITEM, this)
        imageView = view.findViewById<View>(ViewIds.REFRESH_IMAGE) as ImageView
    }

    //下拉动画
    private var pullDownAnimation: AnimationDrawable? = null
    //刷新动画
    private var refreshAnimation: AnimationDrawable? = null

    /**
     * True once the full-height animation has started, so later pull events at or above 1 do not
     * restart it.
     */
    private var animating: Boolean = false

    /**
     * Only PullDownToRefresh and Refreshing change the icon; other states leave it as is.
     * Parameters are non-null here, unlike the footer.
     */
    override fun a(refreshLayout: h_2, oldState: b, newState: b) {
        when (newState) {
            b.PullDownToRefresh -> {
                if (UiFlags.isAgm) {
                    imageView.setImageResource(ColorResIds.AGM_REFRESH_ICON)
                } else {
                    imageView.setImageResource(ColorResIds.PULL_ICON)
                }
            }
            b.Refreshing -> {
                if (UiFlags.isAgm) {
                    imageView.setImageResource(ColorResIds.AGM_REFRESH_ICON)
                    val anim = AnimationUtils.loadAnimation(context, LayoutIds.DIALOG_RES_ID)
                    anim.interpolator = LinearInterpolator()
                    imageView.startAnimation(anim)
                } else {
                    imageView.setImageResource(ColorResIds.LOADING_ANIMATION)
                    // Throws ClassCastException if LOADING_ANIMATION is not an AnimationDrawable.
                    refreshAnimation = imageView.drawable as AnimationDrawable
                    refreshAnimation?.run {
                        start()
                    }
                }
            }
        }
    }

    override fun b(refreshLayout: h_2, headerHeight: Int, maxDragHeight: Int) {
    }

    override fun f(percent: Float, offset: Int, headerHeight: Int) {

    }

    override fun getSpinnerStyle(): c_2 = c_2.Translate

    override fun getView(): View = this

    /**
     * clearAnimation runs only when a frame animation was running; animating is reset either way.
     */
    override fun h(refreshLayout: h_2, success: Boolean): Int {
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

    override fun i(): Boolean {
        return false
    }

    override fun j(refreshLayout: h_2?, headerHeight: Int, maxDragHeight: Int) {

    }

    override fun o(kernel: g_2?, headerHeight: Int, maxDragHeight: Int) {

    }

    /**
     * Below 1 the icon scales with the drag, e.g. percent 0.25 draws it at a quarter size; at 1 or
     * more the animation starts once.
     */
    override fun q(percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
        val message = "onPullingDown percent$percent HeaderHeight $headerHeight extendHeight$extendHeight"
        if (percent < 1) {// 未到最大高度
            imageView.scaleX = percent
            imageView.scaleY = percent
            // Dropping back below 1 clears the flag, so reaching 1 again restarts the animation.
            if (animating) {
                animating = false
            }
        }
        if (percent >= 1F && !animating) { // 是否已超出预定高度(最大高度)
            if (UiFlags.isAgm) {
                imageView.setImageResource(ColorResIds.AGM_REFRESH_ICON)
                val anim = AnimationUtils.loadAnimation(context, LayoutIds.DIALOG_RES_ID)
                anim.interpolator = LinearInterpolator()
                imageView.startAnimation(anim)
            } else {
                imageView.setImageResource(ColorResIds.LOADING_ANIMATION)
                pullDownAnimation = imageView.drawable as AnimationDrawable
                pullDownAnimation?.run {
                    start()
                }
            }
            animating = true
        }
    }

    override fun r(percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    companion object
}
