/*
 * Shows a non-cancelable agreement dialog whose message embeds two tappable protocol names and
 * whose agree button runs a caller-supplied callback. onCreateView formats the message, works out
 * where each name lands in the text, and puts a clickable span and a colour span over each range.
 * The first name navigates by a navigation action id and the second by a deep-link URI with custom
 * transitions, both through the host's NavController. Callers open it with showProtocolTip.
 */
package com.hikvision.payment.dialog

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.hikvision.payment.ThemeAttrIds
import com.hikvision.payment.databinding.DialogButtonsBinding

/**
 * The agree callback lives only in this constructor field, not in the fragment arguments; the
 * default does nothing.
 */
class ProtocolTipDialog(private val onAgreeClickListener: () -> Unit = {}) : DialogFragment() {

    companion object

    private fun onDismissClick() {
        dismiss()
    }

    // Dismisses before running the callback, so the callback runs with this dialog already
    // closing.
    private fun onAgreeClick() {
        dismiss()
        onAgreeClickListener()
    }

    fun showProtocolTip(manager: FragmentManager) {
        show(manager, "ProtocolTipDialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restored after a rotation or process death, it was made without its callback: it
        // closes, and the screen shows it again on the next purchase without the terms agreed.
        if (savedInstanceState != null) dismiss()
        val binding = DialogButtonsBinding.inflate(inflater, container, false)

        val content = getString(com.hikvision.payment.R.string.MembershipProtocolContent)
        val packageProtocol = getString(com.hikvision.payment.R.string.HKPackagecloudProtocol)
        val serverProtocol = getString(com.hikvision.payment.R.string.YBLoginProtocolServer)
        val all =
            String.format(content, packageProtocol, serverProtocol)

        // Character ranges of the two protocol names inside the formatted text
        val parts = content.split("%s")
        // Assumes the template holds exactly two plain %s markers: "Read %s and %s." splits into
        // "Read " and " and ", so with names of 7 and 9 characters the first range is 5..12 and
        // the second 17..26.
        val one = parts[0].length
        val two = packageProtocol.length
        val three = parts[1].length
        val four = serverProtocol.length
        val startLien1 = one
        val EndLin1 = startLien1 + two
        val startLine2 = EndLin1 + three
        val EndLine2 = startLine2 + four
        val tip2SpannableString = SpannableString(all)
        // Tapping the first name opens the protocol screen through its navigation action.
        val colorSpanAboutUs1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                findNavController().navigate(com.hikvision.payment.R.id.protocolAction)
                //跳转到协议显示界面
            }

            // Keeps the default link drawing state, then forces white text and no highlight
            // background.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.WHITE
                ds.bgColor = Color.TRANSPARENT
            }

        }
        tip2SpannableString.setSpan(
            colorSpanAboutUs1,
            startLien1,
            EndLin1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tip2SpannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#17B0FD")),
            startLien1,
            EndLin1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val colorSpanAboutUs2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The second name navigates by deep link instead of an action id, with enter, exit
                // and pop animations taken from ThemeAttrIds.
                val uri = Uri.parse("PrivacyFragment://privacyFragment/112")
                val navOptions = NavOptions.Builder()
                    .setExitAnim(ThemeAttrIds.attrSecond)
                    .setEnterAnim(ThemeAttrIds.attrFirst)
                    .setPopEnterAnim(ThemeAttrIds.attrThird)
                    .setPopExitAnim(ThemeAttrIds.attrFourth)
                    .build()
                findNavController().navigate(uri, navOptions)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.WHITE
                ds.bgColor = Color.TRANSPARENT
            }

        }
        tip2SpannableString.setSpan(
            colorSpanAboutUs2,
            startLine2,
            EndLine2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tip2SpannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#17B0FD")),
            startLine2,
            EndLine2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.messageView.text = tip2SpannableString
        // Without a link movement method the TextView does not pass taps to the clickable spans.
        binding.messageView.movementMethod = LinkMovementMethod()

        binding.negativeButton.setOnClickListener{ onDismissClick() }
        binding.positiveButton.setOnClickListener{ onAgreeClick() }
        // Set here rather than in onStart; the safe calls skip it if no dialog window exists.
        dialog?.window?.setBackgroundDrawableResource(com.hikvision.payment.ColorIds.colorResId)
        isCancelable = false
        return binding.root
    }
}
