package app.device.callback;

import app.model.TeleMode;
import app.model.param.TeleSettings;
import common.message.StatusMessage;

/**
 * Defines tele view callback.
 */
public interface TeleViewCallback extends ViewCallback {

    /**
     * Called when settings changed.
     *
     * @param settings The settings.
     * @param mode     The mode.
     */
    public void onTeleSettings(TeleSettings settings, TeleMode mode);

    /**
     * Called when time changed.
     *
     * @param elapsed The elapsed time.
     */
    public void onTeleTimeChanged(long elapsed);

    /**
     * Called when zoom info ready.
     *
     * @param message The message.
     */
    public void onTeleInfo(StatusMessage message);

    /**
     * Called when ready.
     */
    public void onTeleReady();

    /**
     * Called when zoomed in.
     */
    public void onTeleZoomIn();

    /**
     * Called when zoomed out.
     */
    public void onTeleZoomOut();

    /**
     * Called when failed.
     *
     * @param message The message.
     */
    public void onTeleFailure(StatusMessage message);

    /**
     * Called when zoom ended.
     */
    public void onTeleZoomEnd();

    /**
     * Called when result ready.
     *
     * @param message The message.
     */
    public void onTeleResult(StatusMessage message);

    /**
     * Called when error.
     *
     * @param message The message.
     */
    public void onTeleError(StatusMessage message);

    /**
     * Called on reset.
     */
    public void onTeleReset();
}
