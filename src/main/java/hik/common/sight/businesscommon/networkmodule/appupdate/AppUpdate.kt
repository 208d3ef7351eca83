/*
 * Server's answer on whether this app version is compatible, plus the latest version.
 */
package hik.common.sight.businesscommon.networkmodule.appupdate

import androidx.annotation.Keep

@Keep
data class AppUpdate(
        val isCompatible: Boolean = true,
        val latestVersion: String = "1"
)
