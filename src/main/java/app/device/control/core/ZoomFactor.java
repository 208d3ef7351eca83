/*
 * Nine factors whose levels double at each step. increase and decrease move one ordinal and stop
 * at the ends, and the check tasks compare factors by ordinal through compareTo.
 */
package app.device.control.core;

/**
 * Defines the zoom factors, in ascending order, each a power of two from a sixteenth to sixteenfold.
 */
public enum ZoomFactor {
    /**
     * Level is the factor times 16: ONEFOLD is 16, FOURFOLD 64, SIXTEENFOLD 256.
     */
    SIXTEENTH(1), EIGHTH(2), QUARTER(4), HALF(8), ONEFOLD(16), TWOFOLD(32), FOURFOLD(64), EIGHTFOLD(128), SIXTEENFOLD(256);

    private final long level;

    ZoomFactor(long level) {
        this.level = level;
    }

    /**
     * Returns the zoom level: the factor in sixteenths.
     *
     * @return The level.
     */
    public long getLevel() {
        return level;
    }

    /**
     * Returns the next larger factor, or this one at the ceiling.
     *
     * @return The factor.
     */
    public ZoomFactor increase() {
        // The ceiling test keeps ordinal() + 1 inside values(); decrease does the same at the
        // floor.
        return this == SIXTEENFOLD ? this : values()[ordinal() + 1];
    }

    /**
     * Returns the next smaller factor, or this one at the floor.
     *
     * @return The factor.
     */
    public ZoomFactor decrease() {
        return this == SIXTEENTH ? this : values()[ordinal() - 1];
    }
}
