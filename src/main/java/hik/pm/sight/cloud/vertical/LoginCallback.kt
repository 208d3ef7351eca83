/*
 * After login, uploads the pictures at path through WildCoverManager, ignoring the LoginInfo;
 * errors go to ErrorCallback. The fragment's activity must be an AppCompatActivity, or the cast
 * throws.
 */
package hik.pm.sight.cloud.vertical

import androidx.appcompat.app.AppCompatActivity
import com.jalvotec.commonsdk.data.LoginInfo
import hik.common.sight.businesscommon.callback.WildCoverManager

class LoginCallback(
    private val fragment: CloudAlbumFragment,
    private val path: String,
    private val callback: () -> Unit) : (LoginInfo) -> Unit {

    override fun invoke(it: LoginInfo) {
        WildCoverManager.getInstance().uploadPictures(fragment.requireActivity() as AppCompatActivity, path, ErrorCallback(fragment), NoArgCallback(callback))
    }
}
