package app.listener;

import app.model.status.ScanResult2;
import app.model.status.Status;

/**
 * 点钓机通讯
 */
public interface DeviceListener {

    /**
     * 连接状态
     * @param connected 是否连接
     */
    void onConnectionChanged(boolean connected);

    /**
     * 射频开关状态
     */
    void onSonarStateChanged(boolean enabled);

    /**
     * 电源开关状态
     */
    void onPowerChanged(boolean power);

    /**
     * 错误状态
     */
    void onDeviceStateChanged(int state, boolean isScanning);

    /**
     * 获取数据
     * @param result 测深数据
     */
    void onDetectorData(ScanResult2 result);

    /**
     * 运行状态
     */
    void onSonarConnected(Status status);

    /**
     * 采样聚集模式
     */
    void onModeChanged(int type);

    /**
     * 叠加次数设置
     */
    void onRangeChanged(int value1, int value2);

    /**
     * 校准进度
     */
    void onProgress(int progress);
}
