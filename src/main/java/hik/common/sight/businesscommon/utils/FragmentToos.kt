/*
 * Fragment extension helpers that show brief status toasts and confirmation dialogs, all attached
 * to the fragment's childFragmentManager under the fragment's own tag. Each toast-style helper
 * shows its dialog synchronously with showNow and then posts a delayed dismissal of 1000 to 2000
 * ms on dialogHandler. That delayed block checks isAdded again, because the fragment may have been
 * detached in the meantime. Confirmation helpers build a CommonAlertDialog through a fluent chain,
 * and most of them run the caller's callback before dismissing. checkFragmentDestroy is a separate
 * guard that runs a job only while a fragment is attached.
 */
package hik.common.sight.businesscommon.utils

import hik.common.sight.businesscommon.R

import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.navigateFragment
import hik.common.sight.businesscommon.ktx.dialogHandler
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.MessageDialog
import hik.common.sight.uicommon.widget.MessageDialog2
import hik.common.sight.uicommon.widget.ToastDialog

import java.util.HashMap

import app.log.Logger

/**
 * When GlobalState.logEnabled is true, no toast is shown and dismisssCallback runs immediately.
 * Otherwise a centered toast is shown, and about 2000 ms later the callback runs just before the
 * dismissal.
 */
fun Fragment.showTopToastDialog(
    message: String,
    dismisssCallback: () -> Unit
) {

    if(!GlobalState.logEnabled){
        val toastDialog = ToastDialog()
        toastDialog.setMessage(message)
        toastDialog.setGravity2(Gravity.CENTER)

        // If the fragment is not added at this point, nothing is shown and dismisssCallback is
        // never invoked, so callers waiting on it get no signal.
        if (isAdded){
            toastDialog.showNow(
               childFragmentManager,
                tag
            )

            dialogHandler.postDelayed({
                // isAdded is checked again because two seconds is enough for the fragment to be
                // detached. In that case both the callback and the dismissal are skipped.
                if (isAdded){
                    dismisssCallback()
                    // dismissAllowingStateLoss is used so that a dismissal after
                    // onSaveInstanceState does not throw, as a plain dismiss would.
                    toastDialog.dismissAllowingStateLoss()
                }
            },2000)
        }
    }else{
        dismisssCallback()
    }
}

/**
 * This overload uses the toast's default gravity and a 1000 ms lifetime, and it takes no callback.
 */
fun Fragment.showToastDialog(
    message:String
){
    val toastDialog = ToastDialog()
    toastDialog.setMessage(message)

    if (isAdded){
        toastDialog.showNow(
            childFragmentManager,
            tag
        )

        dialogHandler.postDelayed({
            if (isAdded){
                toastDialog.dismissAllowingStateLoss()
            }
        },1000)
    }
}

fun Fragment.showSuccessDialogToast(resId:Int){
    // The early return comes before resources.getString, because a Fragment's resources need an
    // attached context and would throw if the fragment were detached.
    if (!isAdded) return
    val successStatusDialog = MessageDialog2()
        .setMessage(resources.getString(resId))

        successStatusDialog.showNow(
        childFragmentManager,
        tag
    )
    dialogHandler.postDelayed({
        if (isAdded){
            successStatusDialog.dismissAllowingStateLoss()
        }
    },1000)

}

/**
 * Same as the overload above, but closeListener is called with an empty string after the
 * dismissal. If the fragment detaches before the 1000 ms delay ends, closeListener is never
 * called.
 */
fun Fragment.showSuccessDialogToast(resId:Int, closeListener: (String) -> Unit){
    if (!isAdded) return
    val successStatusDialog = MessageDialog2()
        .setMessage(resources.getString(resId))

    successStatusDialog.showNow(
        childFragmentManager,
        tag
    )
    dialogHandler.postDelayed({
        if (isAdded){
            successStatusDialog.dismissAllowingStateLoss()
            closeListener("")
        }
    },1000)
}

fun Fragment.showErrorDialogToast(message:String){
    // Errors use MessageDialog, while the success helpers use MessageDialog2.
    val errorStatusDialog = MessageDialog()
    errorStatusDialog.setMessage(message)
    if (isAdded){
        errorStatusDialog.showNow(
            childFragmentManager,
            tag
        )
        dialogHandler.postDelayed({
            if (isAdded){
                errorStatusDialog.dismissAllowingStateLoss()
            }
        },1000)
    }
}

fun Fragment.showSuccessDialogToast(message:String){
    // This String overload needs no resource lookup, so the dialog is built before the isAdded
    // check.
    val successStatusDialog = MessageDialog2()
        .setMessage(message)
    if (isAdded){
        successStatusDialog.showNow(
            childFragmentManager,
            tag
        )
        dialogHandler.postDelayed({
            if (isAdded){
                successStatusDialog.dismissAllowingStateLoss()
            }
        },1000)
    }
}

/**
 * The error toast built from a resource id stays for 1500 ms, longer than the 1000 ms of the other
 * error and success toasts.
 */
