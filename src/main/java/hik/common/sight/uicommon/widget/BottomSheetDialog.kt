/*
 * Shows a dialog pinned to the bottom of the screen whose content slides up and fades in on show,
 * and slides down and fades out before the real dismissal. The setContentView overloads keep the
 * content in contentView. onCreate measures that view against maxHeight, and both animation
 * helpers animate it, so content and height limits must be set before the dialog is created.
 * dismiss only starts the hide animation; the Dialog itself is dismissed from that animation's end
 * callback, and the animating flag makes dismiss calls during the slide-out return early.
 */
package hik.common.sight.uicommon.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation

import hik.common.sight.uicommon.ThemeIds

import app.log.Logger
import com.dalsabex.library.image.ScreenUtils

class BottomSheetDialog(context: Context) : Dialog(context, ThemeIds.THEME_RES_ID) {

    private var contentView: View? = null

    /**
     * True from the start to the end of the hide animation only; the show animation does not touch
     * it.
     */
    private var animating = false

    private var showListener: OnShowListener? = null

    /**
     * When true, onCreate requests a full-height window and the maxHeight cap is not applied.
     */
    private var matchParentHeight = false
    /**
     * Height cap in pixels, read only in onCreate and applied only if the content measures taller;
     * null means no cap.
     */
    private var maxHeight: Int? = null

    /**
     * 设置最大高度
     */
    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
    }


    /**
     * Does not close the window at once: the hide animation's end callback calls Dialog.dismiss,
     * and calls made while that animation runs are ignored.
     */
    override fun dismiss() {
        if (animating) {
            return
        }
        startHideAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            // Clears decor padding so the content can reach the screen edges and bottom.
            it.decorView.setPadding(0, 0, 0, 0)
            val lp = it.attributes
            lp.height = if (matchParentHeight) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            // The content is measured with no constraints to get its natural height; with
            // maxHeight 800, content measuring 1200 gives a window height of 800, while content
            // measuring 600 keeps WRAP_CONTENT.
            maxHeight?.let { mh ->
                contentView?.let { cv ->
                    cv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    if (cv.measuredHeight > mh && !matchParentHeight) {
                        lp.height = mh
                    }
                    Logger.log("DialogFromBottom", "aim height is ${lp.height}")
                }
            }
            val widthPixels = ScreenUtils.getScreenWidth()
            val heightPixels = ScreenUtils.getScreenHeight()
            // Width is the shorter screen side, so on a 2400x1080 landscape screen the sheet is
            // 1080 wide rather than full width.
            lp.width = if (widthPixels < heightPixels) widthPixels else heightPixels
            it.attributes = lp
            setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Inflated with no parent so the view can be kept for measuring and animating; super is
     * skipped only if inflation yields nothing.
     */
    override fun setContentView(layoutResID: Int) {
        val view = LayoutInflater.from(context).inflate(layoutResID, null)
        contentView = view
        if (view != null) {
            super.setContentView(view)
        }
    }

    override fun setContentView(view: View) {
        contentView = view
        super.setContentView(view)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        contentView = view
        super.setContentView(view, params)
    }

    /**
     * The slide-in starts after super.show so the content is attached to the window, then
     * showListener is notified if one is held.
     */
    override fun show() {
        super.show()
        startShowAnimation()
        showListener?.onShow()
    }

    private fun startShowAnimation() {
        contentView?.run {

            // Moves from one full view height below its place (Y delta 1 relative to itself) up to
            // it while alpha goes from 0 to 1, over 200 ms with deceleration; fillAfter keeps the
            // end state.
            val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f)

            val alphaAnimation = AlphaAnimation(0.0f, 1.0f)

            val animationSet = AnimationSet(true)
            animationSet.addAnimation(translateAnimation)
            animationSet.addAnimation(alphaAnimation)
            animationSet.interpolator = DecelerateInterpolator()
            animationSet.duration = 200L
            animationSet.fillAfter = true
            startAnimation(animationSet)
        }
    }

    private fun startHideAnimation() {
        contentView?.run {
            // Mirror of the show animation: slides down by one view height and fades to
            // transparent in 200 ms, with fillAfter holding the hidden state until the window
            // closes.
            val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f)

            val alphaAnimation = AlphaAnimation(1.0f, 0.0f)

            val animationSet = AnimationSet(true)
            animationSet.addAnimation(translateAnimation)
            animationSet.addAnimation(alphaAnimation)
            animationSet.interpolator = DecelerateInterpolator()
            animationSet.duration = 200L
            animationSet.fillAfter = true

            animationSet.setAnimationListener(object : Animation.AnimationListener {

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    animating = false
                    // The real Dialog.dismiss is posted to the content view's queue instead of
                    // being called inside the callback, and any exception it throws is dropped so
                    // the callback cannot crash.
                    post {
                        try {
                            super@BottomSheetDialog.dismiss()
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onAnimationStart(animation: Animation?) {
                    animating = true
                }
            })
            startAnimation(animationSet)
        }
    }

    /**
     * Called right after show has started the slide-in.
     */
    interface OnShowListener {
        fun onShow()
    }

}
