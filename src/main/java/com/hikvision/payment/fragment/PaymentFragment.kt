/*
 * Hosts the web payment page for an order created on the confirmation screen. onCreateView reads
 * url, orderId and devId from the arguments and calls setupWebView, which registers the H5WebView
 * callback before loading the url. The callback drives the progress bar and watches requested urls
 * for two return addresses. The cancel address and the close button both post
 * SightState.postStateTrue() and navigate up, while the completion address opens the result
 * screen. Any other url is left to the web view.
 */
package com.hikvision.payment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.payment.databinding.FragmentPaymentBinding
import com.hikvision.payment.widget.H5WebView
import hik.common.sight.businesscommon.SightState

class PaymentFragment : Fragment() {

    private lateinit var binding: FragmentPaymentBinding
    private lateinit var paymentUrl: String
    private var devId: Int = 0
    private lateinit var orderId: String

    private fun setupWebView() {
        binding.h5webview.setH5WebViewCallback(object : H5WebView.H5WebViewCallback {
            override fun onReceivedError2(request: WebResourceRequest?, error: WebResourceError?) {
            }

            override fun onReceivedTitle2(title: String?) {
            }

            override fun onProgressChanged2(progress: Int) {
                // Made visible on every progress update because onPageFinished3 hides it, so each
                // new load shows the bar again.
                binding.progressbar.visibility = View.VISIBLE
                binding.progressbar.progress = progress
            }

            override fun onPageFinished3(url: String?) {
                binding.progressbar.visibility = View.GONE
            }

            override fun shouldOverrideUrl(url: String): Boolean {
                // 拦截取消支付与支付完成的回跳地址
                val cancelUrl = "cancelUrl://MembershipPayment".lowercase()
                val frontUrl = "frontUrl://MembershipPayment".lowercase()
                val lowerCaseUrl = url.lowercase()
                when {
                    lowerCaseUrl.contains(cancelUrl) -> {
                        SightState.postStateTrue()
                        findNavController().navigateUp()
                        return true
                    }

                    lowerCaseUrl.contains(frontUrl) -> {
                        findNavController().navigate(
                            com.hikvision.payment.R.id.actionPaymentToResult,
                            bundleOf("devId" to devId, "orderId" to orderId)
                        )
                        return true
                    }

                    else -> return false
                }
            }
        })
        binding.h5webview.requestFocus(View.FOCUS_DOWN)
        binding.h5webview.isEnabled = true
        // Loaded only after the callback is registered, so progress and redirects from the first
        // page reach it.
        binding.h5webview.loadUrl(paymentUrl)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPaymentBinding.inflate(inflater, container, false)
        // These keys match the bundle that PaymentConfirmFragment builds for
        // actionConfirmToPayment.
        paymentUrl = arguments?.getString("url").toString()
        orderId = arguments?.getString("orderId").toString()
        devId = arguments?.getInt("devId")!!
        setupWebView()
        binding.ivClose.setOnClickListener { onCloseClick(it) }
        return binding.root
    }

    private fun onCloseClick(view: View) {
        // Posts the same state as the cancel redirect before leaving, so closing the page and
        // cancelling the payment end the same way.
        SightState.postStateTrue()
        findNavController().navigateUp()
    }

}