fun Fragment.showErrorDialogToast(resId:Int){
    if (!isAdded) return
    val errorStatusDialog = MessageDialog()
    errorStatusDialog.setMessage(resources.getString(resId))
    errorStatusDialog.showNow(
        childFragmentManager,
        tag
    )
    dialogHandler.postDelayed({
        if (isAdded){
            errorStatusDialog.dismissAllowingStateLoss()
        }
    },1500)
}


fun Fragment.showToastDialog(
    messageId:Int
) {
    if (!isAdded) return
    val toastDialog = ToastDialog()
    toastDialog.setMessage(resources.getString(messageId))
    if (isAdded){
        toastDialog.showNow(
            childFragmentManager,
            tag
        )
        dialogHandler.postDelayed({
            if (isAdded){
                toastDialog.dismissAllowingStateLoss()
            }
        },1000)
    }

}

/**
 * The left button only dismisses. The right button runs onConfirmClickListener and then dismisses,
 * so the dialog is still up while the callback runs.
 */
fun Fragment.showCommonDialog(
    titleId: Int,
    content: String,
    rightTextId: Int,
    onConfirmClickListener: () -> Unit
) {
    val commonDialog = CommonAlertDialog()
    commonDialog
        .setTitle(resources.getString(titleId))
        .setContent(content)
        .setPrimaryText(
            resources.getString(
                rightTextId
            )
        )
        .setLeftClickListener {
            it.dismiss()
        }
        .setRightClickListener {
            onConfirmClickListener()
            it.dismiss()
        }
        .show(childFragmentManager, tag)
}

/**
 * The right button runs onConfirmClickListener, then dismisses the dialog; isGif is not used.
 */
fun Fragment.showCommonDialog(
    titleId: Int,
    iconRes: Int,
    rightTextId: Int,
    isGif: Boolean,
    onConfirmClickListener: () -> Unit
) {
    val commonDialog = CommonAlertDialog()
    commonDialog
        .setTitle(resources.getString(titleId))
        .setIconResource(iconRes)
        .setPrimaryText(
            resources.getString(
                rightTextId
            )
        )
        .setPrimaryButtonGone()
        .setRightClickListener {
            onConfirmClickListener()
            it.dismiss()
        }
        .show(childFragmentManager, tag)
}

/**
 * Every caller of this signature sends the Setting_WithdrawPrivacy analytics event on either
 * button, whatever the dialog's text says.
 */
fun Fragment.showCommonDialog(
    titleId: Int,
    contentId: Int,
    rightTextId: Int,
    onConfirmClickListener: () -> Unit
) {
    val commonDialog = CommonAlertDialog()


    commonDialog
        .setTitle(resources.getString(titleId))
        .setContent(resources.getString(contentId))
        .setPrimaryText(resources.getString(rightTextId))
        .setLeftClickListener {
            val map = HashMap<String, String>()
            map["isWithdraw"] = "cancel" // withdraw result (one of ["confirm", "cancel"])
            // The cancel result is tracked before the dialog is dismissed, and no caller callback
            // runs on this path.
            Analytics.trackEventWithParams("Setting_WithdrawPrivacy",map)
            it.dismiss()
        }
        .setRightClickListener {
            val map = HashMap<String, String>()
            map["isWithdraw"] = "confirm" // withdraw result (one of ["confirm", "cancel"])
            // The confirm result is tracked before onConfirmClickListener runs. If the listener
            // throws, the event has already been sent.
            Analytics.trackEventWithParams("Setting_WithdrawPrivacy",map)
            onConfirmClickListener()
            it.dismiss()
        }.show(childFragmentManager, tag)
}

fun Fragment.showCommonDialog(
    titleId: Int,
    rightTextId: Int,
    onConfirmClickListener: () -> Unit
) {
    val commonDialog = CommonAlertDialog()
    commonDialog
        .setTitle(resources.getString(titleId))
        .setPrimaryText(resources.getString(rightTextId))
        .setLeftClickListener {
            it.dismiss()
        }
        .setRightClickListener {
            onConfirmClickListener()
            it.dismiss()
        }.show(childFragmentManager, tag)

}

fun Fragment.showCommonDialog(
    content: String,
    rightTextId: Int,
    onConfirmClickListener: () -> Unit
) {
        // The title is hidden, so only the content and the buttons are shown. The left button
        // keeps the dialog's own default label.
        val commonDialog = CommonAlertDialog()
            .setTitleVisibility(View.GONE)
        commonDialog
            .setContent(content)
            .setPrimaryText(resources.getString(rightTextId))
            .setLeftClickListener {
                it.dismiss()
            }
            .setRightClickListener {
                onConfirmClickListener()
                it.dismiss()
            }.show(childFragmentManager, tag)
}

