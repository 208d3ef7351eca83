/*
 * Drives a fishing device through a FishingSession whose integer state field decides which
 * commands may be sent. Commands go out as frames through the session's FrameSender, and each
 * returns false when the state forbids it or no sender exists. startFishing and stopFishing change
 * the state before sending, while startInit and stopInit leave it unchanged. Display settings
 * follow the same view-present pattern as BaseController.
 */
package app.controller;

import android.content.Context;

import app.frame.ModeFrame;
import app.frame.ToggleFrame;
import app.listener.DeviceListener;
import app.session.FishingSession;
import app.session.SonarState;
import app.transport.FrameSender;
import sonar.view.SonarView;

import java.io.File;

/**
 * 钓机。控制开关
 */
public class ModeController extends BaseController {

    private FishingSession session;

    public ModeController(Context context) {
        session = new FishingSession(context);
    }

    /**
     * 当前状态
     */
    @Override
    public SonarState getState() {
        return session;
    }

    /**
     * 获取版本号
     */
    public String getVersion() {
        // Fixed string, not read from the device.
        return "V1.0.0";
    }

    /**
     * 设置事件监听器
     *
     * @param listener 监听者
     */
    public void setListener(DeviceListener listener) {
        session.listener = listener;
    }

    /**
     * 查询当前设备状态
     */
    public boolean queryStatus() {
        FishingSession session = this.session;
        // Any state other than 0 allows a status request.
        if (0 != session.state) {
            final FrameSender sender = session.sender;
            if (null != sender) {
                return sender.requestStatus();
            }
        }
        return false;
    }

    /**
     * 开始仅初始化加钓鱼模式
     */
    public boolean startInit() {
        FishingSession session = this.session;
        // Allowed only in states 3 and 5; stopInit applies the same check.
        if (5 == session.state || 3 == session.state) {
            final FrameSender sender = session.sender;
            if (null != sender) {
                return sender.send(new ToggleFrame(true));
            }
        }
        return false;
    }

    /**
     * 开始加钓鱼状态
     */
    public boolean startFishing() {
        FishingSession session = this.session;
        if (3 == session.state) {
            // The state moves to 4 before the send, so it changes even when no sender exists or
            // the send fails, and a second call then returns false.
            session.state = 4;
            final FrameSender sender = session.sender;
            if (null != sender) {
                return sender.send(new ModeFrame(true));
            }
        }
        return false;
    }

    /**
     * 暂停回波检测
     */
    public boolean pause() {
        return session.pause();
    }

    /**
     * 停止加钓鱼流程
     */
    public boolean stopInit()  {
        boolean ok = false;
        FishingSession session = this.session;
        if (5 == session.state || 3 == session.state) {
            final FrameSender sender = session.sender;
            if (null != sender) {
                ok = sender.send(new ToggleFrame(false));
            }
        }
        return ok;
    }

    /**
     * 停止整个流程
     */
    public boolean stopFishing() {
        boolean ok = false;
        FishingSession session = this.session;
        if (5 == session.state) {
            // Only state 5 can stop; it moves to 6 before sending, so the transition holds
            // whatever the send returns.
            session.state = 6;
            final FrameSender sender = session.sender;
            if (null != sender) {
                ok = sender.send(new ModeFrame(false));
            }
        }
        return ok;
    }

    /**
     * 声纳反显：朝上
     */
    public boolean up() {
        // Sent as the named setting direction with value 1; down sends 0 under the same name.
        return session.applySetting("direction", 1);
    }

    /**
     * 声纳反显：朝下
     */
    public boolean down() {
        return session.applySetting("direction", 0);
    }

    /**
     * 是否有声音播放
     */
    public boolean setSound(boolean enable) {
        return session.setSound(enable);
    }

    /**
     * 设置报警图标资源
     */
    public boolean setAlarmRes(int type) {
        boolean b = false;
        SonarView view = session.view;
        if (null != view) {
            // Without a view nothing is set and false is returned.
            view.setAlarmResId(type);
            b = true;
        }
        return b;
    }

    /**
     * 设置文件名字
     */
    public boolean setFileName(String name) {
        return session.setFileName(name);
    }

    /**
     * 保存记录
     *
     * @param dir 存放目录
     */
    public boolean saveFile(File dir) {
        return session.saveFile(dir);
    }
}
