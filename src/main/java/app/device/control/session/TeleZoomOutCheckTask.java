/*
 * Same shape as ZoomOutCheckTask but on the tele factor, with FOURFOLD itself in the high range.
 */
package app.device.control.session;

import app.device.control.core.ReceiverTask;
import app.device.control.core.ZoomFactor;
import app.device.receiver.TeleReceiver;

/**
 * Answers whether TeleZoomOutTask would step the tele factor.
 */
public class TeleZoomOutCheckTask extends ReceiverTask<TeleReceiver> {

    /**
     * Constructs a new instance with given receiver.
     *
     * @param receiver The receiver.
     */
    public TeleZoomOutCheckTask(TeleReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        final ZoomFactor current = receiver.getTeleZoomFactor();
        // From EIGHTFOLD the step lands on FOURFOLD and uses canTeleZoomOutHigh; from FOURFOLD it
        // lands on TWOFOLD and uses canTeleZoomOutLow. In TeleReceiver both test only the lock.
        setResult((receiver.isClosed() || receiver.isStandby()) && current.compareTo(ZoomFactor.SIXTEENTH) > 0
                && (current.decrease().compareTo(ZoomFactor.FOURFOLD) >= 0 ? receiver.canTeleZoomOutHigh() : receiver.canTeleZoomOutLow()));
    }
}
