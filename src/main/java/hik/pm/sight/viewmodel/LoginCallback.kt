package hik.pm.sight.viewmodel

import androidx.appcompat.app.AppCompatActivity
import com.jalvotec.commonsdk.data.LoginInfo
import com.jalvotec.commonsdk.data.PictureModel
import hik.common.sight.businesscommon.callback.WildCoverManager

/**
 * Runs after a successful login and requests the picture list again with the current filter. The
 * LoginInfo result is not read.
 */
class LoginCallback(
    private val activity: AppCompatActivity,
    private val viewModel: CloudAlbumViewModel,
    private val onError: (Int, String) -> Unit,
    private val onSuccess: (List<PictureModel>) -> Unit
) : (LoginInfo) -> Unit {

    override fun invoke(result: LoginInfo) {
        // A null cursor asks for the first page. Errors go straight to onError, so a second
        // not-logged-in error does not trigger another login.
        WildCoverManager.getInstance().getPictureList(
            activity,
            viewModel.filter.deviceIds,
            viewModel.nextCursor?.toString(),
            viewModel.filter.startDate,
            viewModel.filter.endDate,
            viewModel.filter.tagIds,
            onError,
            ForwardingCallback(onSuccess)
        )
    }
}
