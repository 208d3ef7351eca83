/*
 * Holds the tele factor, starting at the settings' factor, while the lock and highest level stay
 * those of the settings given at construction. The tele check tasks read the can methods, and
 * zoomIn runs a TeleZoomInTask. performOpen reports a snapshot of the current settings together
 * with the range mode.
 */
package app.device.receiver;

import app.device.callback.TeleViewCallback;
import app.device.control.core.ZoomFactor;
import app.device.control.zoom.TeleZoomInTask;
import app.message.MessageFactory;
import app.model.TeleMode;
import app.model.param.TeleParam;
import app.model.param.TeleSettings;
import common.message.StatusMessage;

/**
 * Receiver of a tele device: holds the tele factor within the settings' lock and highest level.
 */
public class TeleReceiver extends DeviceReceiver<TeleViewCallback> {

    private final TeleSettings settings;
    /**
     * Volatile because tasks on other threads read and set it.
     */
    private volatile ZoomFactor teleZoomFactor;

    /**
     * Constructs a new instance with given parameters.
     *
     * @param param    The parameter.
     * @param callback The callback.
     */
    public TeleReceiver(TeleParam param, TeleViewCallback callback) {
        super(callback);
        this.settings = param.getSettings();
        this.teleZoomFactor = settings.getFactor();
    }

    public ZoomFactor getTeleZoomFactor() {
        return teleZoomFactor;
    }

    public void setTeleZoomFactor(ZoomFactor teleZoomFactor) {
        this.teleZoomFactor = teleZoomFactor;
    }

    public boolean isTeleZoomLocked() {
        return settings.isLocked();
    }

    public boolean canTeleZoomInLow() {
        return !isTeleZoomLocked();
    }

    /**
     * From fourfold up a step must also stay within the highest tele level.
     *
     * @return boolean
     */
    public boolean canTeleZoomInHigh() {
        // With maxZoom 128, FOURFOLD may step to EIGHTFOLD (128) but EIGHTFOLD may not step to
        // SIXTEENFOLD (256).
        return !isTeleZoomLocked() && teleZoomFactor.increase().getLevel() <= settings.getMaxZoom();
    }

    public boolean canTeleZoomOutLow() {
        return !isTeleZoomLocked();
    }

    public boolean canTeleZoomOutHigh() {
        return !isTeleZoomLocked();
    }

    /**
     * Returns the message for a refused step: locked, or else the highest level reached.
     *
     * @return The message.
     */
    public StatusMessage getFallbackMessage() {
        // A locked zoom gives LOCKED even when the limit is also reached.
        return MessageFactory.getInstance().create(isTeleZoomLocked() ? MessageFactory.LOCKED : MessageFactory.LIMIT);
    }

    @Override
    public boolean zoomIn() {
        return new TeleZoomInTask(this).submit();
    }

    @Override
    public void performOpen() {
        super.performOpen();
        // TELE from FOURFOLD up, so FOURFOLD itself opens in TELE, where ZoomReceiver would open
        // it in NORMAL.
        final TeleMode mode = teleZoomFactor.compareTo(ZoomFactor.FOURFOLD) >= 0 ? TeleMode.TELE : TeleMode.WIDE;
        // A new TeleSettings holds the factor as it is now, so the posted callback sees the
        // open-time factor even if the factor changes first.
        final TeleSettings current = new TeleSettings(teleZoomFactor, settings.getMaxZoom(), isTeleZoomLocked());
        getHandler().post(() -> getCallback().onTeleSettings(current, mode));
    }
}
