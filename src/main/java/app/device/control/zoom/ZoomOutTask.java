/*
 * Moves the receiver's zoom factor one step down for ZoomController.zoomOutStep. It acts only when
 * the receiver is closed or in standby and the factor is above SIXTEENTH. The new factor is
 * checked by canZoomOutHigh when it is above FOURFOLD and by canZoomOutLow otherwise. A completed
 * step posts onZoomIn. A refusal, the lower bound and a wrong receiver state all post onZoomError,
 * carrying the fallback, code 4 or code 2.
 */
package app.device.control.zoom;

import app.device.control.core.ReceiverTask;
import app.device.control.core.ZoomFactor;
import app.device.receiver.ZoomReceiver;
import app.message.MessageFactory;
import common.message.StatusMessage;

/**
 * Defines zoom out task.
 */
public class ZoomOutTask extends ReceiverTask<ZoomReceiver> {

    /**
     * Constructs a new instance with given receiver.
     *
     * @param receiver The receiver.
     */
    public ZoomOutTask(ZoomReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        final ZoomFactor current = receiver.getZoomFactor();
        if (receiver.isClosed() || receiver.isStandby()) {
            // At SIXTEENTH the factor is left unchanged and code 4 is reported instead of
            // stepping.
            if (current.compareTo(ZoomFactor.SIXTEENTH) > 0) {
                // Worked case: stepping down to exactly FOURFOLD fails the strict > test and uses
                // canZoomOutLow. Only factors still above FOURFOLD use canZoomOutHigh.
                final ZoomFactor next = current.decrease();
                // Steps above fourfold use a separate check.
                if ((next.compareTo(ZoomFactor.FOURFOLD) > 0 ? receiver.canZoomOutHigh() : receiver.canZoomOutLow())) {
                    // The factor is stored before the callback is posted, so onZoomIn runs after
                    // the change is in place.
                    receiver.setZoomFactor(next);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.getCallback()
                                    .onZoomIn();
                        }
                    });
                } else {
                    // The fallback is read at decision time and captured for the posted Runnable.
                    final StatusMessage fallback = receiver.getFallbackMessage();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.getCallback()
                                    .onZoomError(fallback);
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
                                .onZoomError(message);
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
                            .onZoomError(message);
                }
            });
        }
    }
}
