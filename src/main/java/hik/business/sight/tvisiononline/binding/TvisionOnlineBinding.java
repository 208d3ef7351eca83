/*
 * Holds typed references to the views of one layout bound through AndroidX data binding: a title
 * and subtitle, five switches, eight icons in eight cells across two rows, and eight labels. The
 * constructor hands the binding component, root view and observed-field count to ViewDataBinding,
 * then stores each view once in a final field. Two model references, a DeviceSettingViewModel and
 * an OnlineViewModel, stay protected and are only reachable through the abstract setters, so a
 * concrete subclass decides what each assignment triggers.
 */
package hik.business.sight.tvisiononline.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import hik.business.sight.tvisiononline.devicesetting.DeviceSettingViewModel;
import hik.business.sight.tvisiononline.presentation.OnlineViewModel;

public abstract class TvisionOnlineBinding extends ViewDataBinding {
    /**
     * Set only through setViewModel; this class never assigns it, so it stays null until a
     * subclass implementation stores a value.
     */
    protected DeviceSettingViewModel viewModel;

    /**
     * Typed as OnlineViewModel despite the name; like viewModel it is null until the subclass
     * setter assigns it.
     */
    protected OnlineViewModel presenter;

    public final TextView titleText;

    public final FrameLayout titleContainer;

    public final TextView subtitleText;

    public final SwitchCompat firstSwitch;

    public final FrameLayout firstContainer;

    public final FrameLayout secondContainer;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final ImageView fourthIcon;

    public final ImageView fifthIcon;

    public final ImageView sixthIcon;

    public final ImageView seventhIcon;

    public final ImageView eighthIcon;

    public final SwitchCompat secondSwitch;

    public final LinearLayout firstRow;

    public final LinearLayout secondRow;

    public final FrameLayout firstCell;

    public final FrameLayout secondCell;

    public final FrameLayout thirdCell;

    public final FrameLayout fourthCell;

    public final FrameLayout fifthCell;

    public final FrameLayout sixthCell;

    public final FrameLayout seventhCell;

    public final FrameLayout eighthCell;

    public final SwitchCompat thirdSwitch;

    public final SwitchCompat fourthSwitch;

    public final TextView firstLabel;

    public final TextView secondLabel;

    public final TextView thirdLabel;

    public final TextView fourthLabel;

    public final TextView fifthLabel;

    public final TextView sixthLabel;

    public final TextView seventhLabel;

    public final TextView eighthLabel;

    public final SwitchCompat fifthSwitch;

    /**
     * Arguments must arrive in this exact order because many share a type, so swapping two
     * FrameLayouts or two ImageViews compiles but wires the wrong view to a field.
     */
    protected TvisionOnlineBinding(Object bindingComponent, View rootView, int localFieldCount,
            TextView titleText, FrameLayout titleContainer, TextView subtitleText,
            SwitchCompat firstSwitch, FrameLayout firstContainer, FrameLayout secondContainer,
            ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon,
            ImageView fifthIcon, ImageView sixthIcon,
            ImageView seventhIcon, ImageView eighthIcon,
            SwitchCompat secondSwitch, LinearLayout firstRow, LinearLayout secondRow,
            FrameLayout firstCell, FrameLayout secondCell, FrameLayout thirdCell,
            FrameLayout fourthCell, FrameLayout fifthCell, FrameLayout sixthCell,
            FrameLayout seventhCell, FrameLayout eighthCell,
            SwitchCompat thirdSwitch, SwitchCompat fourthSwitch,
            TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel,
            TextView fifthLabel, TextView sixthLabel, TextView seventhLabel, TextView eighthLabel,
            SwitchCompat fifthSwitch) {
        // Java requires the super call first; localFieldCount tells ViewDataBinding how many
        // observable fields the subclass will track for rebinding.
        super(bindingComponent, rootView, localFieldCount);
        // Every field is final, so each must be assigned exactly once here; the views are stored
        // as passed with no null check, so a null argument leaves that field null for the
        // binding's lifetime.
        this.titleText = titleText;
        this.titleContainer = titleContainer;
        this.subtitleText = subtitleText;
        this.firstSwitch = firstSwitch;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.seventhIcon = seventhIcon;
        this.eighthIcon = eighthIcon;
        this.secondSwitch = secondSwitch;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.firstCell = firstCell;
        this.secondCell = secondCell;
        this.thirdCell = thirdCell;
        this.fourthCell = fourthCell;
        this.fifthCell = fifthCell;
        this.sixthCell = sixthCell;
        this.seventhCell = seventhCell;
        this.eighthCell = eighthCell;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.fifthSwitch = fifthSwitch;
    }

    /**
     * A concrete subclass implements this and chooses whether storing the model also requests a
     * rebind of the views.
     */
    public abstract void setViewModel(DeviceSettingViewModel viewModel);

    /**
     * Same contract as setViewModel, applied to the presenter field.
     */
    public abstract void setPresenter(OnlineViewModel presenter);
}
