package app.device.control.core;

/**
 * Defines the state of a device receiver. {@code ordinal()} is the state code the controller reports.
 */
public enum ControllerState {
    /** The device is closed. */
    CLOSED,
    /** The device is open and live. */
    OPEN,
    /** The device is open and paused. */
    STANDBY
}
