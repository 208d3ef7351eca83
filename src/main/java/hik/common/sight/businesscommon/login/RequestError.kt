package hik.common.sight.businesscommon.login

import androidx.fragment.app.Fragment
import hik.common.sight.businesscommon.utils.getErrorCodeId
import hik.common.sight.businesscommon.utils.showToastDialog

/** Tells the user why a request failed, by its error code, then runs onShown. */
fun showRequestError(fragment: Fragment, code: Int, onShown: () -> Unit) {
    fragment.showToastDialog(getErrorCodeId(code))
    onShown()
}
