/*
 * Answers with isReady, which is true only in the OPEN state, so a device that is on standby or
 * closed cannot capture.
 */
package app.device.control.media;

import app.device.control.core.ReceiverTask;
import app.device.receiver.DeviceReceiver;

/**
 * Answers whether the device can capture: it must be open and live.
 */
public class CaptureTask extends ReceiverTask<DeviceReceiver> {

    /**
     * Constructs a new instance with given receiver.
     *
     * @param receiver The receiver.
     */
    public CaptureTask(DeviceReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        setResult(receiver.isReady());
    }
}
