/*
 * Shows a privacy policy in a WebView and lets the user switch to older versions from a bottom
 * sheet. When GlobalState.logEnabled is true, PolicyViewModel supplies the policy: a loading
 * result opens an AnimationDialog, and success loads the policy URL and requests the version
 * history, which builds the sheet and reveals the title that opens it. Otherwise a bundled asset
 * page loads with a fixed three-entry list, and a custom WebViewClient tracks load errors and
 * routes two asset link URLs to other screens. The dialog field holds whichever sheet was built
 * last, and setNetworkErrorVisible swaps the WebView for the retry bar.
 */
package com.hikvision.b_sight_setting.ui.privacy

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.PrivacyFragment
import com.hikvision.b_sight_setting.adapter.VersionListAdapter
import com.hikvision.b_sight_setting.binding.ListWithHeaderBinding
import com.hikvision.b_sight_setting.binding.WebPanelBinding
import com.hikvision.b_sight_setting.viewmodel.SceneSettingViewModel
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.navigateView
import hik.common.sight.businesscommon.networkmodule.privacy.repository.Privacy
import hik.common.sight.businesscommon.privacy.viewmodel.PolicyViewModel
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.setDebounceClickListener
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.BottomSheetDialog
import app.log.Logger

class PrivacyAndHistoryFragment : Fragment() {
    companion object {
        /**
         * Used both as the log tag and as the fragment tag of the loading dialog.
         */
        private const val TAG = "PrivacyAndHistoryFragme"
    }

    private lateinit var policyViewModel: PolicyViewModel
    /**
     * Scoped to the activity, so the Privacy chosen here is visible to other fragments of the same
     * activity.
     */
    private lateinit var privacyViewModel: SceneSettingViewModel

    private lateinit var binding: WebPanelBinding

    /**
     * Set by onReceivedError, reset by onPageStarted and read by onPageFinished, so it reflects
     * only the most recent page load.
     */
    private var pageError = false
    /**
     * The sheet built last by either builder method; building a new one replaces the reference.
     */
    private var dialog: BottomSheetDialog? = null
    private var versionDialog: AnimationDialog? = null

    private fun showVersionDialog() {
        // Each call creates a new AnimationDialog and overwrites the reference.
        versionDialog = AnimationDialog()
        versionDialog?.show(childFragmentManager, TAG)
    }

    private fun dismissVersionDialog() {
        versionDialog?.dismiss()
        // Clearing the reference turns later dismiss calls into no-ops.
        versionDialog = null
    }

    /**
     * Builds the offline sheet without showing it; it opens only when the title is tapped.
     */
    private fun showLegacyVersionDialog() {
        val binding = ListWithHeaderBinding.inflate(
            LayoutInflater.from(requireContext()),
            null,
            false
        )
        val dialog = BottomSheetDialog(requireContext()).apply {
            setContentView(binding.root)
            setCanceledOnTouchOutside(true)
        }
        this.dialog = dialog

        binding.icon.setOnClickListener {
            onLegacyDialogCloseClick(it)
        }

        val list = listOf("隐私政策 v2.0.0", "隐私政策 v1.1.0", "隐私政策 v1.0.0")
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = VersionListAdapter(list) {
            this.dialog?.dismiss()
            // this.binding is the fragment's WebPanelBinding, not the local list binding; the
            // position maps to a one-based string, so the first entry passes "1" and the third
            // passes "3".
            PrivacyFragment.navigator.navigateToVersion(this.binding.webView, (it + 1).toString())
        }
    }

    private fun onLegacyDialogCloseClick(view: View) {
        dialog?.dismiss()
    }

    /**
     * Builds the server-backed sheet without showing it; a tap stores the chosen Privacy in the
     * activity-scoped view model before navigating.
     */
    private fun showHistoryVersionDialog(privacies: List<Privacy>) {
        val binding = ListWithHeaderBinding.inflate(
            LayoutInflater.from(requireContext()),
            null,
            false
        )
        val dialog = BottomSheetDialog(requireContext()).apply {
            setContentView(binding.root)
            setCanceledOnTouchOutside(true)
        }
        this.dialog = dialog

        binding.icon.setOnClickListener {
            onHistoryDialogCloseClick(it)
        }

        binding.list.layoutManager = LinearLayoutManager(requireContext())
        // The lambda receives the tapped position, which indexes the same privacies list given to
        // the adapter.
        binding.list.adapter = VersionListAdapter(privacies) {
            this.dialog?.dismiss()
            privacyViewModel.privacy = privacies[it]
            PrivacyFragment.navigator.navigateToVersion(this.binding.webView, "100")
        }
    }

