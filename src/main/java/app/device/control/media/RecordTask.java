/*
 * Answers with the receiver's recording flag, which performStart sets and performStop and
 * performStateChange clear.
 */
package app.device.control.media;

import app.device.control.core.ReceiverTask;
import app.device.receiver.DeviceReceiver;

/**
 * Answers whether a recording session runs.
 */
public class RecordTask extends ReceiverTask<DeviceReceiver> {

    /**
     * Constructs a new instance with given receiver.
     *
     * @param receiver The receiver.
     */
    public RecordTask(DeviceReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        setResult(receiver.isRecording());
    }
}
