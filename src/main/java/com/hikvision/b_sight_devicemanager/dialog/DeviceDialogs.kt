/*
 * Extension functions on Fragment that build and show this module's confirmation and notice
 * dialogs. All but one are a CommonAlertDialog configured by chained setters, and every dialog is
 * shown on the fragment's childFragmentManager under the fragment's own tag. The button listeners
 * dismiss the dialog and then hand control to caller-supplied callbacks, navigation routes or
 * system screens, so the calling fragment decides what follows the user's choice. Because each
 * dialog function reads resources and childFragmentManager, callers must invoke them while the
 * fragment is attached; runIfResumed can guard an action so it is skipped when the fragment is not
 * resumed.
 */
package com.hikvision.b_sight_devicemanager.dialog

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_devicemanager.R
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.navigate
import hik.common.sight.businesscommon.popUpAndNavigate
import hik.common.sight.businesscommon.wifi.openWifiSettingsOrFallback
import hik.common.sight.uicommon.binding.FrameLayoutBinding
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.ContentDialogFragment

/**
 * The callback runs only when the fragment is added and resumed; otherwise it is
 * dropped without running or being queued.
 */
fun Fragment.runIfResumed(actionCallBack: () -> Unit) {
    if (this.isAdded && isResumed) {
        actionCallBack()
    }
}

// Delete device dialog
fun Fragment.showDeleteDeviceDialog(listener: () -> Unit) {
    // Declared as a nullable var before the binding exists so the click lambda can capture it. The
    // lambda reads it only when tapped, and by then the assignment below has set it to the shown
    // dialog.
    var contentDialog: ContentDialogFragment? = null
    val binding: FrameLayoutBinding =
        FrameLayoutBinding.inflate(LayoutInflater.from(requireContext()), null, false).also {
            // The whole frame is one tap target: any tap on it dismisses the dialog and then runs
            // listener.
            it.frameContainer.setOnClickListener { view -> onDeleteClick(contentDialog,listener,view) }
        }
    contentDialog = ContentDialogFragment(binding.root)
    contentDialog?.show(childFragmentManager, tag)
}


/**
 * Dismisses first, so the dialog is already closing when listener runs. A null dialog skips the
 * dismiss, but listener still runs.
 */
private fun onDeleteClick(dialog: ContentDialogFragment?, listener: () -> Unit, view : View) {
    dialog?.dismiss()
    listener()
}

// Delete device confirmation dialog
fun Fragment.showConfirmDeleteDeviceDialog(confirmListener: () -> Unit) {
    // No title is shown, so the content string at text size 18 carries the question alone.
    CommonAlertDialog().setContent(resources.getString(R.string.SureDeleteDevice))
        .setSecondaryText(resources.getString(R.string.Sure))
        .setContentTextSize(18f)
        .setTitleVisibility(View.GONE)
        .apply {
            //cancel
            setLeftClickListener {
                it.dismiss()
            }
            //confirm
            setRightClickListener {
                // Dismiss comes before the callback, while the cancel button only dismisses and
                // never calls confirmListener.
                it.dismiss()
                confirmListener.invoke()
            }
        }.show(childFragmentManager, tag)
}

// Delete Device Notice dialog
fun Fragment.showDeleteNoticeDialog(confirmListener: () -> Unit) {
    // Unlike the plain confirm dialog, this one keeps a title and sets its own button background.
    // The right button dismisses and then continues with confirmListener.
    CommonAlertDialog()
        .setContent(resources.getString(R.string.YBDeleteDeviceNotice))
        .setButtonBackground(R.drawable.noticeButtonBackground)
        .setTitle(resources.getString(R.string.SureDeleteDevice))
        .setSecondaryText(resources.getString(R.string.YBContinueToDelete))
        .apply {
            setLeftClickListener {
                it.dismiss()
            }
            setRightClickListener {
                it.dismiss()
                confirmListener()
            }
        }.show(childFragmentManager, tag)
}

// Network Setting dialog
fun Fragment.showNetworkSettingDialog(popUpFirst: Boolean = false, cancelListener: () -> Unit = {}) {
    CommonAlertDialog()
        .setTitle(resources.getString(R.string.NetworkSettingTitle))
        .setContent(resources.getString(R.string.NetworkSettingContent))
        .setSecondaryText(resources.getString(R.string.NetworkSettingConfirm))
        .apply {
            setLeftClickListener {
                // Here cancel runs the caller's callback before dismissing, the reverse of the
                // order used on the confirm side.
                cancelListener()
                it.dismiss()
            }
            setRightClickListener {
                //setting
                this@showNetworkSettingDialog.openWifiSettingsOrFallback {
                    // The block handed to openWifiSettingsOrFallback picks how to reach the same
                    // upgrade wifi route: popUpFirst true uses popUpAndNavigate, and false uses
                    // plain navigate. Whether and when the block runs is decided by
                    // openWifiSettingsOrFallback.
                    if (popUpFirst) {
                        this@showNetworkSettingDialog.popUpAndNavigate("settingGraph://wifiManagerFragment/upgrade")
                    } else {
                        this@showNetworkSettingDialog.navigate("settingGraph://wifiManagerFragment/upgrade")
                    }
                }
                // The dialog is dismissed after the settings call returns, whichever path that
                // call took.
                it.dismiss()
            }
        }.show(childFragmentManager, tag)
}