    private fun onHistoryDialogCloseClick(view: View) {
        dialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        policyViewModel = ViewModelProvider(this).get(PolicyViewModel::class.java)
        privacyViewModel =
            ViewModelProvider(requireActivity()).get(SceneSettingViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with the WebView shown and the retry bar hidden.
        hideNetworkError()
        binding.header.title.text = resources.getString(R.string.privacyPolicyTitle)
        binding.header.backButton.setOnClickListener {
            onBackClick(it)
        }

        // Observers are registered here, before the first fetch in the WebView block below.
        loadPolicyData()

        // Without logging, the title and offline list are available at once; with logging, the
        // histories result decides whether the title is shown.
        if (!GlobalState.logEnabled) {
            binding.title.isVisible = true
            showLegacyVersionDialog()
        }

        // Retries through the same observers; the debounce keeps rapid taps from starting several
        // fetches.
        binding.bottomBar.actionButton.setDebounceClickListener {
            policyViewModel.fetchCurrentVersion()
        }

        binding.webView.apply {
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            settings.savePassword = false
            if (GlobalState.logEnabled) {
                policyViewModel.fetchCurrentVersion()
            } else {
                setBackgroundColor(Color.BLACK)
                loadUrl("file:///android_asset/privacyCn1202.html")
                // This client is installed only in the offline branch, so error tracking and link
                // routing apply only there.
                webViewClient = object : WebViewClient() {
                    override fun onReceivedError(
                        view: WebView?,
                        errorCode: Int,
                        description: String?,
                        failingUrl: String?
                    ) {
                        super.onReceivedError(view, errorCode, description, failingUrl)
                        pageError = true
                    }

                    override fun onPageStarted(
                        view: WebView?,
                        url: String?,
                        favicon: Bitmap?
                    ) {
                        super.onPageStarted(view, url, favicon)
                        pageError = false
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // If any error arrived during this load, the WebView is hidden and the
                        // retry bar shown.
                        setNetworkErrorVisible(pageError)
                    }

                    // Returning true consumes the two known asset links; any other URL returns
                    // false so the WebView loads it itself.
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        if (url == "file:///android_asset/personalListClick") {
                            findNavController().navigate(R.id.personalInfoList)
                        } else if (url == "file:///android_asset/thirdShareClick") {
                            // this@apply is the WebView, so navigateView is called on the view
                            // rather than the fragment.
                            this@apply.navigateView("settingGraph://fragmentThirdPartyShare")
                        } else {
                            return false
                        }
                        return true
                    }
                }
            }
        }
        binding.title.setOnClickListener {
            onShowDialogClick(it)
        }
    }

    private fun loadPolicyData() {
        // Success loads the policy URL and chains into the history fetch; Failure shows the retry
        // bar and hides the title; Loading opens the loading dialog.
        observeSuccess(policyViewModel.getCurrentVersion()) {
            if (it is Result.Success) {
                hideNetworkError()
                binding.webView.apply {
                    setBackgroundColor(Color.BLACK)
                    loadUrl(it.data?.policyUrl ?: "")
                }
                val data = it.data
                if (data != null) {
                    // The loading dialog stays open until the histories observer dismisses it;
                    // with no data it is dismissed here because no history fetch follows.
                    policyViewModel.fetchHistories(data.version)
                } else {
                    dismissVersionDialog()
                }
            } else if (it is Result.Failure) {
                dismissVersionDialog()
                showNetworkError()
                binding.title.isVisible = false
                Logger.e(TAG, "${it.message}")
            } else if (it is Result.Loading) {
                showVersionDialog()
            }
        }
        // Histories decide the title: an empty list hides it, a non-empty list builds the sheet
        // and shows it.
        observeSuccess(policyViewModel.getHistories()) {
            if (it is Result.Success) {
                dismissVersionDialog()
                hideNetworkError()
                // Null data becomes an empty list, so it is handled like an empty history.
                val privacies = it.data.orEmpty().toList()
                if (privacies.isEmpty()) {
                    binding.title.isVisible = false
                } else {
                    showHistoryVersionDialog(privacies)
                    binding.title.isVisible = true
                }
            } else if (it is Result.Failure) {
                // A history failure hides only the title; the retry bar is not shown, so the
                // loaded policy stays visible.
                dismissVersionDialog()
                binding.title.isVisible = false
                Logger.e(TAG, "${it.message}")
            } else if (it is Result.Loading) {
            }
        }
    }

    private fun onBackClick(view: View) {
        findNavController().navigateUp()
    }

    private fun onShowDialogClick(view: View) {
        // Shows whichever sheet was built last, or does nothing if none was built.
        dialog?.show()
    }

    private fun hideNetworkError() {
        setNetworkErrorVisible(false)
    }

    private fun showNetworkError() {
        setNetworkErrorVisible(true)
    }

    /**
     * Always shows exactly one of the retry bar and the WebView.
     */
    private fun setNetworkErrorVisible(visible: Boolean) {
        binding.bottomBar.root.isVisible = visible
        binding.webView.isVisible = !visible
    }
}
