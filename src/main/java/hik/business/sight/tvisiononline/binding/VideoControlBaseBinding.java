/*
 * Abstract data-binding base for a video control layout. It keeps forty public final view
 * references, typed as stock widgets, rounded images, custom seek bars, two presentation views and
 * an AugustusWindowDisplay, plus two bound variables. A concrete subclass finds the views and
 * passes them to the constructor in its fixed order. It also implements setViewModel and
 * setPresenter, because the base never assigns mViewModel or mPresenter.
 */
package hik.business.sight.tvisiononline.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import hik.business.sight.tvisiononline.customseekbar.IndicatorSeekBar;
import hik.business.sight.tvisiononline.customseekbar.IndicatorSeekBarForScale;
import hik.business.sight.tvisiononline.devicesetting.DeviceSettingViewModel;
import hik.business.sight.tvisiononline.presentation.ImageShowView;
import hik.business.sight.tvisiononline.presentation.OnlineViewModel;
import hik.business.sight.tvisiononline.presentation.TextShowView;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

/**
 * It is abstract, so the subclass that inflates the layout supplies both the views and the
 * handling of the two variables.
 */
public abstract class VideoControlBaseBinding extends ViewDataBinding {
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    public final FrameLayout frameFirst;
    public final ImageView imageFourth;
    public final FrameLayout frameSecond;
    public final ImageView imageFifth;
    public final ImageView imageSixth;
    public final ImageView imageSeventh;
    public final ImageView imageEighth;
    public final ImageView imageNinth;
    public final ImageView imageTenth;
    public final ImageView imageEleventh;
    public final FrameLayout frameThird;
    /**
     * imageShow and textShow use the presentation package's own view types rather than stock
     * widgets.
     */
    public final ImageShowView imageShow;
    public final ImageView imageTrailing;
    /**
     * There are three seek bars of two custom types from the customseekbar package, plus one stock
     * SeekBar.
     */
    public final IndicatorSeekBarForScale seekBarScale;
    public final IndicatorSeekBar seekBarTop;
    public final IndicatorSeekBar seekBarBottom;
    public final SeekBar seekBar;
    /**
     * displayWindow is the one view from the augustus widget library; like the others, it is only
     * held here, not configured.
     */
    public final AugustusWindowDisplay displayWindow;
    public final LinearLayoutCompat toolbarLayout;
    public final TextView textFirst;
    public final LinearLayout layoutBottom;
    public final ConstraintLayout constraintTop;
    public final RelativeLayout layoutRelative;
    /**
     * The three rounded images come from the roundedimageview library and are stored like the
     * plain ImageViews.
     */
    public final RoundedImageView imageRounded1;
    public final TextView textLabel;
    public final TextView textSub;
    public final ConstraintLayout constraintContainer;
    public final RoundedImageView imageRounded2;
    public final FrameLayout frameFourth;
    public final TextView textFourth;
    public final TextView textFifth;
    public final TextView textSixth;
    public final TextView textSeventh;
    public final TextShowView textShow;
    public final RoundedImageView imageRounded3;
    public final ImageView imageClose;
    public final TextView tvZoomMin;
    /**
     * mViewModel is an OnlineViewModel while mPresenter is a DeviceSettingViewModel. Neither is
     * assigned in this class, so both stay null until a subclass writes them.
     */
    protected OnlineViewModel mViewModel;
    protected DeviceSettingViewModel mPresenter;

    /**
     * The int goes straight to ViewDataBinding as the number of observable slots a subclass may
     * register. Arguments map to fields purely by position, so callers must pass views in this
     * exact order. For example, imageView4 comes after frameLayout and lands in imageFourth, and
     * frameLayout2 sits between imageFourth and imageFifth. Nothing is null-checked, so a missing
     * view is stored as null and fails only when used.
     */
    protected VideoControlBaseBinding(Object object, View view, int n, ImageView imageView, ImageView imageView2, ImageView imageView3, FrameLayout frameLayout, ImageView imageView4, FrameLayout frameLayout2, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, ImageView imageView10, ImageView imageView11, FrameLayout frameLayout3, ImageShowView imageShowView, ImageView imageView12, IndicatorSeekBarForScale indicatorSeekBarForScale, IndicatorSeekBar indicatorSeekBar, IndicatorSeekBar indicatorSeekBar2, SeekBar seekBar, AugustusWindowDisplay augustusWindowDisplay, LinearLayoutCompat linearLayoutCompat, TextView textView, LinearLayout linearLayout, ConstraintLayout constraintLayout, RelativeLayout relativeLayout, RoundedImageView roundedImageView, TextView textView2, TextView textView3, ConstraintLayout constraintLayout2, RoundedImageView roundedImageView2, FrameLayout frameLayout4, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextShowView textShowView, RoundedImageView roundedImageView3, ImageView imageClose, TextView tvZoomMin) {
        super(object, view, n);
        this.imageFirst = imageView;
        this.imageSecond = imageView2;
        this.imageThird = imageView3;
        this.frameFirst = frameLayout;
        this.imageFourth = imageView4;
        this.frameSecond = frameLayout2;
        this.imageFifth = imageView5;
        this.imageSixth = imageView6;
        this.imageSeventh = imageView7;
        this.imageEighth = imageView8;
        this.imageNinth = imageView9;
        this.imageTenth = imageView10;
        this.imageEleventh = imageView11;
        this.frameThird = frameLayout3;
        this.imageShow = imageShowView;
        this.imageTrailing = imageView12;
        this.seekBarScale = indicatorSeekBarForScale;
        this.seekBarTop = indicatorSeekBar;
        this.seekBarBottom = indicatorSeekBar2;
        this.seekBar = seekBar;
        this.displayWindow = augustusWindowDisplay;
        this.toolbarLayout = linearLayoutCompat;
        this.textFirst = textView;
        this.layoutBottom = linearLayout;
        this.constraintTop = constraintLayout;
        this.layoutRelative = relativeLayout;
        this.imageRounded1 = roundedImageView;
        this.textLabel = textView2;
        this.textSub = textView3;
        this.constraintContainer = constraintLayout2;
        this.imageRounded2 = roundedImageView2;
        this.frameFourth = frameLayout4;
        this.textFourth = textView4;
        this.textFifth = textView5;
        this.textSixth = textView6;
        this.textSeventh = textView7;
        this.textShow = textShowView;
        this.imageRounded3 = roundedImageView3;
        this.imageClose = imageClose;
        this.tvZoomMin = tvZoomMin;
    }

    /**
     * Abstract: the base declares mViewModel but leaves it to each subclass to assign it and react
     * to the new value.
     */
    public abstract void setViewModel(OnlineViewModel viewModel);

    /**
     * The DeviceSettingViewModel counterpart matches the declared type of mPresenter.
     */
    public abstract void setPresenter(DeviceSettingViewModel presenter);
}
