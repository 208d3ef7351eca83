/*
 * Builds the rules page from two texts. One is a date tip formatted from SightState.lastTimestamp.
 * The other is a description in which the entry-path text is a tappable link to the online service
 * screen. onCreateView inflates the binding first, which both helpers need, then wires the back
 * icon and fills the texts.
 */
package com.hikvision.payment.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.hikvision.payment.R
import com.hikvision.payment.databinding.FragmentRuleBinding

import hik.common.sight.businesscommon.SightState

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RuleFragment : Fragment() {

    private lateinit var binding: FragmentRuleBinding

    private fun showDateTip() {
        // Day/month/year pattern in the default locale; Date treats lastTimestamp as epoch
        // milliseconds.
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val lastTimestamp = SightState.lastTimestamp
        val lastDate = sdf.format(Date(lastTimestamp))
        val rule2Text: String = getString(R.string.MembershipActivityTip2, lastDate)
        binding.priceText.text = rule2Text
    }

    private fun showAgreementLink() {
        val agreementText  = getString(R.string.TabTitleMine)
        val protocolText  = getString(R.string.MineOnLineService)
        // Joins the two resource strings with a hyphen, for example "A" and "B" give "A-B"; this
        // exact text is later searched for in the message.
        val singleAgreementText = "$agreementText-$protocolText"
        val templateRaw = getString(R.string.HSYBPackageguideThree)
        // Collapses a hyphen-joined pair of placeholders into a single %s, so the one joined
        // argument fills it; a template without "%s-%s" is used unchanged.
        val template = templateRaw.replace("%s-%s", "%s") // fix the format for String.format

        // 将入口路径文本填入提示文案
        val message = String.format(template, singleAgreementText)

        // 找到路径文本子串的起始位置
        val startIndex = message.split(singleAgreementText)[0].length
        // Start is the length of the text before the first occurrence. For example, "Go to A-B
        // now" gives start 6 and end 6 + 3 = 9, covering "A-B".
        val endIndex = startIndex + singleAgreementText.length

        // 创建可点击的 SpannableString
        val spannable = SpannableString(message).apply {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the clickable range.
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        findNavController().navigate(R.id.action_ruleFragment_to_onlineService)
                    }
                }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 设置到TextView
        binding.descriptionText.text = spannable
        // Without LinkMovementMethod the TextView never delivers taps to the ClickableSpan.
        binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRuleBinding.inflate(inflater, container, false)
        binding.icon.setOnClickListener {
            findNavController().navigateUp()
        }
        showDateTip()
        showAgreementLink()
        return binding.root
    }

    companion object
}