fun Fragment.showCommonDialog(
    titleId: Int,
    contentId: Int,
    rightTextId: Int,
    onCancelClickListener: () -> Unit,
    onConfirmClickListener: () -> Unit
) {
    val commonDialog = CommonAlertDialog()

    commonDialog
        .setTitle(resources.getString(titleId))
        .setContent(resources.getString(contentId))
        .setPrimaryText(resources.getString(rightTextId))
        .setLeftClickListener {
            // The caller's cancel callback runs before the dismissal, matching the order on the
            // confirm side.
            onCancelClickListener()
            it.dismiss()
        }
        .setRightClickListener {
            onConfirmClickListener()
            it.dismiss()
        }.show(childFragmentManager, tag)
}

fun Fragment.showCommonDialog(
     contentId: Int,
    rightTextId: Int,
    onCancelClickListener: () -> Unit,
    onConfirmClickListener: () -> Unit
) {
    // This variant has no title. Its content and right label come from resource ids, and each
    // button has its own callback.
    val commonDialog = CommonAlertDialog().setTitleVisibility(View.GONE)
    commonDialog
        .setContent(resources.getString(contentId))
        .setPrimaryText(resources.getString(rightTextId))
        .setLeftClickListener {
            onCancelClickListener()
            it.dismiss()
        }
        .setRightClickListener {
            onConfirmClickListener()
            it.dismiss()
        }.show(childFragmentManager, tag)
}

fun Fragment.showCommonDialog(
    titleId: Int,
    contentId: Int,
    leftTextId: Int,
    rightTextId: Int,
    onCancelClickListener: () -> Unit,
    onConfirmClickListener: () -> Unit
) {
    val commonDialog = CommonAlertDialog()

    commonDialog
        .setTitle(resources.getString(titleId))
        .setContent(resources.getString(contentId))
        .setSecondaryText(resources.getString(leftTextId))
        .setPrimaryText(resources.getString(rightTextId))
        .setLeftClickListener {
            onCancelClickListener()
            it.dismiss()
        }
        .setRightClickListener {
            onConfirmClickListener()
            it.dismiss()
        }.show(childFragmentManager, tag)
}

fun Fragment.showLoginDialog(
    confirmListener: () -> Unit ={
    val options = NavOptions.Builder()
        .setEnterAnim(R.anim.mainAction_enterAnim)
        .setExitAnim(R.anim.mainAction_exitAnim)
        .setPopEnterAnim(R.anim.mainAction_popEnterAnim)
        .setPopExitAnim(R.anim.mainAction_popExitAnim)
        .build()
    navigateFragment("Home://loginFragment", options)
    }
) {
    // The encrypted token is cleared as soon as the dialog is requested, so it is gone whichever
    // button the user taps. requireContext throws if the fragment is not attached.
    SafeStorageUtil.INSTANCE.clearTokenEncrypted(requireContext())
    val commonDialog = CommonAlertDialog()
    commonDialog
        .setTitle(getString(R.string.loginAgain))
        .setContent(resources.getString(R.string.LOGIN_AGAIN_MESSAGE))
        .setSecondaryText(resources.getString(R.string.LOGIN_DIALOG_CANCEL))
        .setPrimaryText(resources.getString(R.string.LOGIN_DIALOG_LOGIN))
        .setLeftClickListener {
            it.dismiss()
        }
        .setRightClickListener {
            // Unlike the other dialogs, this one dismisses before calling confirmListener, so it
            // is already closed when navigation starts.
            it.dismiss()
            confirmListener()
        }
        .show(childFragmentManager, tag)
}

fun Fragment.showCommonOneButtonDialog(
    titleId: Int,
    contentId: Int,
    buttonTextId: Int =R.string.ok,
    buttonListener: () -> Unit={}
) {
    // Only one button is shown. Tapping it runs buttonListener, a no-op by default, and then
    // dismisses. Its text defaults to R.string.ok.
    val commonDialog = CommonAlertDialog()

    // setPrimaryButtonGone leaves only the right button, which is wired to buttonListener.
    commonDialog
        .setTitle(resources.getString(titleId))
        .setContent(resources.getString(contentId))
        .setPrimaryText(resources.getString(buttonTextId))
        .setPrimaryButtonGone()
        .setRightClickListener {
            buttonListener()
            it.dismiss()
        }
        .show(childFragmentManager, tag)
}

/**
 * jobTodo 校验fragment 的生命周期, 执行job
 */
fun checkFragmentDestroy(fragment: Fragment, tag: String, job:() -> Unit){
    // The job is skipped when the fragment is not added. Any Exception it throws is caught and
    // logged under the given tag rather than passed to the caller.
    try {
        if (fragment.isAdded){
            job()
        }
    } catch (e: Exception) {
        Logger.e(tag, e.toString())
    }
}

fun Fragment.showErrorDialogToast1(message:String){
    if (!isAdded) return
    // The error toast uses MessageDialog2 with setSuccess(false) instead of MessageDialog, which
    // is what showErrorDialogToast uses. It stays up for 1000 ms.
    val errorStatusDialog = MessageDialog2()
        .setMessage(message)
        .setSuccess(false)
    errorStatusDialog.showNow(
        childFragmentManager,
        tag
    )
    dialogHandler.postDelayed({
        if (isAdded){
            errorStatusDialog.dismissAllowingStateLoss()
        }
    },1000)
}
