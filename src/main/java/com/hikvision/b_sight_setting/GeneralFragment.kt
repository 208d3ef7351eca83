/*
 * Runs the settings screen: it shows two toggles backed by SettingConfig.instance, rows that open
 * other pages, a clear-cache action, a privacy-revocation dialog and a logout button. onCreate
 * sets up the permission helper and the activity-scoped user view model, and onCreateView inflates
 * the binding. onViewCreated then builds settingViewModel and observes the clear-cache events, and
 * onActivityCreated, which comes after it, binds the remaining listeners and observes the logout
 * result. Logout goes from onLogoutClick (loading dialog plus settingViewModel.loginOut()) through
 * the loginBean LiveData to handleLogoutResult, which dismisses the dialog and either clears the
 * stored login or shows an error. The loading dialog field is shared by the clear-cache and logout
 * flows.
 */
package com.hikvision.b_sight_setting

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.network.ApiClient
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceManagerViewModel
import com.hikvision.b_sight_setting.binding.SettingsListBinding
import com.hikvision.b_sight_setting.utils.showClearCacheDialog
import com.hikvision.b_sight_setting.viewmodel.SettingViewModel
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.userlogin.AppPageViewModel
import hik.common.sight.businesscommon.login.repository.LoginRepositoryFactory
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.retrofit.ExceptionHelper
import hik.common.sight.businesscommon.retrofit.LoginBean
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import hik.common.sight.businesscommon.utils.checkPrivacyAgree
import hik.common.sight.businesscommon.utils.isAgreePrivacy
import hik.common.sight.businesscommon.utils.isScenePermissionEnable
import hik.common.sight.businesscommon.utils.isWildCoverVersion
import hik.common.sight.businesscommon.utils.revokePrivacy
import hik.common.sight.businesscommon.utils.showErrorDialogToast1
import hik.common.sight.businesscommon.utils.showSuccessDialogToast
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.CommonAlertDialog
import app.log.Logger

class GeneralFragment : Fragment() {
    /**
     * Assigned in onCreateView, so any access before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SettingsListBinding
    /**
     * Assigned in onViewCreated; observeLogoutState reads it, which works only because
     * onActivityCreated runs after onViewCreated.
     */
    private lateinit var settingViewModel: SettingViewModel
    /**
     * Scoped to the activity, so it is the same instance other fragments of that activity get from
     * ViewModelProvider.
     */
    private lateinit var deviceViewModel: DeviceManagerViewModel

    //loading dialog.
    private var loadingDialog: AnimationDialog? = null
    /**
     * Created in onCreate, so it exists before any click handler can request the storage
     * permission.
     */
    private lateinit var permissionTool: PermissionTool

    /**
     * Scoped to the activity; user info is loaded into it only once privacy has been agreed to.
     */
    private lateinit var userInfoViewModel: AppPageViewModel

    /**
     * Shown on childFragmentManager, so the dialog belongs to this fragment; both the clear-cache
     * LOADING state and the logout click use it.
     */
    private fun showLoadingDialog() {
        loadingDialog = AnimationDialog()
        loadingDialog!!.show(childFragmentManager, "SettingFragment")
    }

    /**
     * Does nothing if no dialog is showing; clearing the field makes a second call a no-op too.
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * report event when enable/disable setting of save stream to album
     * @param result toggle result, "open" or "close"
     * @param eventName anaytics event name
     */
    private fun reportEvent(result: String, eventName: String) {
        // The map carries a single key, e.g. reportEvent("open", "Setting_SaveView") sends
        // {result=open} under "Setting_SaveView".
        val infoMap = HashMap<String, String>()
        infoMap["result"] = result
        Analytics.trackEventWithParams(eventName, infoMap)
    }

    private fun updateThirdPartyShareVisibility() {
        // rowFour opens the password page; it is removed from layout entirely in the wild cover
        // version.
        val visibility = if (isWildCoverVersion()) View.GONE else View.VISIBLE
        binding.rowFour.visibility = visibility
    }

