/*
 * Shared controller logic that routes every setting through the SonarState returned by getState:
 * display settings go to the state's SonarView, device settings to the state itself. Methods that
 * need the view return false and change nothing while no view is attached, so setView must be
 * called first with a non-null view.
 */
package app.controller;

import android.graphics.BitmapFactory;

import app.session.SonarState;
import sonar.view.SonarView;

public abstract class BaseController {

    /**
     * Every method calls this again, so implementations should keep returning the same state
     * object that setView wrote the view into.
     */
    public abstract SonarState getState();

    public void stop() {
        getState().stop();
    }

    /**
     * 设置左侧深度刻度
     */
    public boolean setLeftScaleEnabled(boolean enabled) {
        boolean b = false;
        SonarView view = getState().view;
        if (null != view) {
            view.setLeftDepthScale(enabled);
            b = true;
        }
        return b;
    }

    /**
     * 设置每条刻度的实际深度
     */
    public boolean setMinDepthScale(float value) {
        boolean b = false;
        SonarView view = getState().view;
        // Values below 1.2 are rejected with false, as is a missing view; 1.2 itself is accepted.
        if (null != view && value>=1.2F) {
            view.setMinDepthScale(value);
            b = true;
        }
        return b;
    }

    /**
     * 设置频率
     */
    public boolean setFrequency(int frequency) {
        // Only 1..100 is accepted, checked before the cast to short so that no value can wrap into range.
        return frequency >= 1 && frequency <= 100 && getState().setFrequency((short) frequency);
    }

    /**
     * 设置声呐开关
     */
    public boolean setSonarEnabled(boolean enable) {
        return getState().setSonarEnabled(enable);
    }

    /**
     * 设置回波范围模式
     */
    public boolean setRangeMode(int mode) {
        return getState().setRangeMode(mode);
    }

    /**
     * 设置背景颜色
     */
    public boolean setBackgroundColorRes(int colorRes) {
        boolean b = false;
        SonarView view = getState().view;
        if (null != view) {
            view.setBgColorRes(colorRes);
            b = true;
        }
        return b;
    }

    /**
     * 设置深度单位
     */
    public boolean setDepthUnit(int type) {
        boolean b = false;
        // The state records the unit even when no view is attached, but the method then still
        // returns false.
        getState().setDepthUnit(type);
        SonarView view = getState().view;
        if (null != view) {
            view.setDepthUnitType(type);
            b = true;
        }
        return b;
    }

    /**
     * 设置鱼图
     */
    public boolean loadBitmaps(int defRes, int bossRes, int loaderRes) {
        boolean b = false;
        SonarView view = getState().view;
        if (null != view) {
            // The arguments map crosswise: loaderRes fills dangerIcon, bossRes fills warningIcon
            // and defRes fills safeIcon.
            view.dangerIcon = BitmapFactory.decodeResource(view.getResources(), loaderRes);
            view.warningIcon = BitmapFactory.decodeResource(view.getResources(), bossRes);
            view.safeIcon = BitmapFactory.decodeResource(view.getResources(), defRes);
            b = true;
            // Layout is updated before the redraw is requested, so the redraw follows the
            // refreshed layout.
            view.updateLayout();
            view.requestRedraw();
        }
        return b;
    }

    public void setView(SonarView view) {
        // Passing null detaches the view, after which every view-dependent setter returns false.
        getState().view = view;
    }

    public boolean setSonarPower(boolean power) {
        return getState().setSonarPower(power);
    }
}
