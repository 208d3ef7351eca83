/*
 * Checks three things: that the device's highest level exceeds FOURFOLD's level of 64, that its
 * zoom is unlocked, and that it is closed or on standby. A live device always gets false.
 */
package app.device.control.check;

import app.device.control.core.ReceiverTask;
import app.device.control.core.ZoomFactor;
import app.device.receiver.ZoomReceiver;

/**
 * Answers whether the zoom device may zoom into the tele range: above fourfold, unlocked, in a state that allows zoom.
 */
public class TeleZoomCheckTask extends ReceiverTask<ZoomReceiver> {

    /**
     * Constructs a new instance with given receiver.
     *
     * @param receiver The receiver.
     */
    public TeleZoomCheckTask(ZoomReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        // A maxZoom of exactly 64 fails this check; 128 passes it.
        setResult((receiver.isClosed() || receiver.isStandby()) && !receiver.isZoomLocked()
                && receiver.getMaxZoom() > ZoomFactor.FOURFOLD.getLevel());
    }
}
