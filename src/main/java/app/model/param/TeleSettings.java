/*
 * Adds no state to Settings. TeleParam and TeleReceiver require this type rather than plain
 * Settings, and TeleReceiver builds one at open.
 */
package app.model.param;

import app.device.control.core.ZoomFactor;
import app.model.Settings;

/**
 * Defines the zoom settings of a tele device.
 */
public class TeleSettings extends Settings {

    /**
     * Constructs a new instance with given values.
     *
     * @param factor  The tele factor.
     * @param maxZoom The highest tele level.
     * @param locked  Whether the tele zoom is locked.
     */
    public TeleSettings(ZoomFactor factor, long maxZoom, boolean locked) {
        super(factor, maxZoom, locked);
    }
}
