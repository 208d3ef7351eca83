/*
 * Wraps the platform SeekBar with its own change listener, installed through
 * super.setOnSeekBarChangeListener, which turns user moves into tick indexes. indexOf and
 * progressOf convert between progress and tick index, and every report to the
 * IndicatorSeekBarListener carries a SeekBarInfo built from a snapped index. setDiret affects only
 * the view's rotation.
 */
package hik.business.sight.tvisiononline.customseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import hik.common.sight.uicommon.widget.util.RotateDirection;

/**
 * A seek bar of tickCount ticks over progress 0..100. A user's move snaps to the nearest tick and
 * reports the tick's index to the listener; setProgress(float) only moves the thumb.
 */
public class IndicatorSeekBar extends SeekBar {
    private IndicatorSeekBarListener onSeekChangeListener;
    private int tickCount = 2;
    private RotateDirection diret;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tick arithmetic divides by 100, so the maximum must stay 100.
        setMax(100);
        setTickCount(tickCount);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic changes, including the snap below, come back as not from the user
                // and stop here, so snapping cannot loop.
                if (!fromUser) return;
                int index = indexOf(progress);
                int snapped = progressOf(index);
                if (snapped != progress) setProgress(snapped);
                if (onSeekChangeListener != null) {
                    onSeekChangeListener.onProgressChanged(IndicatorSeekBar.this, info(index, true));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (onSeekChangeListener != null) {
                    onSeekChangeListener.onStartTrackingTouch(info(indexOf(getProgress()), true));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onSeekChangeListener != null) onSeekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    private SeekBarInfo info(int index, boolean fromUser) {
        SeekBarInfo info = new SeekBarInfo(this);
        info.index = index;
        info.progress = progressOf(index);
        info.text = String.valueOf(index);
        info.fromUser = fromUser;
        return info;
    }

    int indexOf(int progress) {
        // progress*(tickCount-1) is integer arithmetic, followed by a float divide and a round;
        // with 5 ticks, progress 60 gives 240/100 = 2.4, which is index 2.
        return Math.round(progress * (tickCount - 1) / 100f);
    }

    int progressOf(int index) {
        // This is the inverse of indexOf; with 5 ticks, index 2 gives 200/4 = 50, so a user move
        // to 60 snaps to 50.
        return Math.round(index * 100f / (tickCount - 1));
    }

    public void setTickCount(int tickCount) {
        // At least two ticks keeps the divisor tickCount - 1 above zero, and the key step becomes
        // one tick, which is 25 for 5 ticks.
        this.tickCount = Math.max(2, tickCount);
        setKeyProgressIncrement(progressOf(1));
    }

    public int getTickCount() {
        return tickCount;
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    public IndicatorSeekBarListener getOnSeekChangeListener() {
        return onSeekChangeListener;
    }

    public void setOnSeekChangeListener(IndicatorSeekBarListener listener) {
        this.onSeekChangeListener = listener;
    }

    /** Turns the bar with the screen: landscape directions draw it rotated a quarter turn. */
    public void setDiret(RotateDirection direction) {
        this.diret = direction;
        // VL turns the bar 90 degrees and VR turns it -90; any other direction, including null,
        // resets it to 0.
        setRotation(direction == RotateDirection.VL ? 90f : direction == RotateDirection.VR ? -90f : 0f);
    }

    public RotateDirection getDiret() {
        return diret;
    }
}
