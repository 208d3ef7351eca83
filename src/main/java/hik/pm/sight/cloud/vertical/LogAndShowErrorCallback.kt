/*
 * Error callback that logs the message and code under WildCoverManager's log tag, then shows the
 * message in the fragment.
 */
package hik.pm.sight.cloud.vertical

import hik.common.sight.businesscommon.callback.WildCoverManager
import app.log.Logger

class LogAndShowErrorCallback(private val fragment: CloudAlbumFragment) : (Int, String) -> Unit {

    override fun invoke(errorCode: Int, text1: String) {
        Logger.log(WildCoverManager.getLogTag(), text1 + " " + errorCode)
        fragment.showError(text1)
    }
}
