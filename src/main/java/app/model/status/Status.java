/*
 * Mutable holder for a device's connection and enabled flags plus its name, model, version and
 * identifier strings; only the identifier and the name can be read back through getters.
 */
package app.model.status;

/**
 * 设备状态数据（射频，电源，连接）
 */
public class Status {

    private boolean connected;
    private boolean enabled;

    /**
     * Each string stays null until its setter is called.
     */
    private String deviceName;
    private String model;
    private String version;
    private String deviceId;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
