/*
 * Gives every PlayCallback method an empty body, so a subclass overrides only the playback,
 * capture and recording callbacks it needs and the rest do nothing.
 */
package hik.business.sight.tvisiononline.presentation

import sdk.core.media.player.api.model.param.CaptureParam
import sdk.core.media.player.api.model.param.RecordParam
import sdk.core.player.video.live.play.callback.PlayCallback

/**
 * 为所有回调提供空实现
 */
abstract class EventListenerAdapter : PlayCallback {
    override fun onPlaySuccess() {
    }

    override fun onStartPlayFail(code: Int, message: String?) {
    }

    override fun onCaptureSuccess(capture: CaptureParam) {
    }

    override fun onRecordPrepare(param: RecordParam) {
    }

    override fun onStartRecordSuccess(path: String, firstFrame: CaptureParam) {
    }

    override fun onStartRecordFailed(code: Int, message: String?) {
    }

    /**
     * Fires when recording runs out of storage space; a subclass must override it to react,
     * because this default ignores the event.
     */
    override fun onRecordNoSpace() {
    }

    override fun onStopRecordSuccess(path: String) {
    }

    override fun onStopRecordFailed(code: Int, message: String?) {
    }

    override fun onStopped() {
    }
}
