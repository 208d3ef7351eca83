/*
 * Carries out BaseController.close. When the receiver is closed or in standby and its open state
 * is anything but OPEN, the task asks the receiver to change state. In every other case no change
 * is made, and an error message is posted to the callback's onError through the handler.
 */
package app.device.control.open;

import app.device.control.core.OpenState;
import app.device.control.core.ReceiverTask;
import app.device.receiver.DeviceReceiver;
import app.message.MessageFactory;
import common.message.StatusMessage;

/**
 * Defines state task.
 */
public class DeviceStateTask extends ReceiverTask {

    /**
     * Constructs a new instance with given receiver.
     *
     * @param receiver The receiver.
     */
    public DeviceStateTask(DeviceReceiver receiver) {
        super(receiver);
    }

    @Override
    protected void execute() {
        if (receiver.isClosed() || receiver.isStandby()) {
            if (receiver.getOpenState() != OpenState.OPEN) {
                receiver.performStateChange();
            } else {
                // Closed or standby but still OPEN is reported with message code 3, the same code
                // DeviceOpenTask sends to onUpdate.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        StatusMessage message = MessageFactory.getInstance()
                                .create(3);
                        receiver.getCallback()
                                .onError(message);
                    }
                });
            }
        } else {
            // A receiver that is neither closed nor in standby is reported with code 2, which the
            // four zoom tasks also use for this case.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StatusMessage message = MessageFactory.getInstance()
                            .create(2);
                    receiver.getCallback()
                            .onError(message);
                }
            });
        }
    }
}
