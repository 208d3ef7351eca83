/*
 * Asks the receiver for one zoom-in step and, if zoomIn answers false, posts an UNSUPPORTED error
 * to the callback on the receiver's handler.
 */
package app.device.control;

import app.device.control.core.ReceiverTask;
import app.device.receiver.DeviceReceiver;
import app.message.MessageFactory;

/**
 * Defines zoom task: one zoom-in step on whichever zoom the device has.
 */
public class ZoomTask extends ReceiverTask<DeviceReceiver> {

    /**
     * Constructs a new instance with given receiver.
     *
     * @param receiver The receiver.
     */
    public ZoomTask(DeviceReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        // A plain DeviceReceiver always answers false; ZoomReceiver and TeleReceiver return the
        // submit result of their own zoom-in task, which is false for a cleared receiver.
        if (!receiver.zoomIn()) {
            handler.post(() -> receiver.getCallback()
                    .onError(MessageFactory.getInstance()
                            .create(MessageFactory.UNSUPPORTED)));
        }
    }
}
