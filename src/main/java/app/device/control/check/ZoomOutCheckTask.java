/*
 * Answers false for a live device and at SIXTEENTH; otherwise it picks the high or low check by
 * where one step down would land.
 */
package app.device.control.check;

import app.device.control.core.ReceiverTask;
import app.device.control.core.ZoomFactor;
import app.device.receiver.ZoomReceiver;

/**
 * Answers whether ZoomOutTask would step the zoom factor.
 */
public class ZoomOutCheckTask extends ReceiverTask<ZoomReceiver> {

    /**
     * Constructs a new instance with given receiver.
     *
     * @param receiver The receiver.
     */
    public ZoomOutCheckTask(ZoomReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        final ZoomFactor current = receiver.getZoomFactor();
        // From SIXTEENFOLD the step lands on EIGHTFOLD and uses canZoomOutHigh; from EIGHTFOLD it
        // lands on FOURFOLD, which is not above it, so canZoomOutLow decides.
        setResult((receiver.isClosed() || receiver.isStandby()) && current.compareTo(ZoomFactor.SIXTEENTH) > 0
                && (current.decrease().compareTo(ZoomFactor.FOURFOLD) > 0 ? receiver.canZoomOutHigh() : receiver.canZoomOutLow()));
    }
}