    /**
     * The toggles are set from the stored config before their click listeners are attached, so the
     * initial state does not trigger a handler.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        updateThirdPartyShareVisibility()

        //save view switch
        binding.toggleFirst.isChecked = SettingConfig.instance.saveDcim
        binding.toggleSecond.isChecked = SettingConfig.instance.showBanner

        bindClickListeners()

        // Needs settingViewModel from onViewCreated and uses viewLifecycleOwner, so it is only
        // valid once the view exists.
        observeLogoutState()

        // The logout button is only made visible when an encrypted access token is stored;
        // otherwise it keeps its layout visibility.
        if (SafeStorageUtil.INSTANCE.getLoginDataEncrypted(requireContext(), "accessToken").isNotEmpty()) {
            binding.actionButton.visibility = View.VISIBLE
        }

        if (isAgreePrivacy()) userInfoViewModel.loadUserInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionTool = PermissionTool(this)
        userInfoViewModel = ViewModelProvider(requireActivity())[AppPageViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Turns the navigation bar off while this screen is showing.
        fragmentViewModel().setNavVisible(false, 0)
        binding = SettingsListBinding.inflate(inflater, container, false)
        // Lets data-binding expressions in the layout observe LiveData against this fragment's
        // lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the flagged "Me_Setting" event sent in onResume under the same name.
        Analytics.trackEvent("Me_Setting")
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackEventWithFlag("Me_Setting", true)
        requireActivity()
        // Re-checked on every resume, so if the storage permission was withdrawn while away, the
        // save-to-album option is turned off in both the switch and the stored config.
        if (!isScenePermissionEnable(
                this, ScenePermission(
                    3,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, true
                )
            )
        ) {
            binding.toggleFirst.isChecked = false
            SettingConfig.instance.saveDcim = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The about row is only reachable when logging is enabled globally.
        if (!GlobalState.logEnabled) binding.rowTwo.visibility = View.GONE

        /* init setting view model. */
        LoginRepositoryFactory.also { factory ->
            settingViewModel = ViewModelProvider(
                this,
                factory.createViewModelFactory(factory.createRepository(ApiClient.loginApi))
            )[SettingViewModel::class.java]
        }
        /* init DeviceManagerViewModel */
        deviceViewModel =
            ViewModelProvider(requireActivity())[DeviceManagerViewModel::class.java]
        /* to about page. */
        binding.rowTwo.setOnClickListener(this::onAboutClick)
        binding.rowOne.setOnClickListener(this::onAccountClick)
        binding.icon.setOnClickListener(this::onBackClick)

        // The revoke row only makes sense once privacy was agreed, so it is hidden otherwise.
        binding.rowEight.visibility = if (isAgreePrivacy()) View.VISIBLE else View.GONE
        binding.rowEight.setOnClickListener(this::onRevokePrivacyClick)

