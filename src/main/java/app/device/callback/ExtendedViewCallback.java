package app.device.callback;

import common.message.StatusMessage;

/**
 * Defines extended view callback.
 */
public interface ExtendedViewCallback extends ViewCallback {

    /**
     * Called when zoom started.
     */
    public void onZoomStart();

    /**
     * Called when time changed.
     *
     * @param elapsed The elapsed time.
     */
    public void onTimeChanged(long elapsed);

    /**
     * Called when zoom info ready.
     *
     * @param message The message.
     */
    public void onZoomInfo(StatusMessage message);

    /**
     * Called when ready.
     */
    public void onReady();

    /**
     * Called when zoomed in.
     */
    public void onZoomIn();

    /**
     * Called when zoomed out.
     */
    public void onZoomOut();

    /**
     * Called when failed.
     *
     * @param message The message.
     */
    public void onZoomFailure(StatusMessage message);

    /**
     * Called when zoom ended.
     */
    public void onZoomEnd();

    /**
     * Called when result ready.
     *
     * @param message The message.
     */
    public void onZoomResult(StatusMessage message);

    /**
     * Called when error.
     *
     * @param message The message.
     */
    public void onZoomError(StatusMessage message);

    /**
     * Called when zoom changed.
     */
    public void onZoomChanged();

    /**
     * Called when notice.
     *
     * @param message The message.
     */
    public void onZoomNotice(StatusMessage message);
}
