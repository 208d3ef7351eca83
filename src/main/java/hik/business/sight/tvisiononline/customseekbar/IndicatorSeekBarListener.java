/*
 * The same three callbacks for an IndicatorSeekBar; starting to track receives only a SeekBarInfo.
 */
package hik.business.sight.tvisiononline.customseekbar;

public interface IndicatorSeekBarListener {

    void onProgressChanged(IndicatorSeekBar seekBar, SeekBarInfo seekBarInfo);

    void onStartTrackingTouch(SeekBarInfo seekBarInfo);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
