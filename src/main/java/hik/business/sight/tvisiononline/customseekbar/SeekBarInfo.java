/*
 * Mutable public fields describe one seek-bar state.
 */
package hik.business.sight.tvisiononline.customseekbar;

public class SeekBarInfo {
    public int index;

    public float progress;
    public String text;
    public int color;

    public boolean fromUser;

    public IndicatorSeekBar seekBar;

    public IndicatorSeekBarForScale scaleSeekBar;

    /**
     * Package-private, so only this package creates instances; each constructor sets one bar
     * reference and leaves the other null.
     */
    SeekBarInfo(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    SeekBarInfo(IndicatorSeekBarForScale scaleSeekBar) {
        this.scaleSeekBar = scaleSeekBar;
    }
}
