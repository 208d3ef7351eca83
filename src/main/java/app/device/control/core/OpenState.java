package app.device.control.core;

/**
 * Defines whether a receiver may open its device.
 */
public enum OpenState {
    /** The device is free: the receiver is closed and may open it. */
    OPEN,
    /** The receiver holds the device open (live or on standby). */
    HELD
}
