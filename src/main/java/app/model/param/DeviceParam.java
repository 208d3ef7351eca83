package app.model.param;

/**
 * Defines the base of the parameters a device controller is built with.
 */
public abstract class DeviceParam {
}
