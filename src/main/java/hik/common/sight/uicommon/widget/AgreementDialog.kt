/*
 * Shows a two-button agreement dialog whose message text contains two tappable phrases.
 * onViewCreated formats a string resource with the server-protocol and privacy-policy strings. It
 * then finds each phrase in the result and attaches a ClickableSpan that calls serverListener or
 * privacyListener. Each button dismisses the dialog before calling listener (primaryButton) or
 * agreeListener (secondaryButton). Until setListeners is called, the nullable callbacks are
 * skipped.
 */
package hik.common.sight.uicommon.widget

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import hik.common.sight.businesscommon.utils.getDp
import hik.common.sight.uicommon.R
import hik.common.sight.uicommon.UiResourceIds
import hik.common.sight.uicommon.binding.DualButtonBinding

class AgreementDialog : BaseDialog<DualButtonBinding>() {

    override fun getLayoutId2(): Int {
        return R.layout.dialog_privacy
    }

    /**
     * Run by onCancelClick after dismissal, when primaryButton is tapped.
     */
    private var listener: ((AgreementDialog) -> Unit)? = null

    private var agreeListener: ((AgreementDialog) -> Unit)? = null

    private var privacyListener: ((String) -> Unit)? = null

    private var serverListener: ((String) -> Unit)? = null

    /**
     * Dismisses first, so the callback runs after the dialog has been asked to close; the view
     * argument is not used.
     */
    private fun onCancelClick(dialog: AgreementDialog, view: View) {

        dialog.dismiss()

        this.listener?.invoke(dialog)

        return
    }

    private fun onAgreeClick(dialog: AgreementDialog, view: View) {
        dialog.dismiss()

        this.agreeListener?.invoke(dialog)

        return
    }

    /**
     * Replaces all four callbacks at once and returns this, so the call can be chained after
     * construction; serverLister is stored as serverListener.
     */
    fun setListeners(listener: ((AgreementDialog) -> Unit),
                     agreeListener: ((AgreementDialog) -> Unit),
                     serverLister: ((String) -> Unit),
                     privacyListener: ((String) -> Unit)): AgreementDialog {
        this.listener = listener

        this.agreeListener = agreeListener

        this.serverListener = serverLister

        this.privacyListener = privacyListener

        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content while the
        // width comes from getDp(313).
        setSize(getDp(313), -2)

        return
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dialog = this

        binding.primaryButton.setOnClickListener {
            onCancelClick(dialog, it)
            return@setOnClickListener
        }

        binding.secondaryButton.setOnClickListener {
            onAgreeClick(dialog, it)
            return@setOnClickListener
        }

        val realTitle = resources.getString(R.string.uicommon_agreement_message)

        val server = resources.getString(R.string.uicommon_server_protocol)

        val privacy = resources.getString(R.string.uicommon_privacy_policy)

        // The server and privacy phrases are the first and second format arguments, so the
        // resource's placeholders decide where each phrase lands in msg.
        val msg = String.format(realTitle, server, privacy)

        val spannableString1 = SpannableStringBuilder()

        spannableString1.append(msg)

        val clickSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Passes an empty string, so the listener gets no link or identifier from this
                // span.
                this@AgreementDialog.serverListener?.invoke("")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#17B0FD")
                ds.isUnderlineText = false
                ds.bgColor = resources.getColor(UiResourceIds.SECOND_RES_ID)
            }
        }

        val clickSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                this@AgreementDialog.privacyListener?.invoke("")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#17B0FD")
                ds.isUnderlineText = false
                ds.bgColor = resources.getColor(UiResourceIds.SECOND_RES_ID)
            }
        }

        // indexOf finds the first occurrence only. If a phrase is missing from msg it returns -1
        // and setSpan below rejects the range, so the format string must contain both
        // placeholders.
        val index1 = msg.indexOf(server)

        val index2 = msg.indexOf(privacy)

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its edges.
        // Example: with msg "Read A and B" and server "A", index1 is 5 and the span covers 5 up to
        // 6.
        spannableString1.setSpan(clickSpan1, index1, index1 + server.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString1.setSpan(clickSpan2, index2, index2 + privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
        // neither phrase listener would fire.
        binding.titleView.movementMethod = LinkMovementMethod.getInstance()

        // Sets the flash shown on a tapped phrase to the same colour resource used as the span
        // background.
        binding.titleView.highlightColor = resources.getColor(UiResourceIds.SECOND_RES_ID)

        binding.titleView.text = spannableString1
    }
}
