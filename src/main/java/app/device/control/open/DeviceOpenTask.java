/*
 * Opens the device through its receiver only when the receiver already reports OpenState.OPEN. In
 * any other state it does not call performOpen and instead posts message code 3 to the callback's
 * onUpdate. BaseController.open submits this task and returns the result of submit.
 */
package app.device.control.open;

import app.device.control.core.OpenState;
import app.device.control.core.ReceiverTask;
import app.device.receiver.DeviceReceiver;
import app.message.MessageFactory;
import common.message.StatusMessage;

/**
 * Defines open task.
 */
public class DeviceOpenTask extends ReceiverTask {

    /**
     * Constructs a new instance with given receiver.
     *
     * @param receiver The receiver.
     */
    public DeviceOpenTask(DeviceReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        if (receiver.getOpenState() == OpenState.OPEN) {
            receiver.performOpen();
        } else {
            // The message is built inside the Runnable, so MessageFactory is called only when the
            // handler runs it, not while execute runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StatusMessage message = MessageFactory.getInstance()
                            .create(3);
                    receiver.getCallback()
                            .onUpdate(message);
                }
            });
        }
    }
}
