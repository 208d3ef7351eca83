/*
 * Privacy-policy dialog built on BaseDialog. It reads a summary text file from assets, makes the
 * policy name inside it tappable, and offers accept and reject buttons. useEnglish picks both the
 * asset file and the phrase to link, so it must be set before the view is created. Each button
 * dismisses the dialog and then calls its listener with the dialog, while the back key is
 * swallowed in onStart.
 */
package hik.common.sight.uicommon.widget

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import hik.common.sight.uicommon.R
import hik.common.sight.uicommon.UiResourceIds
import hik.common.sight.uicommon.binding.ScrollFormBinding
import hik.common.sight.uicommon.widget.util.makeClickableSubstring
import java.io.IOException

class PrivacyPolicyDialog : BaseDialog<ScrollFormBinding>() {
    override fun getLayoutId2(): Int {
        return R.layout.dialog_privacy_content
    }

    /**
     * Returns the whole asset file as text, or an empty string if opening or reading throws
     * IOException; use closes the reader either way.
     */
    fun readAssetText(resources: Resources, fileName: String): String {
        return try {
            val inputStream = resources.assets.open(fileName)
            inputStream.bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }
    private var acceptListener: ((PrivacyPolicyDialog) -> Unit)? = null
    fun setAcceptListener(listener: (PrivacyPolicyDialog) -> Unit) = this.apply {
        acceptListener = listener
    }

    private var rejectListener: ((PrivacyPolicyDialog) -> Unit)? = null

    fun setRejectListener(listener: (PrivacyPolicyDialog) -> Unit) = this.apply {
        rejectListener = listener
    }

    private var useEnglish = false

    fun setUseEnglish(use: Boolean) = this.apply {
        useEnglish = use
    }

    /**
     * Set here because the Dialog object exists by onStart. Only KEYCODE_BACK returns true, so
     * other keys keep their normal handling.
     */
    override fun onStart() {
        super.onStart()
        // Consume the back key so the dialog cannot be dismissed with it
        dialog?.setOnKeyListener { di, i, event ->
            i == KeyEvent.KEYCODE_BACK
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.firstButton.setOnClickListener {
            dismiss()
            acceptListener?.invoke(this)
        }
        binding.secondButton.setOnClickListener {
            dismiss()
            rejectListener?.invoke(this)
        }
        setDimAmount(0.3f)
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setBackgroundRes(R.drawable.uicommon_dialog_background)
        binding.titleText.apply {
            val fileName = if(useEnglish) {
                "privacyPolicySummary.txt"
            } else {
                "privacyPolicySummaryCn.txt"
            }
            text = buildPolicyText(
                readAssetText(resources, fileName),
                this@PrivacyPolicyDialog.resources.getColor(UiResourceIds.FIRST_RES_ID)
            )
            // Without LinkMovementMethod, taps on the clickable span are not delivered to its
            // handler.
            movementMethod = LinkMovementMethod.getInstance()

        }
    }

    private fun buildPolicyText(text: String, hyperTextColor: Int): SpannableStringBuilder {
        // The phrase must appear word for word in the chosen asset text to become a link, and its
        // language follows the same useEnglish flag as the file.
        val subStr = if(useEnglish) {
            "Example Outdoor Privacy Policy"
        } else {
            "《示例户外隐私政策》"
        }
        return text.makeClickableSubstring(hyperTextColor, subStr) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.uicommon_privacy_policy_url)))
            startActivity(intent)
        }
    }
}
