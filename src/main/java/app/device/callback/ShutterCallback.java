package app.device.callback;

import common.message.StatusMessage;

/**
 * Defines shutter callback.
 */
public interface ShutterCallback extends ViewCallback {

    /**
     * Called when shutter triggered.
     */
    public void onShutter();

    /**
     * Called when shutter result ready.
     *
     * @param message The message.
     */
    public void onShutterResult(StatusMessage message);
}
