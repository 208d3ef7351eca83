/*
 * Shows a full-screen, non-cancelable loading dialog with an animated icon and tip text, rotated
 * to match a given degree. The tip, rotation and success calls return silently until onCreateView
 * has created the binding. Both success methods chain two delays posted on the root view. After
 * showDuration the success tip and icon are swapped in, and after a further autoDismissDelayed the
 * dialog is dismissed only if it is still added.
 */
package hik.common.sight.uicommon.dialog

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import hik.common.sight.uicommon.R
import hik.common.sight.uicommon.binding.ImageTextBinding
import hik.common.sight.uicommon.sightRotate

/**
 * 加载框
 */
class LoadingDialog(contentTip: String = "", private val degree: Int = 0) : DialogFragment() {
    private lateinit var binding: ImageTextBinding
    /**
     * Read by onCreateView, while setLoadingTip returns before changing it until the binding
     * exists, so only the constructor value reaches the first inflate.
     */
    private var loadingTip: String? = contentTip

    fun showLoading(manager: FragmentManager) {
        this.show(manager, "LoadingDialog")
    }

    fun dismissLoading() {
        // Unlike dismiss, this does not fail when the host has already saved its state.
        dismissAllowingStateLoss()
    }

    fun showSuccessAutoDismiss(
        successTip: String = "", showDuration: Long = 300, // 图标展示持续时候
        autoDismissDelayed: Long = 200,
        callback: (() -> Unit)? = null
    ) {
        val enterLog = "zzzs showSuccessAutoDismiss: 1111 $showDuration"
        if (!hasBinding) return
        val readyLog = "zzzs showSuccessAutoDismiss: 2222 $showDuration"
        with(binding.root) {
            // With the defaults, the success icon appears 300 ms after the call and the dialog
            // closes 200 ms later, 500 ms in all.
            postDelayed({
                binding.apply {
                    val showLog = "zzzs showSuccessAutoDismiss: showDuration $showDuration"
                    text.text = successTip
                    image.setImageResource(R.drawable.uicommon_ic_success)
                    postDelayed({
                        val dismissLog = "zzzs showSuccessAutoDismiss: autoDismissDelayed $autoDismissDelayed"
                        // Skips both the dismiss and the callback when the fragment was removed
                        // during the delays.
                        if (isAdded) {
                            dismissAllowingStateLoss()
                            callback?.invoke()
                        }
                    }, autoDismissDelayed)
                }
            }, showDuration)
        }
    }

    /**
     * 显示成功提示并执行回调，随后展示成功图标，并按延迟关闭加载框
     */
    fun showSuccessThenCallback(
        successTip: String,
        showDuration: Long, // 图标展示持续时候
        autoDismissDelayed: Long,
        callback: (() -> Unit)?
    ) {
        val enterLog = "zzzs showSuccessAutoDismiss: 1111 $showDuration"
        if (!hasBinding) return
        val readyLog = "zzzs showSuccessAutoDismiss: 2222 $showDuration"
        with(binding.root) {
            postDelayed({
                binding.apply {
                    val showLog = "zzzs showSuccessAutoDismiss: showDuration $showDuration"
                    text.text = successTip
                    // Unlike in showSuccessAutoDismiss, the callback runs as soon as the success
                    // tip is shown, before the dismiss delay and without an isAdded check.
                    callback?.invoke()
                    image.setImageResource(R.drawable.uicommon_ic_success)
                    postDelayed({
                        val dismissLog = "zzzs showSuccessAutoDismiss: autoDismissDelayed $autoDismissDelayed"
                        if (isAdded) {
                            dismissAllowingStateLoss()
                        }
                    }, autoDismissDelayed)
                }
            }, showDuration)
        }
    }

    /**
     * 设置旋转角度, 可能值为 0 ,90,180,270
     */
    fun setRotation(degree: Int) {
        if (!hasBinding) return
        binding.root.sightRotate(degree)
    }

    fun setLoadingTip(loadingTip: String) {
        if (!hasBinding) return
        this.loadingTip = loadingTip
        binding.text.text = loadingTip
    }

    /**
     * True once onCreateView has assigned binding; guards setRotation, setLoadingTip and both
     * success methods.
     */
    private val hasBinding
        get() = ::binding.isInitialized

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ImageTextBinding.inflate(inflater, container, false).apply {
            text.text = loadingTip
            // The layout's image drawable must be an AnimationDrawable, or this cast throws during
            // view creation.
            val drawable = image.drawable as AnimationDrawable
            drawable.start()
        }
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent);
        // Sets the starting angle without animation, using the mapping that sightRotate uses, so a
        // later setRotation starts from a value its checks recognise.
        binding.root.rotation = when (degree) {
            0 -> degree.toFloat()
            90 -> 270f
            180 -> degree.toFloat()
            else -> 90f
        }
        // Back presses and outside touches cannot close it, so the dialog closes only through
        // dismissLoading or a success method.
        isCancelable = false
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        // Stretches the window to fill the screen in both directions, centered; the transparent
        // background set in onCreateView keeps the area around the content clear.
        params?.apply {
            gravity = Gravity.CENTER
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            window?.attributes = this
        }
    }

    companion object {
    }
}
