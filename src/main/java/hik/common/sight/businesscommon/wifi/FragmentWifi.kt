/*
 * Opens the system Wi-Fi settings screen and returns false when the app targets above O_MR1;
 * otherwise runs supportListener and returns true.
 */
package hik.common.sight.businesscommon.wifi

import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.Fragment

fun Fragment.openWifiSettingsOrFallback(supportListener: () -> Unit) = if (requireActivity().applicationInfo.targetSdkVersion > Build.VERSION_CODES.O_MR1) {
    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    false
} else {
    supportListener()
    true
}
