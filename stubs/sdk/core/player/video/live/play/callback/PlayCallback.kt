// Stand-in for the vendor live player (sdk.core.player.video.live.play): the events a live play reports; all no-ops by default.
package sdk.core.player.video.live.play.callback

import java.io.File

interface PlayCallback {
    fun onPlaySuccess() {}
    fun onStartPlayFail(code: Int, message: String?) {}
    /** [jpeg] is the captured frame, also written to [file]. */
    fun onCaptureSuccess(jpeg: ByteArray, file: File) {}
    fun onStartRecordSuccess(file: File) {}
    fun onStopRecordSuccess(file: File) {}
    fun onStopped() {}
}
