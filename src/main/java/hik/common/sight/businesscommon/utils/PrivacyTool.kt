/*
 * Gates app features on the user's consent to a privacy policy and to an extended privacy
 * agreement, both stored in SettingConfig.instance. Base consent compares versions: it holds only
 * while agreePrivacyVersion is at least latestPrivacyVersion, so raising latestPrivacyVersion
 * makes users agree again. Each check runs the caller's callback at once when consent already
 * holds. Otherwise it shows a dialog, and the dialog's buttons decide whether any callback runs.
 * revokePrivacy undoes both consents, clears stored data and then relaunches the app.
 */
package hik.common.sight.businesscommon.utils

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.R
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.ktx.dialogHandler
import hik.common.sight.businesscommon.ktx.obtainViewModel
import hik.common.sight.businesscommon.navigateFragment
import hik.common.sight.businesscommon.networkmodule.banner.repository.Banner
import hik.common.sight.uicommon.binding.ActionRowBinding
import hik.common.sight.uicommon.widget.BottomSheetDialog
import hik.common.sight.uicommon.widget.PrivacyPolicyDialog
import hik.common.sight.uicommon.widget.WebPrivacyDialog
import hik.common.sight.uicommon.widget.util.applyToTextView
import hik.common.sight.uicommon.widget.util.makeClickableSubstring

/**
 * Skips the dialog when extended consent is already stored or isWildCoverVersion() returns true.
 * Otherwise only the sheet's confirm button stores consent and runs confirmListener. The single
 * button just dismisses the sheet, so declining never runs the callback.
 */
fun checkExtendPrivacy(fragment: Fragment, fragmentManager: FragmentManager, confirmListener: () -> Unit) {
    if (isAgreeExtendPrivacy() || isWildCoverVersion()) {
        confirmListener.invoke()
        return
    }
    val binding = ActionRowBinding.inflate(LayoutInflater.from(fragment.requireContext()), null, false)
    val dialog = BottomSheetDialog(fragment.requireContext())
    dialog.setContentView(binding.root)
    val str = fragment.getString(R.string.extendText)
    // Turns the named substring of the extend text into a link in linkColor. Tapping it closes the
    // sheet before navigating to the privacy fragment route.
    val pw =
        str.makeClickableSubstring(
                fragment.resources.getColor(R.color.linkColor),
                "示例应用隐私政策一一护展业务功能",
                clickListener = {
                    dialog.dismiss()
                    fragment.navigateFragment("PrivacyFragment://privacyFragment/111")
                },
        )
    binding.content.applyToTextView(pw)
    binding.btnSingle.setOnClickListener {
        dialog.dismiss()
    }
    binding.btnConfirm.setOnClickListener {
        dialog.dismiss()
        // Consent is stored before the callback runs, so a check made inside confirmListener
        // already sees the agreed state.
        agreeExtendPrivacy()
        confirmListener.invoke()
    }
    dialog.show()
}

/**
 * 判断是否同意隐私协议，不同意弹出同意框，同意则执行回调
 */
fun FragmentActivity.checkPrivacyAgree(clickAgreeListener: () -> Unit = {
    agreePrivacy()
    obtainViewModel().onPrivacyAgreed()
}, privacyIsAgreeListener: () -> Unit) =
        checkPrivacyAgree(this, supportFragmentManager, clickAgreeListener, privacyIsAgreeListener)

/**
 * 判断是否同意隐私协议，不同意弹出同意框，同意则执行回调
 */
fun Fragment.checkPrivacyAgree(
    clickAgreeListener: () -> Unit = {
        agreePrivacy()
        requireActivity().obtainViewModel().onPrivacyAgreed()
    },
    privacyIsAgreeListener: () -> Unit
) =
        checkPrivacyAgree(requireActivity(), childFragmentManager, clickAgreeListener, privacyIsAgreeListener)

/**
 * 判断是否同意隐私扩充协议，不同意弹出同意框，同意则执行回调
 */
fun Fragment.checkExtendPrivacy(confirmListener: () -> Unit) =
        checkExtendPrivacy(this, childFragmentManager, confirmListener)

/**
 * 是否第一次进入应用
 */
