/*
 * Sorts result codes into access-token or refresh-token failures. For a Fragment, a refresh-token
 * failure shows the login dialog; any other code goes to the callback.
 */
package hik.common.sight.businesscommon.userlogin

import androidx.fragment.app.Fragment
import hik.common.sight.businesscommon.utils.showLoginDialog

fun isAccessTokenInvalid(code: Int?):Boolean{
    return code == ApiResultCode.ACCESSTOKEN_INVILID.code || code == -2
}

fun isRefreshTokenInvalid(code: Int?):Boolean{
    return code ==ApiResultCode.REFRESH_TOKEN_EXPIRE.code || code ==ApiResultCode.REFRESH_TOKEN_ERROR.code
}

fun Fragment.handleTokenResult(
    code: Int?,
    tokenValidCallback :(code:Int)->Unit
) {
    if (isRefreshTokenInvalid(code)) {
        showLoginDialog()
    } else {
        // A null code reaches the callback as 0.
        tokenValidCallback(code ?: 0)
    }
}
