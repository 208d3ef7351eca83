/*
 * Same shape as ZoomInCheckTask but on the tele factor, except that the high check starts at
 * FOURFOLD inclusive.
 */
package app.device.control.session;

import app.device.control.core.ReceiverTask;
import app.device.control.core.ZoomFactor;
import app.device.receiver.TeleReceiver;

/**
 * Answers whether TeleZoomInTask would step the tele factor.
 */
public class TeleZoomInCheckTask extends ReceiverTask<TeleReceiver> {

    /**
     * Constructs a new instance with given receiver.
     *
     * @param receiver The receiver.
     */
    public TeleZoomInCheckTask(TeleReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        final ZoomFactor current = receiver.getTeleZoomFactor();
        // From TWOFOLD the step lands on FOURFOLD, which counts as high here, so canTeleZoomInHigh
        // must find FOURFOLD's level 64 within maxZoom.
        setResult((receiver.isClosed() || receiver.isStandby()) && current.compareTo(ZoomFactor.SIXTEENFOLD) < 0
                && (current.increase().compareTo(ZoomFactor.FOURFOLD) >= 0 ? receiver.canTeleZoomInHigh() : receiver.canTeleZoomInLow()));
    }
}
