/*
 * Mutable holder for temperature measurement settings, with plain getters and setters and no
 * checks. Whatever a caller sets is kept as is. By default measurement and overlay are on, both
 * mode fields are 1, the alarm is the string "1800" with alarmEnabled off, every tracking flag is
 * off, and selectedIndex starts at 2. summary writes part of this state on one line for logging.
 */
package com.dalsabex.modulelib.model;

/**
 * 测温基本参数
 * alarm is the alarm threshold in tenths of a degree plus 100 ("1800" is 80.0); tempMode 1 or 2
 * picks the module family's range; the three display flags put the global readings on screen.
 */
public class HotspotInfo {
    private boolean enabled = true;
    private boolean overlayEnabled = true;
    private boolean selfThermometryEnabled;
    private boolean ambientTemperatureEnabled;
    private int thermometryMode = 1;
    private int tempMode = 1;
    /**
     * Kept as text: nothing here parses or validates it, so summary prints whatever string was
     * set, and a null prints as "null".
     */
    private String alarm = "1800";
    private boolean alarmEnabled;
    private boolean hotspotTracking;
    private boolean pointMeasure;
    private boolean coldspotTracking;
    private int selectedIndex = 2;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isOverlayEnabled() { return overlayEnabled; }
    public void setOverlayEnabled(boolean overlayEnabled) { this.overlayEnabled = overlayEnabled; }
    public boolean isSelfThermometryEnabled() { return selfThermometryEnabled; }
    public void setSelfThermometryEnabled(boolean value) { this.selfThermometryEnabled = value; }
    public boolean isAmbientTemperatureEnabled() { return ambientTemperatureEnabled; }
    public void setAmbientTemperatureEnabled(boolean value) { this.ambientTemperatureEnabled = value; }
    public int getThermometryMode() { return thermometryMode; }
    public void setThermometryMode(int thermometryMode) { this.thermometryMode = thermometryMode; }
    public int getTempMode() { return tempMode; }
    public void setTempMode(int tempMode) { this.tempMode = tempMode; }
    public String getAlarm() { return alarm; }
    public void setAlarm(String alarm) { this.alarm = alarm; }
    public boolean isAlarmEnabled() { return alarmEnabled; }
    public void setAlarmEnabled(boolean alarmEnabled) { this.alarmEnabled = alarmEnabled; }
    public boolean isHotspotTracking() { return hotspotTracking; }
    public void setHotspotTracking(boolean hotspotTracking) { this.hotspotTracking = hotspotTracking; }
    public boolean isPointMeasure() { return pointMeasure; }
    public void setPointMeasure(boolean pointMeasure) { this.pointMeasure = pointMeasure; }
    public boolean isColdspotTracking() { return coldspotTracking; }
    public void setColdspotTracking(boolean coldspotTracking) { this.coldspotTracking = coldspotTracking; }
    public int getSelectedIndex() { return selectedIndex; }
    public void setSelectedIndex(int selectedIndex) { this.selectedIndex = selectedIndex; }

    /**
     * One line for the log.
     */
    public String summary() {
        // Leaves out overlay, self and ambient thermometry, thermometryMode and selectedIndex. The
        // alarm prints as value/flag, so the defaults give alarm=1800/false.
        return "enabled=" + enabled + " tempMode=" + tempMode + " alarm=" + alarm + "/" + alarmEnabled
                + " hot=" + hotspotTracking + " point=" + pointMeasure + " cold=" + coldspotTracking;
    }
}
