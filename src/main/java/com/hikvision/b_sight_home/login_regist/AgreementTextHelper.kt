/*
 * Builds the login screen's agreement sentence with two tappable link phrases. It formats a
 * localized template with the server-protocol and privacy-policy titles, finds where each title
 * lands in the result, and covers each one with a span whose click calls the matching listener. It
 * then installs LinkMovementMethod so that touches on the TextView reach those spans.
 * setAgreementText is the public entry and buildAgreementText does all the work.
 */
package com.hikvision.b_sight_home.login_regist

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.hikvision.b_sight_home.R
import hik.common.sight.uicommon.UiResourceIds

class AgreementTextHelper {

    /**
     * Tapping the span calls the listener with an empty string. Drawing resolves linkColor as a
     * color resource id through getColor, removes the underline and fills the background with the
     * SECOND_RES_ID color.
     */
    class ServerLinkSpan(private val listener:(String) -> Unit, private val context: Context, private val linkColor: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            listener.invoke("")
        }
        override fun updateDrawState(ds: TextPaint) {
            ds.color = context.resources.getColor(linkColor)
            ds.isUnderlineText = false
            ds.bgColor = context.resources.getColor(UiResourceIds.SECOND_RES_ID)
        }
    }

    /**
     * Behaves like ServerLinkSpan. A separate instance is still needed, because setting the same
     * span object a second time on a Spannable moves it instead of adding a second copy.
     */
    class PrivacyLinkSpan(private val listener:(String) -> Unit, private val context: Context, private val linkColor: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            listener.invoke("")
        }
        override fun updateDrawState(ds: TextPaint) {
            ds.color = context.resources.getColor(linkColor)
            ds.isUnderlineText = false
            ds.bgColor = context.resources.getColor(UiResourceIds.SECOND_RES_ID)
        }
    }

    private fun buildAgreementText(context: Context, textView: TextView,
                                   titlePresentId: Int, serverRawId: Int, privacyRawId: Int,
                                   iotEndRawId: Int, linkColor: Int, serverListener: (String) -> Unit, privacyListener: (String) -> Unit) {

        // locale.language is the bare language code, so startsWith("zh") matches Chinese whatever
        // the region.
        val language = context.resources.getConfiguration().locale.language
        // Chinese text gets spaces around the link titles
        val serverString = if (language.startsWith("zh")) {
            " " + context.resources.getString(R.string.uicommon_server_protocol) + " "
        } else {
            context.resources.getString(R.string.uicommon_server_protocol)
        }
        val privacyString = if (language.startsWith("zh")) {
            " " + context.resources.getString(R.string.uicommon_privacy_policy) + " "
        } else {
            context.resources.getString(R.string.uicommon_privacy_policy)
        }
        val format = context.resources.getString(R.string.YBLoginReadProtocol)
        // The template takes the server title as its first placeholder and the privacy title as
        // its second.
        val content = String.format(format, serverString, privacyString)
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(content)
        val serverLinkSpan = ServerLinkSpan(serverListener, context, linkColor)
        val privacyLinkSpan = PrivacyLinkSpan(privacyListener, context, linkColor)
        // indexOf returns the first occurrence. For Chinese the search string includes the
        // padding, so each span also covers the surrounding spaces. A 4-character title padded to
        // 6 found at index 10 gets the span 10 to 16.
        val serverStart = content.indexOf(serverString)
        val privacyStart = content.indexOf(privacyString)

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        spannableStringBuilder.setSpan(serverLinkSpan, serverStart,
            serverStart + serverString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(privacyLinkSpan, privacyStart,
            privacyStart + privacyString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // ClickableSpan.onClick only fires when a LinkMovementMethod routes touches. The highlight
        // color matches the span background, so a pressed link shows no different fill.
        textView.setMovementMethod(LinkMovementMethod.getInstance())
        textView.setHighlightColor(context.resources.getColor(UiResourceIds.SECOND_RES_ID))
        textView.setText(spannableStringBuilder)
    }


    fun setAgreementText(context: Context, textView: TextView,
                          linkColor: Int, serverLister: (String) -> Unit, privacyListener: (String) -> Unit) {
        buildAgreementText(context, textView, 0, 0, 0, 0, linkColor, serverLister, privacyListener)
    }
}
