/*
 * Moves the receiver's tele zoom factor one step up for TeleController.teleZoomInStep. It acts
 * only when the receiver is closed or in standby and the factor is below SIXTEENFOLD. One of two
 * receiver checks, picked by the size of the new factor, then allows or refuses the step. Every
 * outcome reaches the callback through handler.post: onTeleReset after a step, onTeleResult with
 * the fallback or code 4 when refused or at the top, and onTeleError with code 2 when the receiver
 * state is wrong.
 */
package app.device.control.zoom;

import app.device.control.core.ReceiverTask;
import app.device.control.core.ZoomFactor;
import app.device.receiver.TeleReceiver;
import app.message.MessageFactory;
import common.message.StatusMessage;

/**
 * Defines tele zoom in task.
 */
public class TeleZoomInTask extends ReceiverTask<TeleReceiver> {

    /**
     * Constructs a new instance with given receiver.
     *
     * @param receiver The receiver.
     */
    public TeleZoomInTask(TeleReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        // The factor is read once and used for both the bound test and the step, so both work on
        // the same value.
        final ZoomFactor current = receiver.getTeleZoomFactor();
        if (receiver.isClosed() || receiver.isStandby()) {
            // SIXTEENFOLD is the upper bound. At that bound increase is never called and message
            // code 4 is posted instead.
            if (current.compareTo(ZoomFactor.SIXTEENFOLD) < 0) {
                // Worked case: a next factor equal to FOURFOLD passes the >= test and goes to
                // canTeleZoomInHigh, while ZoomInTask sends the same factor to its Low check.
                final ZoomFactor next = current.increase();
                // Steps from fourfold upwards use a separate check.
                if ((next.compareTo(ZoomFactor.FOURFOLD) >= 0 ? receiver.canTeleZoomInHigh() : receiver.canTeleZoomInLow())) {
                    // The new factor is stored before the callback is posted, so it is already set
                    // when onTeleReset runs.
                    receiver.setTeleZoomFactor(next);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.getCallback()
                                    .onTeleReset();
                        }
                    });
                } else {
                    // The fallback is read at decision time and captured for the Runnable, not
                    // read later when the handler runs it.
                    final StatusMessage fallback = receiver.getFallbackMessage();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.getCallback()
                                    .onTeleResult(fallback);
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
                                .onTeleResult(message);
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
