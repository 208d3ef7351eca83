/*
 * Builds the fishing-mode frame: command CMD with a single payload byte, 1 for on and 0 for off.
 */
package app.frame;

import app.protocol.command.PayloadFrame;

/**
 * 钓鱼模式开关：开启后设备持续上传测深帧。
 */
public class ModeFrame extends PayloadFrame {

    public static final byte CMD = 0x10;

    public ModeFrame(boolean on) {
        super(CMD, new byte[]{(byte) (on ? 1 : 0)});
    }
}
