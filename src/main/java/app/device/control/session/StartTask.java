/*
 * Starts a session only when the device is live and not already recording. Otherwise, including on
 * standby, it posts a BUSY error to the callback.
 */
package app.device.control.session;

import app.device.control.core.ReceiverTask;
import app.device.receiver.DeviceReceiver;
import app.message.MessageFactory;

/**
 * Defines start task: starts a recording session on a live device.
 */
public class StartTask extends ReceiverTask<DeviceReceiver> {

    /**
     * Constructs a new instance with given receiver.
     *
     * @param receiver The receiver.
     */
    public StartTask(DeviceReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        if (receiver.isReady() && !receiver.isRecording()) {
            // On a ShutterReceiver this also posts onShutter.
            receiver.performStart();
        } else {
            handler.post(() -> receiver.getCallback()
                    .onError(MessageFactory.getInstance()
                            .create(MessageFactory.BUSY)));
        }
    }
}
