// Stand-in for the vendor live player (sdk.core.player.video.live.play): the events a live play reports; all no-ops by default.
package sdk.core.player.video.live.play.callback

import sdk.core.media.player.api.model.param.CaptureParam
import sdk.core.media.player.api.model.param.RecordParam

interface PlayCallback {
    fun onPlaySuccess() {}
    fun onStartPlayFail(code: Int, message: String?) {}
    /** The JPEG of the frame on screen. */
    fun onCaptureSuccess(capture: CaptureParam) {}
    /** Before a recording starts: the app sets the file path in [param]. */
    fun onRecordPrepare(param: RecordParam) {}
    /** The recording writes to [path]; [firstFrame] is its first picture. */
    fun onStartRecordSuccess(path: String, firstFrame: CaptureParam) {}
    fun onStartRecordFailed(code: Int, message: String?) {}
    /** Writing a frame failed, which on a phone means the storage is full; the recording is closed. */
    fun onRecordNoSpace() {}
    fun onStopRecordSuccess(path: String) {}
    fun onStopRecordFailed(code: Int, message: String?) {}
    fun onStopped() {}
}
