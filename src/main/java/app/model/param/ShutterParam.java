package app.model.param;

/**
 * Defines the shutter controller parameter.
 */
public class ShutterParam extends DeviceParam {
}
