/*
 * An immutable value. Receivers read the lock and highest level from it, and ZoomReceiver builds a
 * fresh one at open to report its current factor.
 */
package app.model;

import app.device.control.core.ZoomFactor;

/**
 * Defines the zoom settings of a device: its factor, its highest zoom level and its lock.
 */
public class Settings {

    private final ZoomFactor factor;
    /**
     * Compared with ZoomFactor levels, so 128 allows steps up to EIGHTFOLD.
     */
    private final long maxZoom;
    private final boolean locked;

    /**
     * Constructs a new instance with given values.
     *
     * @param factor  The zoom factor.
     * @param maxZoom The highest zoom level (see {@link ZoomFactor#getLevel()}).
     * @param locked  Whether the zoom is locked.
     */
    public Settings(ZoomFactor factor, long maxZoom, boolean locked) {
        this.factor = factor;
        this.maxZoom = maxZoom;
        this.locked = locked;
    }

    public ZoomFactor getFactor() {
        return factor;
    }

    public long getMaxZoom() {
        return maxZoom;
    }

    public boolean isLocked() {
        return locked;
    }
}
