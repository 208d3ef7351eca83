/*
 * Click listener that passes a click on to onDebouncedClick() only when the same view has not been
 * clicked within the last interval milliseconds. Each view's last click time is kept in a weak
 * map, so the views can still be collected.
 */
package hik.common.sight.uicommon.widget;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import app.log.Logger;

/**
 * 忽略间隔过短的重复点击的点击监听
 */
public abstract class DebouncedClickListener2 implements View.OnClickListener {
    private final long interval;
    private Map<View, Long> lastClickTimes;


    public DebouncedClickListener2() {
        this(500L);
    }

    public DebouncedClickListener2(long minimumDebouncedInterval) {
        //minimumDebouncedInterval：同一个view两次点击之间的最小间隔（毫秒）
        interval = minimumDebouncedInterval;
        lastClickTimes = new WeakHashMap<>();
    }


    @Override
    public void onClick(View view) {
        Long lastClickTime = lastClickTimes.get(view);
        long currentTimestamp = SystemClock.uptimeMillis();
        Logger.log("CurrentTime", currentTimestamp + "");
        // The time is stored even for an ignored click, so the window restarts on every click:
        // with the 500 ms default, clicks at 0, 300 and 700 ms fire only the first one.
        lastClickTimes.put(view, currentTimestamp);
        if (lastClickTime == null || (currentTimestamp - lastClickTime) > interval) {
            onDebouncedClick(view);
        }
    }

    public abstract void onDebouncedClick(View v);
}
