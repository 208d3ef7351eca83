/*
 * Holds the zoom factor, starting at the settings' factor, while the lock and highest level come
 * from the settings passed at construction. The zoom check tasks use the can methods and
 * getMaxZoom, and zoomIn runs a ZoomInTask. performOpen posts a snapshot with the mode after the
 * base open callbacks.
 */
package app.device.receiver;

import app.device.callback.ExtendedViewCallback;
import app.device.control.core.ZoomFactor;
import app.device.control.zoom.ZoomInTask;
import app.message.MessageFactory;
import app.model.Mode;
import app.model.Settings;
import app.model.param.ZoomParam;
import common.message.StatusMessage;

/**
 * Receiver of a zoom device: holds the zoom factor within the settings' lock and highest level.
 */
public class ZoomReceiver extends DeviceReceiver<ExtendedViewCallback> {

    private final Settings settings;
    /**
     * Volatile because tasks on other threads read and set it.
     */
    private volatile ZoomFactor zoomFactor;

    /**
     * Constructs a new instance with given parameters.
     *
     * @param param    The parameter.
     * @param callback The callback.
     */
    public ZoomReceiver(ZoomParam param, ExtendedViewCallback callback) {
        super(callback);
        this.settings = param.getSettings();
        this.zoomFactor = settings.getFactor();
    }

    public ZoomFactor getZoomFactor() {
        return zoomFactor;
    }

    public void setZoomFactor(ZoomFactor zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    public long getZoomLevel() {
        return zoomFactor.getLevel();
    }

    public long getMaxZoom() {
        return settings.getMaxZoom();
    }

    public boolean isZoomLocked() {
        return settings.isLocked();
    }

    public boolean canZoomInLow() {
        return !isZoomLocked();
    }

    /**
     * Above fourfold a step must also stay within the highest zoom level.
     *
     * @return boolean
     */
    public boolean canZoomInHigh() {
        // With maxZoom 128, FOURFOLD steps to EIGHTFOLD (128 is within 128) but EIGHTFOLD cannot
        // step to SIXTEENFOLD (256).
        return !isZoomLocked() && zoomFactor.increase().getLevel() <= getMaxZoom();
    }

    public boolean canZoomOutLow() {
        return !isZoomLocked();
    }

    public boolean canZoomOutHigh() {
        return !isZoomLocked();
    }

    /**
     * Returns the message for a refused step: locked, or else the highest level reached.
     *
     * @return The message.
     */
    public StatusMessage getFallbackMessage() {
        // LOCKED wins when both conditions hold.
        return MessageFactory.getInstance().create(isZoomLocked() ? MessageFactory.LOCKED : MessageFactory.LIMIT);
    }

    @Override
    public boolean zoomIn() {
        return new ZoomInTask(this).submit();
    }

    @Override
    public void performOpen() {
        super.performOpen();
        // HIGH only above FOURFOLD, that is for EIGHTFOLD and SIXTEENFOLD.
        final Mode mode = zoomFactor.compareTo(ZoomFactor.FOURFOLD) > 0 ? Mode.HIGH : Mode.NORMAL;
        // A fresh Settings carries the factor at this moment, so later steps don't change what
        // onFullUpdate receives.
        final Settings current = new Settings(zoomFactor, getMaxZoom(), isZoomLocked());
        // Posted after super.performOpen, so it arrives after onControllerChanged and onOpen.
        getHandler().post(() -> getCallback().onFullUpdate(mode, current));
    }
}
