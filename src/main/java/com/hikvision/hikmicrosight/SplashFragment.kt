/*
 * Shows the launch logo, then after a short delay decides where the app goes next. On a first
 * launch without privacy consent it shows a policy dialog: a web page for Chinese users and a
 * built-in text for everyone else. Both accepting and rejecting lead to navigateNext, which opens
 * the home screen while GlobalState.refreshPending2 is set. Otherwise it opens the device manager
 * or the guide, depending on the language and the matching guide flag. The policy view model is
 * created in onCreate and observed from onViewCreated, where it feeds newer policy URLs into the
 * open web dialog.
 */
package com.hikvision.hikmicrosight

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalsabex.library.ext.isDismissed
import com.dalsabex.library.ext.showDialog
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.navigation.navigate
import com.dalsabex.viewercommon.navigation.validateFragment
import com.hikvision.hikmicrosight.databinding.FragmentSplashBinding
import com.hikvision.hikmicrosightGoogle.R
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.privacy.viewmodel.PolicyViewModel
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.agreePrivacy
import hik.common.sight.businesscommon.utils.isAgreePrivacy
import hik.common.sight.businesscommon.utils.isWildCoverVersion
import hik.common.sight.uicommon.widget.PrivacyPolicyDialog
import hik.common.sight.uicommon.widget.WebPrivacyDialog

class SplashFragment : Fragment() {

    private lateinit var binding: FragmentSplashBinding

    /**
     * Set only on the non-Chinese path; showPrivacyDialog checks it so a second copy is not
     * stacked.
     */
    private var agreementDialog: PrivacyPolicyDialog? = null
    /**
     * Set only on the Chinese path; observePolicy loads fetched or cached URLs into it while it
     * exists.
     */
    private var policyDialog: WebPrivacyDialog? = null
    private lateinit var policyViewModel: PolicyViewModel//获取最新版本的隐私政策地址

