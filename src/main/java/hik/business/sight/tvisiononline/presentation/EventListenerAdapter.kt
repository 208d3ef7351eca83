package hik.business.sight.tvisiononline.presentation

import sdk.core.base.common.data.model.EventInfo
import sdk.core.media.device.stream.api.callback.EventCallback
import sdk.core.media.device.stream.api.event.EventSource
import sdk.core.media.device.stream.api.state.EventExtra
import sdk.core.media.device.stream.api.state.EventState

/**
 * 为所有回调提供空实现
 */
abstract class EventListenerAdapter : EventCallback<EventSource> {
    /**
     * Every callback is a no-op, so subclasses override only the events they handle.
     */
    override fun onPrepared(event: EventSource?) {
    }

    override fun onStarted(event: EventSource?) {
    }

    override fun onPaused(event: EventSource?) {
    }

    override fun onResumed(event: EventSource?) {
    }

    override fun onPrepareFailed(event: EventSource?, info: EventInfo?) {
    }

    override fun onStartFailed(event: EventSource?, info: EventInfo?) {
    }

    override fun onPauseFailed(event: EventSource?, info: EventInfo?) {
    }

    /**
     * This info parameter is non-null, unlike the other failure callbacks; an override must keep
     * that type.
     */
    override fun onResumeFailed(event: EventSource?, info: EventInfo) {
    }

    override fun onStopFailed(event: EventSource?, info: EventInfo?) {
    }

    override fun onStopped(event: EventSource?) {
    }

    override fun onReleased(event: EventSource?) {
    }

    override fun onBufferingStarted(event: EventSource?) {
    }

    override fun onBufferingEnded(event: EventSource?) {
    }

    override fun onStateChanged(event: EventSource?, state: EventState?, extra: EventExtra?) {
    }

    override fun onProgressChanged(event: EventSource?, progress: Int) {
    }

    override fun onFirstFrameRendered(event: EventSource?) {
    }

    override fun onCompleted(event: EventSource?) {
    }

    override fun onRecordFailed(event: EventSource?, info: EventInfo?) {
    }

    override fun onRecordStarted(event: EventSource?) {
    }

    override fun onRecordStopped(event: EventSource?) {
    }

    override fun onCaptureFailed(event: EventSource?, info: EventInfo?) {
    }

    override fun onCaptured(event: EventSource?) {
    }

    override fun onError(event: EventSource?, info: EventInfo?) {

    }

}
