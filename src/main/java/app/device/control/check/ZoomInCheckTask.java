/*
 * Answers false for a live device and at SIXTEENFOLD; otherwise it picks the high or low check by
 * where one step up would land.
 */
package app.device.control.check;

import app.device.control.core.ReceiverTask;
import app.device.control.core.ZoomFactor;
import app.device.receiver.ZoomReceiver;

/**
 * Answers whether ZoomInTask would step the zoom factor.
 */
public class ZoomInCheckTask extends ReceiverTask<ZoomReceiver> {

    /**
     * Constructs a new instance with given receiver.
     *
     * @param receiver The receiver.
     */
    public ZoomInCheckTask(ZoomReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        final ZoomFactor current = receiver.getZoomFactor();
        // Only steps landing above FOURFOLD use canZoomInHigh: from FOURFOLD the step reaches
        // EIGHTFOLD and is checked against maxZoom, while from TWOFOLD it reaches FOURFOLD and
        // only the lock counts.
        setResult((receiver.isClosed() || receiver.isStandby()) && current.compareTo(ZoomFactor.SIXTEENFOLD) < 0
                && (current.increase().compareTo(ZoomFactor.FOURFOLD) > 0 ? receiver.canZoomInHigh() : receiver.canZoomInLow()));
    }
}
