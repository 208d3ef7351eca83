package hik.common.sight.businesscommon.networkmodule.appeal.data

import androidx.annotation.Keep

/**
 * The account web pages the app opens.
 */
@Keep
data class AppPageBean(
    var signUpUrl: String = "",
    var resetPasswordUrl: String = "",
    var userHomeUrl: String = "",
    var jwtLoginUrl: String = ""
)
