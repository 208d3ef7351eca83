/*
 * Moves the receiver's tele zoom factor one step down for TeleController.teleZoomOutStep. It acts
 * only when the receiver is closed or in standby and the factor is above SIXTEENTH. A High or Low
 * receiver check, picked by comparing the new factor with FOURFOLD, allows or refuses the step. A
 * completed step posts onTeleZoomIn. A refusal, the lower bound and a wrong receiver state all
 * post onTeleError, with the fallback, code 4 or code 2 respectively.
 */
package app.device.control.zoom;

import app.device.control.core.ReceiverTask;
import app.device.control.core.ZoomFactor;
import app.device.receiver.TeleReceiver;
import app.message.MessageFactory;
import common.message.StatusMessage;

/**
 * Defines tele zoom out task.
 */
public class TeleZoomOutTask extends ReceiverTask<TeleReceiver> {

    /**
     * Constructs a new instance with given receiver.
     *
     * @param receiver The receiver.
     */
    public TeleZoomOutTask(TeleReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        final ZoomFactor current = receiver.getTeleZoomFactor();
        if (receiver.isClosed() || receiver.isStandby()) {
            // SIXTEENTH is the lower bound. At that bound decrease is never called and message
            // code 4 is posted.
            if (current.compareTo(ZoomFactor.SIXTEENTH) > 0) {
                // Worked case: stepping down to exactly FOURFOLD satisfies >= and uses
                // canTeleZoomOutHigh. Any factor below FOURFOLD uses canTeleZoomOutLow.
                final ZoomFactor next = current.decrease();
                // Steps from fourfold upwards use a separate check.
                if ((next.compareTo(ZoomFactor.FOURFOLD) >= 0 ? receiver.canTeleZoomOutHigh() : receiver.canTeleZoomOutLow())) {
                    // The factor is set before posting, so the callback never runs while the old
                    // factor is still stored.
                    receiver.setTeleZoomFactor(next);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.getCallback()
                                    .onTeleZoomIn();
                        }
                    });
                } else {
                    // The fallback is captured now rather than inside the Runnable, which pins the
                    // message chosen at the moment of refusal.
                    final StatusMessage fallback = receiver.getFallbackMessage();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.getCallback()
                                    .onTeleError(fallback);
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
                                .onTeleError(message);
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
                            .onTeleError(message);
                }
            });
        }
    }
}
