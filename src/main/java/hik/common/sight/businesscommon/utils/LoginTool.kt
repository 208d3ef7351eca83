/*
 * Gates actions behind login: a non-blank stored access token lets the callback run; otherwise an
 * analytics event is logged and the login page opens. The View and Fragment forms differ only in
 * the entrance name and the navigation call, and both go through isLoginAndTokenValid.
 */
package hik.common.sight.businesscommon.utils

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.navigateFragment
import hik.common.sight.businesscommon.navigateView
import java.util.HashMap

/**
 * Runs the callback only when a non-blank access token is stored. Otherwise it records the login
 * entrance event and opens the login page, and the callback is never invoked.
 */
fun View.checkHikMicroLogin(loginCallback:() -> Unit) {
    val ctx = context
    val loginSuc = isLoginAndTokenValid(ctx)
    if (loginSuc) {
        loginCallback.invoke()
    } else {
        flurryPoint("appealPage", "Account_Login")
        navigateView("Home://loginFragment")
    }
}

fun Fragment.checkHikMicroLogin(loginCallback:() -> Unit) {
    // requireContext throws when the fragment is detached, whereas the View form reads its context
    // directly.
    val ctx = requireContext()
    val loginSuc = isLoginAndTokenValid(ctx)
    if (loginSuc) {
        loginCallback.invoke()
    } else {
        flurryPoint("cloudSyncPage", "Account_Login")
        navigateFragment("Home://loginFragment")
    }
}

private fun flurryPoint(entrance: String, action: String) {
    val param = HashMap<String, String>()
    // The single entrance param tells the two callers apart; action becomes the event name.
    param["entrance"] = entrance

    Analytics.trackEventWithParams(action, param)
}

fun isLoginAndTokenValid(context: Context): Boolean {
    // A blank token also logs out WildCoverManager, so every false result has that logout as a
    // side effect.
    return SafeStorageUtil.INSTANCE.getLoginDataEncrypted(context, "accessToken").isNotBlank().also { loginSuc ->
        if (!loginSuc) {
            WildCoverManager.instance.logout()
        }
    }
}

/**
 * For example, a uid of 5 is valid, while -1 or 0 is not.
 */
fun isValidWildCoverUid(): Boolean {
    // Both -1 and 0 count as no uid.
    return SettingConfig.instance.wildCoverUid != -1 && SettingConfig.instance.wildCoverUid != 0
}
