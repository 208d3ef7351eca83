/*
 * Builds the calibration toggle frame: command CMD with a single payload byte, 1 for on and 0 for
 * off.
 */
package app.frame;

import app.protocol.command.PayloadFrame;

/**
 * 初始化（校准）开关：设备以进度回报。
 */
public class ToggleFrame extends PayloadFrame {

    public static final byte CMD = 0x11;

    public ToggleFrame(boolean on) {
        super(CMD, new byte[]{(byte) (on ? 1 : 0)});
    }
}
