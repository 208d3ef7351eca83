/*
 * Shows a read-only summary of personal data and lets the user export it to the photo album.
 * onViewCreated chooses visible rows from GlobalState.logEnabled, then fills each label with a
 * masked value passed through displayOrNotSet. The confirm button opens a CommonAlertDialog whose
 * right button logs an analytics event, requests storage permission through permissionTool and,
 * once granted, calls captureAndSaveToAlbum and shows a success toast. Its left button logs a
 * cancel event. binding must be inflated in onCreateView before any other method touches it.
 */
package com.hikvision.b_sight_setting.ui.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.ActionPanelBinding
import com.hikvision.b_sight_setting.utils.captureAndSaveToAlbum
import com.hikvision.b_sight_setting.utils.maskAddress
import com.hikvision.b_sight_setting.utils.maskMail
import com.hikvision.b_sight_setting.utils.maskMobile
import com.hikvision.b_sight_setting.utils.maskName
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import hik.common.sight.businesscommon.utils.isLoginAndTokenValid
import hik.common.sight.businesscommon.utils.showSuccessDialogToast
import hik.common.sight.uicommon.widget.CommonAlertDialog

class PersonalInfoExprotFragment : Fragment() {
    private lateinit var binding: ActionPanelBinding
    private lateinit var permissionTool: PermissionTool

    /**
     * Returns value unless it is blank (empty or whitespace only), in which case the localized
     * NotSet text is used. When logEnabled is true, a valid login token is also required, so with
     * an expired token even a non-blank mobile number displays NotSet.
     */
    private fun displayOrNotSet(value: String): String {
        if (GlobalState.logEnabled) {
            if (isLoginAndTokenValid(requireContext())) {
                // 已登录
                return value.takeUnless { it.isBlank() } ?: getString(R.string.NotSet)
            } else {
                // 未登录或令牌失效
                return getString(R.string.NotSet)
            }
        } else {
            return value.takeUnless { it.isBlank() } ?: getString(R.string.NotSet)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate, before any view exists, so it is ready when the dialog's right button
        // requests permission.
        permissionTool = PermissionTool(this)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActionPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (GlobalState.logEnabled) {
            showGuestViews()
        } else {
            showLoggedInViews()
        }
        binding.titleBar.backButton.setOnClickListener { onBackClicked(it) }
        binding.confirmButton.setOnClickListener { onExportClicked(it) }

        // The account is read by key from encrypted login storage and masked before the blank
        // check, so whether a missing account shows NotSet depends on what maskMail returns for
        // it.
        val loginAccountStr = SafeStorageUtil.INSTANCE.getLoginDataEncrypted(requireContext(), "account")
        binding.fourthLabel.text= displayOrNotSet(maskMail(loginAccountStr))
        binding.startLabel.text = displayOrNotSet(maskAddress(SettingConfig.instance.address))
        binding.thirdLabel.text = displayOrNotSet(SettingConfig.instance.countryCode)
        binding.sixthLabel.text = displayOrNotSet(maskName(SettingConfig.instance.feedbackUserName))
        binding.seventhLabel.text = displayOrNotSet(maskMobile(SettingConfig.instance.feedbackUserPhone))
        // Bypasses displayOrNotSet, so the V prefix shows even when the version number is empty.
        binding.eighthLabel.text = "V"+ GlobalState.versionNumber
    }
    private fun showGuestViews() {
        updateFieldVisibility(isMobileMode = false)
    }

    private fun showLoggedInViews() {
        updateFieldVisibility(isMobileMode = true)
    }

    /**
     * Every container is set on each call, so the modes never overlap. true shows sixth and
     * seventh, false shows third, start and fourth, and secondContainer is hidden in both.
     */
    private fun updateFieldVisibility(isMobileMode: Boolean) {
        binding.secondContainer.visibility = View.GONE
        binding.thirdContainer.visibility = if (!isMobileMode) View.VISIBLE else View.GONE
        binding.sixthContainer.visibility = if (isMobileMode) View.VISIBLE else View.GONE
        binding.seventhContainer.visibility = if (isMobileMode) View.VISIBLE else View.GONE
        binding.startContainer.visibility = if (!isMobileMode) View.VISIBLE else View.GONE
        binding.fourthContainer.visibility = if (!isMobileMode) View.VISIBLE else View.GONE
    }
    private fun onExportClicked(view: View) {
        CommonAlertDialog()
            .setTitle(
                resources.getString(R.string.ExportDialogTitle)
            )
            .setContent(
                resources.getString(R.string.ExportDialogContent)
            )
            .setSecondaryText(
                resources.getString(R.string.ExportDialogConfirm)
            )
            .setLeftClickListener(WithdrawCancelAction)
            .setRightClickListener { alert ->
                val params = HashMap<String, String>().apply {
                    put("isWithdraw", "confirm")
                }
                // Confirm and cancel log the same event name and differ only in the isWithdraw
                // value.
                Analytics.trackEventWithParams("Setting_WithdrawPrivacy", params)
                val scenePermission = ScenePermission(
                    4,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    true
                )
                // Album save and toast run only in the grant callback, so a denied request
                // produces neither. The alert is dismissed right after the request is issued,
                // without waiting for its result.
                permissionTool.requestPermission(scenePermission) {
                    // 权限授予回调
                    captureAndSaveToAlbum()
                    showSuccessDialogToast(getString(R.string.ExportSuccess))
                }
                alert.dismiss()
            }
            .show(childFragmentManager, tag)
    }

    /**
     * Stateless singleton left-button handler that receives the dialog as a parameter, so it
     * captures nothing from this fragment.
     */
    private object WithdrawCancelAction : (CommonAlertDialog) -> Unit {
        override fun invoke(dialog: CommonAlertDialog) {
            val params = HashMap<String, String>().apply {
                put("isWithdraw", "cancel")
            }
            Analytics.trackEventWithParams("Setting_WithdrawPrivacy", params)
            dialog.dismiss()
        }
    }

    private fun onBackClicked(view: View) {
        findNavController().navigateUp()
    }

}
