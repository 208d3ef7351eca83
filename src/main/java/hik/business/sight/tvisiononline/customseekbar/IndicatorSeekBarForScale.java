/*
 * Adds an overload of setOnSeekChangeListener that takes the scale-specific listener and adapts it
 * to the base IndicatorSeekBarListener. As a result, every callback reports this
 * IndicatorSeekBarForScale instead of the base type.
 */
package hik.business.sight.tvisiononline.customseekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoom seek bar: an IndicatorSeekBar whose listener is typed for this class.
 */
public class IndicatorSeekBarForScale extends IndicatorSeekBar {

    public IndicatorSeekBarForScale(Context context) {
        this(context, null);
    }

    public IndicatorSeekBarForScale(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(IndicatorSeekBarForScaleListener listener) {
        // The conditional has type IndicatorSeekBarListener, so this calls the inherited setter
        // rather than itself. Null clears the listener, and getOnSeekChangeListener afterwards
        // returns the adapter, not the listener given here.
        setOnSeekChangeListener(listener == null ? null : new IndicatorSeekBarListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, SeekBarInfo seekBarInfo) {
                listener.onProgressChanged(IndicatorSeekBarForScale.this, seekBarInfo);
            }

            @Override
            public void onStartTrackingTouch(SeekBarInfo seekBarInfo) {
                listener.onStartTrackingTouch(seekBarInfo);
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBarForScale.this);
            }
        });
    }
}
