/*
 * Extension functions on FragmentActivity that build or show dialogs from string resources: brief
 * self-dismissing messages, a text-input dialog, permission prompts and confirmation alerts.
 * Functions named create... only configure and return a dialog, so the caller decides when and how
 * to show it, while show... functions display the dialog at once through supportFragmentManager.
 * Resource ids are turned into text when the dialog is built, so a bad id fails at that point
 * rather than when the dialog is shown. The permission-denied prompts send the user to this app's
 * page in system settings.
 */
package hik.common.sight.businesscommon.utils

import hik.common.sight.businesscommon.R

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import hik.common.sight.businesscommon.ktx.dialogHandler
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.InputDialogFragment
import hik.common.sight.uicommon.widget.MessageDialog
import hik.common.sight.uicommon.widget.SingleButtonDialog

/**
 * 通过Activity弹框的方法
 *
 */

/**
 * 显示报错弹框
 * @param resId Int
 */
fun FragmentActivity.showErrorDialogToast(resId: Int) {
    val dialog = MessageDialog()
    dialog.setMessage(resources.getString(resId))
    // showNow commits the fragment at once, so the dialog is already added when the delayed
    // dismissal below is scheduled.
    dialog.showNow(supportFragmentManager, "activityErrorDialog")
    // After 1000 ms the dialog is closed. The isAdded check skips it if the dialog is already
    // gone, and dismissAllowingStateLoss avoids the exception a normal dismiss throws after the
    // activity has saved its state.
    dialogHandler.postDelayed({
        if (dialog.isAdded) dialog.dismissAllowingStateLoss()
    }, 1000L)
}

/**
 * 显示报错弹框
 * @param message String
 */
fun FragmentActivity.showErrorDialogToast(message: String) {
    val dialog = MessageDialog()
    dialog.setMessage(message)
    // Same timing as the resource-id overload but with literal text; the fragment tag differs,
    // which only matters to code that looks the dialog up by tag.
    dialog.showNow(supportFragmentManager, "activitySuccessDialog")
    dialogHandler.postDelayed({
        if (dialog.isAdded) dialog.dismissAllowingStateLoss()
    }, 1000L)
}

/**
 * 弹窗弹框
 * @param titleId Int
 * @param subtitleId Int
 * @return InputDialogFragment
 */
fun FragmentActivity.createInputDialog(
    titleId: Int, subtitleId: Int, inputString: String, leftButtonTextId: Int,
    rightButtonTextId: Int, onLeftButtonClickListener: (InputDialogFragment) -> Unit,
    onRightButtonClickListener: (InputDialogFragment, String) -> Unit, conditionCallback: (String) -> Boolean
): InputDialogFragment {
    // Every id is resolved to text here. The wrappers pass the dialog itself to the caller, and on
    // confirm the entered string as well; the validator result from conditionCallback is returned
    // unchanged.
    return InputDialogFragment().setTitle(resources.getString(titleId))
        .setSubtitle(resources.getString(subtitleId))
        .setInput(inputString)
        .setLeftButtonText(resources.getString(leftButtonTextId))
        .setRightButtonText(resources.getString(rightButtonTextId))
        .setCancelListener { onLeftButtonClickListener(it) }
        .setConfirmListener { inputDialog, str -> onRightButtonClickListener(inputDialog, str) }
        .setValidator { conditionCallback(it) }
}

/**
 * 权限不足弹窗
 * @param titleId Int
 * @param rightTextId Int
 * @param leftListener Function0<Unit>
 * @param rightListener Function0<Unit>
 * @return CommonAlertDialog
 */
fun FragmentActivity.createAnotherRequestDialog(
    titleId: Int, contentId: Int, rightTextId: Int = R.string.defaultButtonText,
    leftListener: () -> Unit = {},
    rightListener: () -> Unit = {}
): CommonAlertDialog {
    // The left button only dismisses and calls leftListener. The right button dismisses, then
    // opens this app's detail screen in system settings through a "package:" URI built from
    // packageName, then calls rightListener.
    return CommonAlertDialog().setTitle(resources.getString(titleId))
        .setContent(resources.getString(contentId))
        .setSecondaryText(resources.getString(rightTextId))
        .setLeftClickListener {
            it.dismiss()
            leftListener()
        }
        .setRightClickListener {
            it.dismiss()
            val uri = Uri.parse("package:$packageName")
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
            // startActivity runs before rightListener, so the callback fires as the settings
            // screen is being launched, not after the user comes back.
            startActivity(intent)
            rightListener()
        }
}

/**
 * 权限不足弹窗
 * @param titleId Int
 * @param rightTextId Int
 * @param leftListener Function0<Unit>
 * @param rightListener Function0<Unit>
 * @return CommonAlertDialog
 */
fun FragmentActivity.createAnotherRequestDialog(
    titleId: Int, contentId: Int, rightTextId: Int = R.string.defaultButtonText,
    extraContentId: Int,
    leftListener: () -> Unit = {},
    rightListener: () -> Unit = {}
): CommonAlertDialog {
    // Same button flow as the overload above; the content joins the two strings with a blank line,
    // so "A" and "B" become "A\n\nB". extraContentId has no default but comes after the defaulted
    // rightTextId, so callers must pass rightTextId or use named arguments.
    return CommonAlertDialog().setTitle(resources.getString(titleId))
        .setContent(resources.getString(contentId) + "\n\n" + resources.getString(extraContentId))
        .setSecondaryText(resources.getString(rightTextId))
        .setLeftClickListener {
            it.dismiss()
            leftListener()
        }
        .setRightClickListener {
            it.dismiss()
            val uri = Uri.parse("package:$packageName")
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
            startActivity(intent)
            rightListener()
        }
}

