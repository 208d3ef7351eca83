/*
 * Shows a policy or service-agreement page in the WebView that WebViewFragment provides, choosing
 * the page and header title from the "type" argument that navigateToVersion puts in the bundle.
 * Most types map to a bundled asset page. Type "100" takes its URL from the activity-scoped
 * SceneSettingViewModel. Type "112", when GlobalState.logEnabled is set, asks PolicyViewModel for
 * the service term and loads its URL only when the observed result arrives. Links clicked inside
 * the pages are intercepted to open other screens, and going back walks the web history before
 * leaving the fragment.
 */
package com.hikvision.b_sight_setting

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.navigateFragment
import hik.common.sight.businesscommon.privacy.viewmodel.PolicyViewModel
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.getEnglishFormatTimeEndDay
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.WebViewFragment
import com.hikvision.b_sight_setting.viewmodel.SceneSettingViewModel
import app.log.Logger

class PrivacyFragment : WebViewFragment() {
    /**
     * Scoped to the activity, so the privacy value read for type "100" is shared with other
     * fragments of the same activity that use this view model.
     */
    private lateinit var privacyViewModel: SceneSettingViewModel
    private var loadingDialog: AnimationDialog? = null
    /**
     * Scoped to this fragment and created in onCreate, before onViewCreated starts observing it.
     */
    private lateinit var policyViewModel: PolicyViewModel

    private fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun showLoading() {
        loadingDialog = AnimationDialog().also {
            it.show(childFragmentManager, "PrivacyFragment")
        }
    }

    /**
     * Loading shows the dialog. Success and Failure both dismiss it. Success then hides the error
     * view and loads the returned policyUrl, or an empty string when the data or URL is null.
     * Failure shows the error view and logs the message.
     */
    private fun observePolicy() {
        observeSuccess(policyViewModel.getServiceTerm()) {
            when (it) {
                is Result.Success -> {
                    dismissLoading()
                    hideErrorView()
                    binding.webView.loadUrl(it.data?.policyUrl ?: "")
                }
                is Result.Failure -> {
                    dismissLoading()
                    showErrorView()
                    Logger.e("PrivacyFragment","${it.message}")
                }
                is Result.Loading -> {
                    showLoading()
                }
            }
        }
    }

    /**
     * Each branch sets the header title as a side effect as well as returning the URL, so this
     * relies on binding already being inflated. A missing or unknown type falls into else and
     * shows the bundled service.html.
     */
    override fun getUrl(): String {
        val url = when (arguments?.getString("type")) {
            "1" -> {
                binding.header.title.text = "隐私政策 v2.0.0"
                "file:///android_asset/privacyCn.html"
            }
            "2" -> {
                binding.header.title.text = "隐私政策 v1.1.0"
                "file:///android_asset/privacyCn1.html"
            }
            "3" -> {
                binding.header.title.text = "隐私政策 v1.0.0"
                "file:///android_asset/privacyCn2.html"
            }
            "20" -> {
                binding.header.title.text = resources.getString(R.string.privacy_policy)
                "file:///android_asset/privacyCn1202.html"
            }
            "100" -> {
                // When privacy is null, the version passed on is the string "null" and the
                // returned URL is empty.
                val privacy = privacyViewModel.privacy
                binding.header.title.text = getEnglishFormatTimeEndDay(privacy?.version.toString())
                privacyViewModel.privacy?.policyUrl ?: ""
            }
            "111" -> {
                binding.header.title.text = "扩展业务隐私政策"
                "file:///android_asset/微影户外扩展业务功能隐私政策.html"
            }
            "112" -> {
                binding.header.title.text = getString(R.string.service_agreement)
                if (GlobalState.logEnabled) {
                    // The page url arrives later through the observed service term
                    policyViewModel.fetchServiceTerm()
                    ""
                } else {
                    "file:///android_asset/service.html"
                }
            }
            else -> {
                binding.header.title.text = getString(R.string.service_agreement)
                "file:///android_asset/service.html"
            }
        }
        return url
    }

    /**
     * Returns empty; the visible header title is set in getUrl instead.
     */
    override fun getTitle(): String {
        return ""
    }

    /**
     * Mirrors getUrl. For type "112" with GlobalState.logEnabled, the page came from the fetched
     * service term, so the term is fetched again and the observer loads the URL again. Every other
     * case reloads the current WebView page.
     */
    override fun reload() {

        val type = arguments?.getString("type")

        if (type == "112") {
            if (GlobalState.logEnabled) {
                policyViewModel.fetchServiceTerm()
            } else {
                binding.webView.reload()
            }
        } else {
            binding.webView.reload()
        }

    }

    /**
     * Steps back through the WebView's history first, and leaves the screen only when there is no
     * earlier page.
     */
    override fun goBackOrExit() {
        binding.webView.apply {
            if (canGoBack()) {
                goBack()
            } else {
                findNavController().navigateUp()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        policyViewModel = ViewModelProvider(this).get(PolicyViewModel::class.java)
        privacyViewModel = ViewModelProvider(this.requireActivity()).get(
            SceneSettingViewModel::class.java
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentViewModel().setBottomBarVisible(false)
        observePolicy()
    }


    @Suppress("DEPRECATION")
    override fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
        // Links inside the local pages open other screens of the app
        when (url) {
            "file:///android_asset/privacyClick" -> {
                findNavController().navigate(R.id.privacyAction)
            }
            "file:///android_asset/thirdShareClick" -> {
                navigateFragment("settingGraph://fragmentThirdPartyShare")
            }
            "file:///android_asset/personalListClick" -> {
                findNavController().navigate(R.id.personalListAction)
            }
            "https://sight/privacy/" -> {
                findNavController().navigate(R.id.privacyAction)
            }
            else -> {}
        }
        return false

    }

    /**
     * Entry point other screens use to open this fragment. The version string becomes the "type"
     * argument; for example, "20" makes getUrl load privacyCn1202.html under the
     * R.string.privacy_policy title.
     */
    companion object navigator {
        fun navigateToVersion(view: View, version: String) {
            val bundle = Bundle().apply {
                putString("type", version)
            }
            view.findNavController().navigate(R.id.versionAction, bundle)
        }
    }

}
