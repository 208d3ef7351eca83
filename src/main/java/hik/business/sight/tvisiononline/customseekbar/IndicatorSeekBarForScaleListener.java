/*
 * Callbacks for an IndicatorSeekBarForScale: progress changes and the start and end of touch
 * tracking.
 */
package hik.business.sight.tvisiononline.customseekbar;

public interface IndicatorSeekBarForScaleListener {

    void onProgressChanged(IndicatorSeekBarForScale seekBar, SeekBarInfo seekBarInfo);

    void onStartTrackingTouch(SeekBarInfo seekBarInfo);

    void onStopTrackingTouch(IndicatorSeekBarForScale seekBar);
}