    private fun navigateNext() {
        if (GlobalState.refreshPending2) {
            if (parentFragmentManager.isStateSaved) {
                validateFragment()
            }
            navigate(
                "AGM://agmHomeFragment",
                true,
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
        } else {
            navigateAfterSplash()
        }
    }

    private fun checkPrivacyAndNavigate() {
        // The dialog appears only when consent is missing, isFirstAppInit is true and
        // refreshPending2 is false. isFirstAppInit is cleared at once, so if the user leaves
        // without choosing, a later call goes straight to navigateNext.
        if (!isAgreePrivacy() && SettingConfig.instance.isFirstAppInit && !GlobalState.refreshPending2) {
            showPrivacyDialog()
            fetchPolicyIfWildCover()
            SettingConfig.instance.isFirstAppInit = false
            return
        }
        navigateNext()
    }

    private fun agreePrivacyAndNavigate() {
        // Consent is recorded before the host activity's post-consent setup runs; the cast throws
        // if the host is not MainActivity.
        agreePrivacy()
        (requireActivity() as MainActivity).initAfterPrivacyAgreed()
        navigateNext()
    }

    private fun observePolicy() {
        // On success the version is always stored, but the URL only when present, so a null
        // policyUrl leaves the dialog on its current page. On failure the dialog shows its error
        // view, becomes touchable again and falls back to the last stored URL. Loading results are
        // ignored.
        observeSuccess(policyViewModel.getCurrentVersion()) { result ->
            if (result is Result.Success && result.data != null) {
                SettingConfig.instance.latestPrivacyVersion = result.data.version
                result.data.policyUrl?.let {
                    SettingConfig.instance.latestPrivacyUrl = it
                    policyDialog?.loadUrl(it)
                }
            } else if (result is Result.Failure) {
                policyDialog?.showErrorView()
                policyDialog?.setWebEnabled(true)
                policyDialog?.loadUrl(SettingConfig.instance.latestPrivacyUrl)
            } else if (result is Result.Loading) {
            }
        }

    }

    private fun fetchPolicyIfWildCover() {
        // Only this build fetches the latest policy; other builds keep the URL already stored in
        // SettingConfig.
        if (isWildCoverVersion()) {
            policyViewModel.fetchCurrentVersion()
        }
    }

    private fun showPrivacyDialog() {
        // Returns while an English agreement dialog is still on screen, so repeated calls do not
        // stack dialogs.
        if (agreementDialog?.isDismissed() == false) return
        if (GlobalState.isChinese) {
            policyDialog = WebPrivacyDialog().setUrl(SettingConfig.instance.latestPrivacyUrl)
                .setRejectListener {
                    navigateNext()
                }
                .setAcceptListener {
                    agreePrivacyAndNavigate()
                }
            // 加载阶段设为不能触摸，等页面绘制完成之后才设为可触摸
            policyDialog?.setWebEnabled(false)
            // Retry fetches the version again, and the result reaches the dialog through
            // observePolicy.
            policyDialog?.setRetryListener {
                policyViewModel.fetchCurrentVersion()
            }
            policyDialog?.show(childFragmentManager, "tag")
        } else {
            agreementDialog = PrivacyPolicyDialog()
                .setUseEnglish(!GlobalState.isChinese)
                .setRejectListener {
                    navigateNext()
                }
                .setAcceptListener {
                    agreePrivacyAndNavigate()
                }.apply {
                    showDialog(this@SplashFragment.childFragmentManager)
                }
        }
    }

    /**
     * The two language checks never both pass: Chinese users go by isSplashGuide21, others by
     * isSplashGuide. A set flag leads to the device manager as a single-top destination and an
     * unset one leads to the guide, e.g. a non-Chinese user with isSplashGuide false gets the
     * guide.
     */
    private fun navigateAfterSplash() {
        if (GlobalState.isChinese) {
            if (SettingConfig.instance.isSplashGuide21) {
                if (parentFragmentManager.isStateSaved) {
                    validateFragment()
                }
                NavOptions.Builder().setLaunchSingleTop(true).build().apply {
                    navigate(
                        "settingGraph://deviceManagerFragment",
                        true,
                        this
                    )
                }
            } else {
                if (parentFragmentManager.isStateSaved) {
                    validateFragment()
                }
                findNavController().navigate(R.id.action_splashFragment_to_guideFragment)
            }
        }
        if (!GlobalState.isChinese) {
            if (SettingConfig.instance.isSplashGuide) {
                if (parentFragmentManager.isStateSaved) {
                    validateFragment()
                }
                NavOptions.Builder().setLaunchSingleTop(true).build().apply {
                    navigate(
                        "settingGraph://deviceManagerFragment",
                        true,
                        this
                    )
                }
            } else {
                if (parentFragmentManager.isStateSaved) {
                    validateFragment()
                }
                findNavController().navigate(R.id.action_splashFragment_to_guideFragment)
            }
        }
    }

    companion object;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        policyViewModel = ViewModelProvider(this)[PolicyViewModel::class.java]
        // A UsbDevice extra means the activity was started by a USB attach; logging is then forced
        // on and the post-attach adjust counter is reset to 0.
        val uscDevice = requireActivity().intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
        if (null != uscDevice) {
            ViewerSettings.isLogEnabled = true //开启打印日志
            SettingConfig.instance.setDeviceAdjustTimesAfterAttached(0)
        } else {
            // Without a device, logging is the inverse of isDefaultEnabled: true turns logging
            // off, false turns it on.
            if(ViewerSettings.isDefaultEnabled)
                ViewerSettings.isLogEnabled = false
            else
                ViewerSettings.isLogEnabled = true
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSplashBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observePolicy()
        fragmentViewModel().setLoadingState(false, 0)
        // The logo text is hidden while refreshPending2 is set, the same case in which
        // navigateNext goes straight home.
        binding.logoText.visibility = if (GlobalState.refreshPending2) View.GONE else View.VISIBLE
        if (isWildCoverVersion()){
            binding.logo.setImageResource(R.drawable.logo64)
            binding.logoText.setImageResource(R.drawable.t_logo64)
        } else {
            binding.logo.setImageResource(R.drawable.logo_startup64)
            binding.logoText.setImageResource(R.drawable.logo_startup_text)
        }
        // The check runs 300 ms after the view is created; isAdded skips it if the fragment was
        // detached in the meantime, when requireActivity and childFragmentManager would throw.
        binding.root.postDelayed({
            if(isAdded){
                checkPrivacyAndNavigate()
            }
        }, 300)
    }
}
