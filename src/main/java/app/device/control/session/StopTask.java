/*
 * Stops the session only while one runs; with no session it posts a BUSY error instead.
 */
package app.device.control.session;

import app.device.control.core.ReceiverTask;
import app.device.receiver.DeviceReceiver;
import app.message.MessageFactory;

/**
 * Defines stop task: stops the recording session.
 */
public class StopTask extends ReceiverTask<DeviceReceiver> {

    /**
     * Constructs a new instance with given receiver.
     *
     * @param receiver The receiver.
     */
    public StopTask(DeviceReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        if (receiver.isRecording()) {
            // performStop clears the flag and posts onStop; a ShutterReceiver then adds
            // onShutterResult with DONE.
            receiver.performStop();
        } else {
            handler.post(() -> receiver.getCallback()
                    .onError(MessageFactory.getInstance()
                            .create(MessageFactory.BUSY)));
        }
    }
}