        // Clear-cache flow: onAccountClick triggers clearCache, whose events arrive here as
        // LOADING and then SUCCESS or ERROR, each end state dismissing the loading dialog.
        observeSuccess(fragmentViewModel().actionEvent) { r: Resource<Unit> ->
            Logger.log("SettingFragment", r.status.toString())
            when (r.status) {
                ResultState.LOADING -> showLoadingDialog()

                ResultState.SUCCESS -> {
                    dismissLoadingDialog()
                    // After a cache clear the cached camera list flag is reset so other screens
                    // know it is gone.
                    GlobalState.hasCameraList = false
                    showSuccessDialogToast(R.string.clearCacheSuccess)
                }

                ResultState.ERROR -> {
                    dismissLoadingDialog()
                }
                else -> {}
            }
        }
    }

    /**
     * Called from onActivityCreated, after the toggles have been set from SettingConfig.
     */
    private fun bindClickListeners() {
        binding.rowThree.setOnClickListener(this::onPrivacyItemClick)
        binding.rowFour.setOnClickListener(this::onPasswordClick)
        binding.rowFive.setOnClickListener(this::onPermissionItemClick)
        binding.rowSix.setOnClickListener(this::onAgreementClick)
        binding.rowSeven.setOnClickListener(this::onHelpClick)
        binding.toggleSecond.setOnClickListener(this::onWifiSwitchClick)
        binding.toggleFirst.setOnClickListener(this::onSaveViewSwitchClick)
        binding.actionButton.setOnClickListener(this::onLogoutClick)
    }

    fun observeLogoutState() {
        settingViewModel.loginBean.observe(viewLifecycleOwner) { r: LoginBean? ->
            handleLogoutResult(r)
        }
    }

    private fun onAboutClick(view: View) {
        findNavController().navigate(R.id.aboutPage)
    }

    private fun onAccountClick(view: View) {
        // clearCache is passed into the confirmation dialog as its action rather than run
        // directly.
        showClearCacheDialog { fragmentViewModel().clearCache() }
    }

    private fun onBackClick(view: View) {
        findNavController().navigateUp()
    }

    private fun onRevokePrivacyClick(view: View) {
        // Both buttons report "Setting_WithdrawPrivacy" with isWithdraw set to "cancel" or
        // "confirm"; only the right button calls revokePrivacy, and both dismiss the dialog.
        CommonAlertDialog().setTitle(resources.getString(R.string.revokePrivacyTitle))
            .setContent(resources.getString(R.string.revokePrivacyContent))
            .setSecondaryText(resources.getString(R.string.revokePrivacyConfirm))
            .setLeftClickListener {
                val infoMap = HashMap<String, String>()
                infoMap["isWithdraw"] = "cancel"
                Analytics.trackEventWithParams("Setting_WithdrawPrivacy", infoMap)
                it.dismiss()
            }
            .setRightClickListener {
                val infoMap = HashMap<String, String>()
                infoMap["isWithdraw"] = "confirm"
                Analytics.trackEventWithParams("Setting_WithdrawPrivacy", infoMap)
                revokePrivacy(requireContext())
                it.dismiss()
            }.show(childFragmentManager, tag)
    }

    /* to privacy page. */
    private fun onPrivacyItemClick(view: View) {
        // Navigation happens inside the checkPrivacyAgree block, so it depends on that check
        // running the block.
        checkPrivacyAgree {
            findNavController().navigate(R.id.privacyPage)
        }
    }

    private fun onLogoutClick(view: View) {
        NetworkManager.INSTANCE.bindToNetwork()
        Analytics.trackEventEnd("Account_Quit")
        // The dialog opened here is closed in handleLogoutResult when loginBean emits.
        showLoadingDialog()
        settingViewModel.loginOut()
    }

    private fun onPasswordClick(view: View) {
        findNavController().navigate(R.id.passwordPage)
    }

    private fun onPermissionItemClick(view: View) {
        checkPrivacyAgree {
            findNavController().navigate(R.id.permissionPage)
        }
    }

    private fun onAgreementClick(view: View) {
        checkPrivacyAgree {
            findNavController().navigate(R.id.agreementPage)
        }
    }
    private fun onHelpClick(view: View)  {
        findNavController().navigate(R.id.helpPage)
    }

    private fun onWifiSwitchClick(view: View) {
        // The banner toggle needs no permission, so the switch's new state is written straight to
        // config.
        SettingConfig.instance.showBanner = (view as Switch).isChecked
    }

    private fun onSaveViewSwitchClick(view: View) {
        // When the click fires the switch has already flipped; after this block, the next line
        // resets it to the stored value, so it shows config state until the permission callback
        // sets both.
        checkPrivacyAgree {
            if ((view as Switch).isChecked) {
                reportEvent("open", "Setting_SaveView")
                val permissionAPI = ScenePermission(
                    3,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, true
                )
                // The callback receives whether the permission was granted; e.g. denied gives
                // saveDcim=false and the switch unchecked.
                permissionTool.requestPermissionForResult(permissionAPI) {
                    /* after request permission, save the result before update UI. */
                    SettingConfig.instance.saveDcim = it
                    binding.toggleFirst.isChecked = it
                }
            } else {
                reportEvent("close", "Setting_SaveView")
                // Turning the option off only changes config; the granted permission is left as
                // is.
                SettingConfig.instance.saveDcim = false
            }
        }
        // Keeps the switch showing stored config, whether or not the privacy block has run yet.
        binding.toggleFirst.isChecked = SettingConfig.instance.saveDcim
    }

    /**
     * Outcomes: no code and no network error, or code 401 or 101012, count as logged out; no code
     * with netWorkError shows a network error; any other code shows the message from
     * ExceptionHelper.
     */
    private fun handleLogoutResult(r: LoginBean?) {
        dismissLoadingDialog()
        if (r?.code == null) {
            if (r!!.netWorkError) {
                showErrorDialogToast1(resources.getString(R.string.YBWebErrorNet))
                return
            } else {
                //logout success.
                SafeStorageUtil.INSTANCE.clearTokenEncrypted(requireContext())
                SettingConfig.instance.email = ""
                WildCoverManager.instance.refreshLogin(
                    requireActivity() as AppCompatActivity,
                    { code, msg ->
                        Logger.log(
                            "SettingFragment", "code=$code,msg=$msg"
                        )
                    }, { Logger.log("SettingFragment", "SFLogoutSucceed") }
                )
                showSuccessDialogToast(R.string.logoutSuccess) {
                    findNavController().popBackStack()
                }
            }
        } else {
            // These two codes get the same cleanup as a successful logout.
            if (r.code == 401 || r.code == 101012) {
                //logout success.
                SafeStorageUtil.INSTANCE.clearTokenEncrypted(requireContext())
                SettingConfig.instance.email = ""
                WildCoverManager.instance.refreshLogin(
                    requireActivity() as AppCompatActivity,
                    { code, msg ->
                        Logger.log(
                            "SettingFragment", "code=$code,msg=$msg"
                        )
                    }, { Logger.log("SettingFragment", "SFLogoutSucceed") }
                )
                showSuccessDialogToast(R.string.logoutSuccess) {
                    findNavController().popBackStack()
                }
            } else {
                //other case will show the error msg.
                showErrorDialogToast1(
                    ExceptionHelper.handle(
                        r.code!!,
                        requireContext()
                    ).second as String
                )
            }
        }
    }

    companion object

}
