/*
 * Moves the receiver's zoom factor one step up for ZoomController.zoomInStep. It acts only when
 * the receiver is closed or in standby and the factor is below SIXTEENFOLD. The new factor is then
 * checked by canZoomInHigh or canZoomInLow. A completed step posts onZoomChanged. A refusal, the
 * upper bound and a wrong receiver state all post onZoomResult, carrying the fallback, code 4 or
 * code 2.
 */
package app.device.control.zoom;

import app.device.control.core.ReceiverTask;
import app.device.control.core.ZoomFactor;
import app.device.receiver.ZoomReceiver;
import app.message.MessageFactory;
import common.message.StatusMessage;

/**
 * Defines zoom in task.
 */
public class ZoomInTask extends ReceiverTask<ZoomReceiver> {

    /**
     * Constructs a new instance with given receiver.
     *
     * @param receiver The receiver.
     */
    public ZoomInTask(ZoomReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        final ZoomFactor current = receiver.getZoomFactor();
        if (receiver.isClosed() || receiver.isStandby()) {
            // At SIXTEENFOLD the factor is left unchanged and code 4 is reported instead of
            // stepping.
            if (current.compareTo(ZoomFactor.SIXTEENFOLD) < 0) {
                // Worked case: unlike the tele tasks, the comparison is strict, so a next factor
                // equal to FOURFOLD goes to canZoomInLow and only factors above it use
                // canZoomInHigh.
                final ZoomFactor next = current.increase();
                // Steps above fourfold use a separate check.
                if ((next.compareTo(ZoomFactor.FOURFOLD) > 0 ? receiver.canZoomInHigh() : receiver.canZoomInLow())) {
                    // Storing the factor before posting makes the new value visible by the time
                    // onZoomChanged runs.
                    receiver.setZoomFactor(next);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.getCallback()
                                    .onZoomChanged();
                        }
                    });
                } else {
                    // The fallback is fetched here and captured, so the Runnable does not read the
                    // receiver again.
                    final StatusMessage fallback = receiver.getFallbackMessage();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.getCallback()
                                    .onZoomResult(fallback);
                        }
                    });
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        StatusMessage message = MessageFactory.getInstance()
                                .create(4);
                        receiver.getCallback()
                                .onZoomResult(message);
                    }
                });
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StatusMessage message = MessageFactory.getInstance()
                            .create(2);
                    receiver.getCallback()
                            .onZoomResult(message);
                }
            });
        }
    }
}
