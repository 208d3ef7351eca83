/*
 * Dialog that shows a text line under either the loading view or an icon. The setters only store
 * values, and onCreate applies them once, so they must be called before the dialog is first shown.
 */
package hik.common.sight.uicommon.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import hik.common.sight.uicommon.binding.LoadingBinding

class ImageTextDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var visibility = View.VISIBLE

    private var textRes = -1

    @DrawableRes
    private var iconRes = -1
    fun setTextRes(@StringRes textRes: Int) = this.apply {
        this.textRes = textRes
    }
    fun setVisibility(visibility: Int) = this.apply {
        this.visibility = visibility
    }
    fun setNonCancelable(non: Boolean) = this.apply {
        setCancelable(false)
    }

    private lateinit var binding: LoadingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // -1 means no icon: the loading view keeps its layout visibility and the image view stays
        // as inflated.
        if (iconRes != -1) {
            binding.loadingView.visibility = View.GONE
            binding.imageView.setImageResource(iconRes)
            binding.imageView.visibility = View.VISIBLE
        }
        binding.textView.visibility = visibility
        // textRes is passed on unchanged, so setTextRes is needed before show.
        binding.textView.setText(textRes)
    }
}
