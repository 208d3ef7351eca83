/*
 * Handles errors from a picture request. A not-logged-in code starts a login through
 * WildCoverManager, and its LoginCallback repeats the request with the same onError and onSuccess.
 * Any other code goes straight to onError.
 */
package hik.pm.sight.viewmodel

import androidx.appcompat.app.AppCompatActivity
import com.jalvotec.commonsdk.data.PictureModel
import hik.common.sight.businesscommon.callback.WildCoverManager

class ErrorHandlerCallback(
    private val onError: (Int, String) -> Unit,
    private val activity: AppCompatActivity,
    private val viewModel: CloudAlbumViewModel,
    private val onSuccess: (List<PictureModel>) -> Unit
) : (Int, String) -> Unit {

    override fun invoke(errorCode: Int, errStr: String) {
        val manager = WildCoverManager.getInstance()
        // When the user is not logged in, log in first and then load the pictures again
        if (manager.isUserNotLogin(errorCode)) {
            manager.loginEnsuringInit(
                activity,
                onError,
                LoginCallback(activity, viewModel, onError, onSuccess)
            )
            // Returning here keeps this error from reaching onError while the login runs.
            return
        }
        onError(errorCode, errStr)
    }
}
