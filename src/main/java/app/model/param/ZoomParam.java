/*
 * Carries the Settings that a ZoomReceiver takes its starting factor, lock and highest level from;
 * a TeleSettings also fits here.
 */
package app.model.param;

import app.model.Settings;

/**
 * Defines the zoom controller parameter.
 */
public class ZoomParam extends DeviceParam {

    private final Settings settings;

    /**
     * Constructs a new instance with given settings.
     *
     * @param settings The zoom settings to start with.
     */
    public ZoomParam(Settings settings) {
        this.settings = settings;
    }

    public Settings getSettings() {
        return settings;
    }
}
