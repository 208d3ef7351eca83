/*
 * Shows a custom centred toast built from SingleTextBinding, rotated to follow the given screen
 * rotation and shifted vertically by biasY. A single Toast is held. Each call after the first
 * cancels the previous toast and builds a fresh one, so only the latest message stays visible. The
 * first call skips the cancel; otherwise both branches run the same steps.
 */
package com.dalsabex.viewer.util

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.dalsabex.library.AppContextHolder
import com.dalsabex.viewer.binding.SingleTextBinding

object ToastUtils {
    private var toast: Toast? = null



    /**
     * Resolves the string resource through the application context, then delegates to showToast.
     */
    fun showToastResource(container: ViewGroup, rotation: Int, tip: Int, biasY:Int) {
        showToast(
            container,
            rotation,
            AppContextHolder.getAppContext().getString(tip),
            biasY
        )
    }

    fun showToast(container: ViewGroup, rotation: Int, content: String, biasY:Int) {
        // Empty or null content is ignored, leaving any toast already showing untouched.
        if (TextUtils.isEmpty(content)) {
            return
        }
        val context = AppContextHolder.getAppContext()
        if (toast == null) {
            toast = Toast(context)
            //获取系统提供的View或者自己定义的View
            val binding = SingleTextBinding.inflate(
                LayoutInflater.from(context),
                container,
                false
            )
            val rootView: View = binding.root
            var rotationF: Float
            // Counter-rotates the content: 0 and 180 stay as they are, 90 becomes 270, and any
            // other value, such as 270, becomes 90.
            rotationF = when (rotation) {
                0 -> rotation.toFloat()
                90 -> 270f
                180 -> rotation.toFloat()
                else -> 90f
            }
            rootView.rotation = rotationF
            "width: ${binding.getRoot().getLayoutParams().width}"
            "height: ${binding.getRoot().getLayoutParams().height}"
            val layoutParams = binding.getRoot().layoutParams
            // Width and height are forced to 500 px each, regardless of the size the layout
            // declares.
            layoutParams.width = 500
            layoutParams.height = 500
            binding.getRoot().layoutParams = layoutParams

            binding.title.text = content
            if (toast != null) {
                toast!!.setGravity(Gravity.CENTER, 0, biasY)
            }
            if (toast != null) {
                toast!!.setView(binding.root)
            }
            if (toast != null) {
                toast!!.duration = Toast.LENGTH_LONG
            }
            if (toast != null) {
                toast!!.show()
            }
        } else {
            // Cancelling hides the previous toast at once instead of letting the new one queue
            // behind it.
            toast?.cancel()
            toast = Toast(context)
            //获取系统提供的View或者自己定义的View
            val binding = SingleTextBinding.inflate(
                LayoutInflater.from(context),
                container,
                false
            )
            var rotationF: Float
            val rootView: View = binding.root
            rotationF = when (rotation) {
                0 -> rotation.toFloat()
                90 -> 270f
                180 -> rotation.toFloat()
                else -> 90f
            }
            rootView.rotation = rotationF
            "width: ${binding.getRoot().getLayoutParams().width}"
            "height: ${binding.getRoot().getLayoutParams().height}"
            val layoutParams = binding.getRoot().layoutParams
            layoutParams.width = 500
            layoutParams.height = 500
            binding.getRoot().layoutParams = layoutParams

            binding.title.text = content
            if (toast != null) {
                toast!!.setGravity(Gravity.CENTER, 0, biasY)
            }
            if (toast != null) {
                toast!!.setView(binding.root)
            }
            if (toast != null) {
                toast!!.duration = Toast.LENGTH_LONG
            }
            if (toast != null) {
                toast!!.show()
            }

        }
    }
}