// Upgrade to new version available dialog
fun Fragment.showUpgradeAvailableDialog(confirmListener: () -> Unit) {
    CommonAlertDialog().setContent(getString(R.string.HSHasNewVersion))
        .setTitleVisibility(View.GONE)
        .setSecondaryText(getString(R.string.DeviceUpgrade))
        .apply {
            setLeftClickListener {
                it.dismiss()
            }
            //upgrade
            setRightClickListener {
                it.dismiss()
                confirmListener.invoke()
            }
        }.show(childFragmentManager, tag)
}

// Upload exit dialog
fun Fragment.showUploadExitDialog(confirmListener: () -> Unit) {
    CommonAlertDialog().setContent(resources.getString(R.string.UploadingIsExit))
        .setSecondaryText(resources.getString(R.string.Sure))
        .setTitleVisibility(View.GONE)
        .apply {
            //cancel
            setLeftClickListener {
                it.dismiss()
            }
            //confirm
            setRightClickListener {
                it.dismiss()
                confirmListener.invoke()
            }
        }.show(childFragmentManager, tag)
}

// Location setting dialog
fun Fragment.showLocationSettingDialog(cancelListener: () -> Unit = {}, confirmListener: () -> Unit = {}) {
    CommonAlertDialog()
        .setTitle(resources.getString(R.string.LocationSettingTitle))
        .setContent(resources.getString(R.string.LocationSettingContent))
        .setSecondaryText(resources.getString(R.string.Sure))
        .apply {
            setLeftClickListener {
                cancelListener()
                it.dismiss()
            }
            setRightClickListener {
                //setting
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // The settings screen is started for a result with a fixed request code, so any
                // result comes back to this fragment's onActivityResult under that code.
                this@showLocationSettingDialog.startActivityForResult(intent, 122222)
                // confirmListener runs right after the launch, not after the user returns from the
                // location settings screen.
                confirmListener()
                it.dismiss()
            }
        }.show(childFragmentManager, tag)
}

// Network unavailable dialog
fun Fragment.showNetworkUnavailableDialog() {
    CommonAlertDialog().setTitleVisibility(View.GONE)
        .apply {
            // The message is fixed when the dialog is built: the current
            // GlobalState.isNetworkAvailable() value picks one of two strings, and a later network
            // change does not update the shown text.
            val networkAvailable = GlobalState.isNetworkAvailable()
            if (networkAvailable) {
                setContent(this@showNetworkUnavailableDialog.resources.getString(R.string.AGMNoNetwork))
            } else {
                setContent(this@showNetworkUnavailableDialog.resources.getString(R.string.NotNetworkCanNotDownload))
            }
            setSecondaryText(this@showNetworkUnavailableDialog.resources.getString(R.string.GoToConnectNetwork))
            setLeftClickListener {
                it.dismiss()
            }
            setRightClickListener {
                it.dismiss()
                // This dialog dismisses before opening settings. Its fallback block navigates to
                // the network variant of the wifi route rather than the upgrade one.
                this@showNetworkUnavailableDialog.openWifiSettingsOrFallback {
                    this@showNetworkUnavailableDialog.navigate("settingGraph://wifiManagerFragment/network")
                }
            }
        }.show(childFragmentManager, tag)
}

// No new version dialog
fun Fragment.showNoNewVersionDialog() {
    // One-button dialog: the primary button is hidden, and the right button only dismisses, with
    // no callback.
    CommonAlertDialog().setContent(getString(R.string.HSNoNewVersion))
            .setTitleVisibility(View.GONE)
            .setPrimaryButtonGone()
            .setSecondaryText(getString(R.string.MediaConfirm))
            .apply {
                setRightClickListener {
                    it.dismiss()
                }
            }.show(childFragmentManager, tag)
}

// Begin upgrade dialog
fun Fragment.showBeginUpdateDialog(confirmListener: () -> Unit) {
    // The title and the right button use the same string. Confirming dismisses the dialog first
    // and then runs confirmListener.
    CommonAlertDialog().setTitle(getString(R.string.HSBeginToUPdate))
        .setContent(getString(R.string.HSUpdateWaitTip))
        .setSecondaryText(getString(R.string.HSBeginToUPdate))
        .apply {
            //cancel
            setLeftClickListener {
                it.dismiss()
            }
            //confirm
            setRightClickListener {
                it.dismiss()
                confirmListener.invoke()
            }
        }.show(childFragmentManager, tag)
}

