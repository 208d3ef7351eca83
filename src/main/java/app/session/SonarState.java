/*
 * Common settings for a session. Each setter stores its value and, when a view is attached,
 * applies it to the view. It then returns applySetting with a name and a numeric value. The base
 * applySetting only reports whether a view exists, and a subclass can override it to pass the
 * setting on.
 */
package app.session;

import sonar.view.SonarView;

/**
 * 声纳会话的公共状态：视图与各项设置。设置先作用于视图，再由 applySetting 交给设备（实时会话）。
 */
public abstract class SonarState {

    public SonarView view;

    public short frequency = 100;
    public boolean sonarEnabled;
    public int rangeMode;
    public boolean sonarPower;
    public int depthUnit;

    public abstract void stop();

    /**
     * 灵敏度 1..100
     */
    public boolean setFrequency(short frequency) {
        this.frequency = frequency;
        if (null != view) {
            view.setSensitivity(frequency);
        }
        return applySetting("frequency", frequency);
    }

    /**
     * 声呐开关：关闭时不显示目标图标和回波波形
     */
    public boolean setSonarEnabled(boolean enable) {
        sonarEnabled = enable;
        if (null != view) {
            view.showLabels = enable;
            view.setShowWaveView(enable);
        }
        // Booleans reach applySetting as 1 or 0.
        return applySetting("sonar", enable ? 1 : 0);
    }

    /**
     * 回波范围模式 0..3；视图按同一值过滤目标等级
     */
    public boolean setRangeMode(int mode) {
        // An out-of-range mode returns false before anything changes, so rangeMode and the view
        // keep their old value.
        if (mode < 0 || mode > 3) {
            return false;
        }
        rangeMode = mode;
        if (null != view) {
            view.labelFilter = mode;
            view.requestRedraw();
        }
        return applySetting("range", mode);
    }

    /**
     * Power and unit go only to applySetting; the view is not touched.
     */
    public boolean setSonarPower(boolean power) {
        sonarPower = power;
        return applySetting("power", power ? 1 : 0);
    }

    public boolean setDepthUnit(int type) {
        depthUnit = type;
        return applySetting("unit", type);
    }

    /**
     * 设置已保存后调用。回放只作用于视图，所以有视图即成功。
     */
    public boolean applySetting(String name, long value) {
        return null != view;
    }
}