val isFirstEnterApp: Boolean
    get() {
        return SettingConfig.instance.isFirstEnterApp
    }

/**
 * 判断是否同意隐私协议
 * @return 是否同意
 */
fun isAgreePrivacy(): Boolean = SettingConfig.instance.run { agreePrivacyVersion >= latestPrivacyVersion }

fun checkPrivacyAgree(
    fragmentActivity: FragmentActivity,
    fragmentManager: FragmentManager,
    clickAgreeListener: () -> Unit, privacyIsAgreeListener: () -> Unit
) {
    SettingConfig.instance.apply {
        // For example, with agreePrivacyVersion 2 and latestPrivacyVersion 3 this is false and a
        // dialog is shown. Accepting runs only clickAgreeListener, never privacyIsAgreeListener.
        if (isAgreePrivacy()) {
            privacyIsAgreeListener.invoke()
        } else {
            // When GlobalState.logEnabled is set, a web dialog loads latestPrivacyUrl. Its retry
            // notifies the activity's view model and reloads the same URL. Otherwise the built-in
            // dialog is shown in English.
            if (GlobalState.logEnabled) {
                WebPrivacyDialog().also {
                    it.setUrl(latestPrivacyUrl)
                    it.setAcceptListener {
                        clickAgreeListener.invoke()
                    }
                    it.setRetryListener {
                        fragmentActivity.obtainViewModel().onPrivacyRetry()
                        it.loadUrl(latestPrivacyUrl)
                    }
                }.show(fragmentManager, "tag")
            } else {
                PrivacyPolicyDialog()
                    .setUseEnglish(true)
                    .setAcceptListener {
                        clickAgreeListener.invoke()
                    }
                    .show(fragmentManager, "tag")
            }
        }
    }
}

/**
 * 同意最新版本的隐私协议
 */
fun agreePrivacy() {
    SettingConfig.instance.apply {
        // Copies the current latest version, so a later increase of latestPrivacyVersion makes
        // isAgreePrivacy false again.
        agreePrivacyVersion = latestPrivacyVersion
    }
}

fun disagreePrivacy() {
    SettingConfig.instance.apply {
        // Version 0 fails the check against any positive latestPrivacyVersion; for example, 0 >= 3
        // is false.
        agreePrivacyVersion = 0L
    }
}

private fun clearList() {
    // The cleared list is assigned back through the banners property so its setter runs, rather
    // than only being changed in place.
    val list: MutableList<Banner> = SettingConfig.instance.banners
    list.clear()
    SettingConfig.instance.banners = list
}

private fun Context.restartApp() {
    // CLEAR_TASK relaunches the launcher activity in a fresh task. The process is killed even when
    // no launch intent is found, and then nothing is relaunched.
    val intent = packageManager.getLaunchIntentForPackage(packageName)
    intent?.apply {
        //清空当前任务栈
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(this)
    }
    android.os.Process.killProcess(android.os.Process.myPid())
}

//撤回隐私协议并重启应用
fun revokePrivacy(context: Context) {
    // Scene permissions, extended consent, the encrypted token and base consent are all cleared
    // before the restart is scheduled. The next launch therefore starts without consent.
    closeAllScenePermission()
    //撤回扩充协议
    disAgreeExtendPrivacy()
    //清空加密存储的token
    SafeStorageUtil.INSTANCE.clearTokenEncrypted(context)
    //撤回隐私协议
    disagreePrivacy()
    SettingConfig.instance.also {
        it.saveDcim = false
        clearList()
        val message = "revokePrivacy: ${it.banners.size}"
    }

    //延迟后重启应用
    dialogHandler.postDelayed({
        context.restartApp()
    }, 100)

}

/**
 * 同意完整扩充协议
 */
fun agreeExtendPrivacy() {
    SettingConfig.instance.apply {
        isExtendPrivacyAgree = true
    }
}

/**
 * 不同意完整扩充协议
 */
fun disAgreeExtendPrivacy() {
    SettingConfig.instance.apply {
        isExtendPrivacyAgree = false
    }
}

//判断是否同意了完整扩充协议
fun isAgreeExtendPrivacy() = SettingConfig.instance.isExtendPrivacyAgree
