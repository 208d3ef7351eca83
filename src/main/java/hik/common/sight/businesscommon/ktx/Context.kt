/*
 * Context extensions that open the phone dialer for a number and turn numeric device error codes
 * into localized messages. The two lookup functions log the incoming code, map known codes to
 * string resources and fall back to a prefixed text holding the raw code.
 */
package hik.common.sight.businesscommon.ktx

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import hik.common.sight.uicommon.R
import app.log.Logger

/**
 * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
 * call.
 */
fun Context.dial(phoneNum: String) {
    val intent = Intent(Intent.ACTION_DIAL)
    intent.data = Uri.parse("tel:$phoneNum")
    // When no app can handle the intent, the exception is logged and swallowed, so callers get no
    // signal of failure.
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Logger.e("ContextKtx", "e:$e")
    }
}

// Maps HCNetSDK error codes to readable messages
fun Context.getNetSdkErrorMessage(errorCode: Int): String {
    Logger.d("getNetSdkErrorString", "errorCode: $errorCode")
    // Unmapped codes fall to the else branch, for example 3 returns "HcnetSdkError:3".
    return when (errorCode) {
        1 -> getString(R.string.TheUserNameOrPasswordIsIncorrect)
        2 -> getString(R.string.InsufficientAuthority)
        4 -> getString(R.string.IncorrectChannelNo)
        5 -> getString(R.string.TheTotalConnectionsExceededTheMaximum)
        6 -> getString(R.string.VersionMismatch)
        7 -> getString(R.string.MediaDeviceConnectFailure)
        8 -> getString(R.string.FailedToSendMessageToDevice)
        9 -> getString(R.string.FailedToReceiveDataFromTheDevice)
        10 -> getString(R.string.RecevingDataFromServerIsTimeout)
        11 -> getString(R.string.ThereWasAnErrorInThebqJuhcjs)
        13 -> getString(R.string.YouDoNotHaveThisPermission)
        17 -> getString(R.string.ParameterError)
        23 -> getString(R.string.DeviceNotSupported)
        29 -> getString(R.string.DeviceOperationFailed)
        41 -> getString(R.string.SDKResourceAllocationError)
        43 -> getString(R.string.BufferIsTooSmall)
        47 -> getString(R.string.TheUserDoesntExist)
        153 -> getString(R.string.AccountLockedTryReboot)
        // Unlike the other cases, this resource comes from the businesscommon R class rather than
        // uicommon R.
        250 -> getString(hik.common.sight.businesscommon.R.string.DeviceNotActivatedWAMTOCKM)
        else -> "HcnetSdkError:$errorCode"
    }
}

fun Context.getXmlErrorMessage(errorCode: Int): String {
    Logger.d("getXmlErrorString", "errorCode: $errorCode")
    return when (errorCode) {
        DeviceErrorCode.DEVICE_OCCUPY.value -> getString(R.string.MediaPartDownloadCannotDelete)
        else -> "XmlError:$errorCode"
    }
}
