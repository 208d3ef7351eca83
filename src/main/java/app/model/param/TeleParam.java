/*
 * Carries the TeleSettings that a TeleReceiver takes its starting factor, lock and highest level
 * from.
 */
package app.model.param;

/**
 * Defines the tele controller parameter.
 */
public class TeleParam extends DeviceParam {

    private final TeleSettings settings;

    /**
     * Constructs a new instance with given settings.
     *
     * @param settings The tele settings to start with.
     */
    public TeleParam(TeleSettings settings) {
        this.settings = settings;
    }

    public TeleSettings getSettings() {
        return settings;
    }
}