// Cloud Sync dialog
fun Fragment.showCloudSyncDialog(confirmListener: () -> Unit) {
    CommonAlertDialog().setContent(getString(R.string.PRPleaseRegister)).setTitleVisibility(View.GONE)
        .setSecondaryText(getString(R.string.CloudSyncOpenCloudSync)).setVertical(true)
        .apply {
            // The right button runs confirmListener after dismissing, and the left button only
            // dismisses.
            setRightClickListener {
                it.dismiss()
                confirmListener.invoke()
            }
            setLeftClickListener {
                it.dismiss()
            }
        }.show(childFragmentManager, tag)
}

// Sonar Reset dialog
fun Fragment.showSonarResetDialog(confirmListener: () -> Unit) {
    // Only the content and the listeners are set here, so the button texts are whatever
    // CommonAlertDialog shows when they are not set.
    CommonAlertDialog().setContent(getString(R.string.FSonarResetAlertMsg)).setTitleVisibility(View.GONE)
        .apply {
            setRightClickListener {
                it.dismiss()
                confirmListener.invoke()
            }
            setLeftClickListener {
                it.dismiss()
            }
        }.show(childFragmentManager, tag)
}

/**
 * Shows an app-upgrade notice with a title, an icon and two button texts. Confirming dismisses the
 * dialog and opens a fixed address through an ACTION_VIEW intent, and the other button only
 * dismisses.
 */
fun Fragment.showAppUpgradeDialog() {
    CommonAlertDialog().setContent(getString(R.string.HSAppToOldToUseNew))
        .setTitle(getString(R.string.HSAPPUpdateNotice)).setVertical(true)
        .setPrimaryText(getString(R.string.HSReminderLater))
        .setIconResource(R.drawable.upgradeIcon)
        .setSecondaryText(getString(R.string.YBUpgradeSoon)).apply {
            setRightClickListener {
                it.dismiss()
                // The address is fixed in code. The system chooses which app handles the
                // ACTION_VIEW intent, started from this fragment.
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app&hl=en_US&gl=US")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
            setLeftClickListener{
                it.dismiss()
            }
        }.show(childFragmentManager, tag)
}

// Updating tip dialog
fun Fragment.showUpdatingTipDialog() {
    // Tip with a single acknowledge button. The primary button is hidden, and the right button
    // dismisses without any callback.
    CommonAlertDialog().setContent(getString(R.string.HSUpdatingTip15Minutes))
        .setTitleVisibility(View.GONE)
        .setPrimaryButtonGone()
        .setSecondaryText(getString(R.string.IKnow))
        .apply {
            setRightClickListener{
                it.dismiss()
            }
        }.show(childFragmentManager, tag)
}

//Upgrade failed dialog
fun Fragment.showUpgradeFailedDialog(content: String = resources.getString(R.string.UploadFailedTrySolution), gravity: Int = Gravity.CENTER) {
    // The default arguments are evaluated on each call from resources, so the default content also
    // needs an attached fragment. Callers may pass their own text and a Gravity value that aligns
    // it.
    CommonAlertDialog()
        .setContent(content)
        .setTitle(resources.getString(R.string.DeviceUpgradeFailed))
        .setPrimaryButtonGone()
        .setContentGravity(gravity)
        .setSecondaryText(resources.getString(R.string.IKnow)).apply {
            setLeftClickListener {
                it.dismiss()
            }
            setRightClickListener { dialog ->
                dialog.dismiss()
                // After dismissing, the right button calls navigateUp on this fragment's
                // NavController, moving one step up the navigation stack.
                this@showUpgradeFailedDialog.findNavController().navigateUp()
            }
        }.show(childFragmentManager, tag)
}

/**
 * Shows a sync notice whose body is the caller's content string. It has a custom button background
 * and one right-hand button that only dismisses.
 */
fun Fragment.showCloudSyncDeviceDialog(content: String) {
    CommonAlertDialog()
        .setContent(content)
        .setTitle(getString(R.string.CloudSyncDeviceSync))
        .setPrimaryButtonGone()
        .setButtonBackground(R.drawable.syncButtonBackground)
        .setSecondaryText(resources.getString(R.string.IKnow)).apply {
            setRightClickListener { dialog ->
                dialog.dismiss()
            }
        }.show(childFragmentManager, tag)
}

// Device login failed dialog
fun Fragment.showLoginFailedDialog() {
    // Same one-button layout as the no-new-version dialog; only the message differs.
    CommonAlertDialog().setContent(getString(R.string.DeviceLoginFailed))
        .setTitleVisibility(View.GONE)
        .setPrimaryButtonGone()
        .setSecondaryText(getString(R.string.MediaConfirm))
        .apply {
            setRightClickListener {
                it.dismiss()
            }
        }.show(childFragmentManager, tag)
}