/**
 * 权限首次请求授权弹窗
 * @param contentId Int
 * @param cancelListener Function0<Unit>
 * @param buttonListener Function0<Unit>
 * @return CommonAlertDialog
 */
fun FragmentActivity.createFirstRequestDialog(
    contentId: Int, titleId: Int = R.string.defaultTitle, buttonTextId: Int = R.string.defaultButtonText,
    cancelListener: () -> Unit = {},
    buttonListener: () -> Unit
): CommonAlertDialog {
    // Unlike the settings-prompt variants, each listener runs before its dismiss call, so the
    // callback sees the dialog still open.
    return CommonAlertDialog().setTitle(resources.getString(titleId))
        .setContent(resources.getString(contentId))
        .setSecondaryText(resources.getString(buttonTextId))
        .setLeftClickListener {
            cancelListener()
            it.dismiss()
        }
        .setRightClickListener {
            buttonListener()
            it.dismiss()
        }
}

/**
 * 权限首次请求授权弹窗
 * @param contentId Int
 * @param cancelListener Function0<Unit>
 * @param buttonListener Function0<Unit>
 * @return CommonAlertDialog
 */
fun FragmentActivity.createFirstRequestDialog(
    contentId: Int, titleId: Int = R.string.defaultTitle, buttonTextId: Int = R.string.defaultButtonText,
    extraContentId: Int,
    cancelListener: () -> Unit = {},
    buttonListener: () -> Unit
): CommonAlertDialog {
    // Same order as the overload above, with the extra text added after a blank line, as in the
    // other two-string variant.
    return CommonAlertDialog().setTitle(resources.getString(titleId))
        .setContent(resources.getString(contentId) + "\n\n" + resources.getString(extraContentId))
        .setSecondaryText(resources.getString(buttonTextId))
        .setLeftClickListener {
            cancelListener()
            it.dismiss()
        }
        .setRightClickListener {
            buttonListener()
            it.dismiss()
        }
}

/**
 * 只有标题和按钮的弹窗
 * @param contentId Int
 * @param buttonListener Function0<Unit>
 * @return CommonAlertDialog
 */
fun FragmentActivity.createOnlyTitleDialog(
    contentId: Int = R.string.defaultTitle, buttonTextId: Int = R.string.defaultButtonText,
    buttonListener: () -> Unit
): CommonAlertDialog {
    // The title is hidden, so contentId supplies the only text; the left button closes the dialog
    // without any callback.
    return CommonAlertDialog().setContent(resources.getString(contentId))
        .setTitleVisibility(View.GONE)
        .setSecondaryText(resources.getString(buttonTextId))
        .setLeftClickListener {
            it.dismiss()
        }
        .setRightClickListener {
            buttonListener()
            it.dismiss()
        }
}

/**
 * 显示一个按钮的弹窗
 * @param titleId Int
 * @param buttonTextId Int
 * @param buttonListener Function0<Unit>
 */
fun FragmentActivity.showOneButtonDialog(
    titleId: Int, buttonTextId: Int,
    buttonListener: () -> Unit
) {
    // The resolved title text is also used as the fragment tag, so two dialogs with the same title
    // share a tag.
    SingleButtonDialog().setTitleText(resources.getString(titleId))
        .setText(resources.getString(buttonTextId))
        .setListener {
            buttonListener()
        }
        .show(supportFragmentManager, resources.getString(titleId))
}

/**
 * 显示自定义弹窗
 * @param title String
 * @param content String
 * @param rightText String
 * @param leftText String
 * @param onConfirmClickListener Function0<Unit>
 */
fun FragmentActivity.showCustomDialog(
    title: String, content: String, rightText: String, leftText: String = resources.getString(R.string.Cancel),
    onConfirmClickListener: () -> Unit
) {
    // Only a right-button listener is set here: it dismisses first and then calls
    // onConfirmClickListener. The title string serves as the fragment tag.
    CommonAlertDialog().setTitle(title)
        .setContent(content)
        .setPrimaryText(leftText)
        .setSecondaryText(rightText)
        .setPrimaryText(leftText)
        .setRightClickListener {
            it.dismiss()
            onConfirmClickListener()
        }.show(supportFragmentManager, title)
}

/**
 * 显示弹窗
 * @param titleId Int
 * @param contentId Int
 * @param rightTextId Int
 * @param onConfirmClickListener Function0<Unit>
 */
fun FragmentActivity.showCommonDialog(
    titleId: Int, contentId: Int, rightTextId: Int,
    onConfirmClickListener: () -> Unit
) {
    // The left button only dismisses; the right runs the callback before dismissing. The resolved
    // title text is the fragment tag.
    CommonAlertDialog().setTitle(resources.getString(titleId))
        .setContent(resources.getString(contentId))
        .setSecondaryText(resources.getString(rightTextId))
        .setLeftClickListener {
            it.dismiss()
        }
        .setRightClickListener {
            onConfirmClickListener()
            it.dismiss()
        }.show(supportFragmentManager, resources.getString(titleId))
}
