/*
 * Adds shutter callbacks to the session flow. Starting posts onShutter after the flag is set, and
 * stopping posts onShutterResult with DONE after the base onStop.
 */
package app.device.receiver;

import app.device.callback.ShutterCallback;
import app.message.MessageFactory;
import app.model.param.ShutterParam;

/**
 * Receiver of a shutter device: a session opens the shutter and its end reports the result.
 */
public class ShutterReceiver extends DeviceReceiver<ShutterCallback> {

    /**
     * Constructs a new instance with given parameters.
     *
     * @param param    The parameter.
     * @param callback The callback.
     */
    public ShutterReceiver(ShutterParam param, ShutterCallback callback) {
        super(callback);
    }

    @Override
    public void performStart() {
        super.performStart();
        // Posted after super.performStart, so onShutter comes after anything this receiver posted
        // earlier.
        getHandler().post(() -> getCallback().onShutter());
    }

    @Override
    public void performStop() {
        super.performStop();
        // Runs after super.performStop has posted onStop, so the callback gets onStop first and
        // the result second.
        getHandler().post(() -> getCallback().onShutterResult(MessageFactory.getInstance().create(MessageFactory.DONE)));
    }
}
