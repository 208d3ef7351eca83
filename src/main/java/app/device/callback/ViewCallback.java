package app.device.callback;

import app.device.control.core.ControllerState;
import app.model.Mode;
import app.model.Settings;
import common.message.StatusMessage;

/**
 * Defines view callback interface.
 */
public interface ViewCallback {

    /**
     * Handles open callback.
     */
    public void onOpen();

    /**
     * Handles close callback.
     */
    public void onClose();

    /**
     * Handles pause callback.
     */
    public void onPause();

    /**
     * Handles resume callback.
     */
    public void onResume();

    /**
     * Handles controller changed callback.
     *
     * @param state The state.
     */
    public void onControllerChanged(ControllerState state);

    /**
     * Handles error callback.
     *
     * @param message The message.
     */
    public void onError(StatusMessage message);

    /**
     * Handles warning callback.
     *
     * @param message The message.
     */
    public void onWarning(StatusMessage message);

    /**
     * Handles status changed callback.
     *
     * @param status The status.
     */
    public void onStatusChanged(int status);

    /**
     * Handles data callback.
     *
     * @param status The status.
     * @param data   The data.
     */
    public void onData(int status, byte[] data);

    /**
     * Handles reset callback.
     */
    public void onReset();

    /**
     * Handles mode changed callback.
     *
     * @param mode The mode.
     */
    public void onModeChanged(Mode mode);

    /**
     * Handles failure callback.
     *
     * @param message The message.
     */
    public void onFailure(StatusMessage message);

    /**
     * Handles size changed callback.
     *
     * @param width  The width.
     * @param height The height.
     */
    public void onSizeChanged(int width, int height);

    /**
     * Handles stop callback.
     */
    public void onStop();

    /**
     * Handles configuration changed callback.
     *
     * @param global The settings.
     */
    public void onConfigChanged(Settings global);

    /**
     * Handles information callback.
     *
     * @param message The message.
     */
    public void onInfo(StatusMessage message);

    /**
     * Handles parameter callback.
     *
     * @param global The settings.
     */
    public void onParamChanged(Settings global);

    /**
     * Handles message callback.
     *
     * @param message The message.
     */
    public void onMessage(StatusMessage message);

    /**
     * Handles notice callback.
     *
     * @param message The message.
     */
    public void onNotice(StatusMessage message);

    /**
     * Handles update callback.
     *
     * @param message The message.
     */
    public void onUpdate(StatusMessage message);

    /**
     * Handles alert callback.
     *
     * @param message The message.
     */
    public void onAlert(StatusMessage message);

    /**
     * Handles full update callback.
     *
     * @param mode     The mode.
     * @param settings The settings.
     */
    public void onFullUpdate(Mode mode, Settings settings);
}
