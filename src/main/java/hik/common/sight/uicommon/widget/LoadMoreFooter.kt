package hik.common.sight.uicommon.widget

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

import hik.common.sight.uicommon.ColorResIds
import hik.common.sight.uicommon.LayoutIds
import hik.common.sight.uicommon.LayoutIds2
import hik.common.sight.uicommon.UiFlags
import hik.common.sight.uicommon.ViewIds

/**
 * Footer icon that scales with the drag and switches to a spinning or frame animation once the
 * drag reaches full height.
 */
class LoadMoreFooter(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) :
    LinearLayout(context, attrs, defStyleAttr), d_2 {

    constructor(context: Context) : this(context, null, 0)

    private val imageView: ImageView

    init {
        val view = View.inflate(context, LayoutIds2.REFRESH_ITEM, this)
        imageView = view.findViewById<View>(ViewIds.REFRESH_IMAGE) as ImageView
    }

    //上拉动画
    private var pullUpAnimation: AnimationDrawable? = null
    //刷新动画
    private var loadingAnimation: AnimationDrawable? = null

    /**
     * True once the full-height animation has started, so later pull events at or above 1 do not
     * restart it.
     */
    private var animating = false

    /**
     * Only PullToUpLoad and Loading change the icon; any other newState leaves the image and any
     * running animation untouched.
     */
    override fun a(refreshLayout: h_2?, oldState: b?, newState: b?) {
        val message = "CURRENT STATE old $oldState new $newState"
        when (newState) {
            b.PullToUpLoad -> {
                if (UiFlags.isAgm) {
                    imageView.setImageResource(ColorResIds.AGM_REFRESH_ICON)
                } else {
                    imageView.setImageResource(ColorResIds.PULL_ICON)
                }
            }
            b.Loading ->{
                if (UiFlags.isAgm) {
                    // This branch sets a background and rotates the view, so loadingAnimation is
                    // not assigned here.
                    imageView.setBackgroundResource(ColorResIds.AGM_REFRESH_ICON)
                    val anim = AnimationUtils.loadAnimation(context, LayoutIds.DIALOG_RES_ID)
                    anim.interpolator = LinearInterpolator()
                    imageView.startAnimation(anim)
                } else{
                    imageView.setImageResource(ColorResIds.LOADING_ANIMATION)
                    // Throws ClassCastException if LOADING_ANIMATION is not an AnimationDrawable.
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

    override fun b(refreshLayout: h_2?, footerHeight: Int, maxDragHeight: Int) {

    }

    /**
     * Below 1 the icon scales with the drag, e.g. percent 0.5 draws it at half size; at 1 or more
     * the animation starts once.
     */
    override fun e(percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
        val message = "onPullingUp percent$percent offset $offset footerHeight $footerHeight extendHeight$extendHeight"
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
                imageView.setBackgroundResource(ColorResIds.AGM_REFRESH_ICON)
                val anim = AnimationUtils.loadAnimation(context, LayoutIds.DIALOG_RES_ID)
                anim.interpolator = LinearInterpolator()
                imageView.startAnimation(anim)
            } else {
                imageView.setImageResource(ColorResIds.LOADING_ANIMATION)
                pullUpAnimation = imageView.drawable as AnimationDrawable
                pullUpAnimation?.run {
                    start()
                }
            }
            animating = true
        }
    }


    override fun f(percent: Float, offset: Int, footerHeight: Int) {

    }

    override fun getSpinnerStyle(): c_2 {
        return c_2.Translate
    }

    override fun getView(): View = this

    /**
     * clearAnimation runs only when a frame animation was running; animating is reset either way
     * so the next pull starts over.
     */
    override fun h(refreshLayout: h_2?, success: Boolean): Int {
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

    override fun i(): Boolean {
        return false
    }

    override fun m(percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
    }

    /**
     * A null kernel is skipped.
     */
    override fun o(kernel: g_2?, footerHeight: Int, maxDragHeight: Int) {
        kernel?.c()?.e(false)
    }

    override fun p(refreshLayout: h_2?, offset: Int, footerHeight: Int) {
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    companion object
}
