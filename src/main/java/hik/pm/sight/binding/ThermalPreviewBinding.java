/*
 * Abstract base for a thermal preview layout. It holds a window display, five icons, two text
 * views, a ThermalSeekbar and an InterruptRelativeLayout, set once by the constructor, and keeps
 * the bound AlbumItemViewModel for subclasses to set and for callers to read.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hik.pm.sight.viewmodel.AlbumItemViewModel;
import hik.pm.sight.widget.InterruptRelativeLayout;
import hik.pm.sight.widget.ThermalSeekbar;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

public abstract class ThermalPreviewBinding extends ViewDataBinding {

    public final AugustusWindowDisplay windowDisplay;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final TextView temperatureText;
    public final ThermalSeekbar seekbar;
    public final TextView labelText;
    public final ImageView iconFour;
    public final InterruptRelativeLayout interruptLayout;
    public final ImageView iconFive;
    protected AlbumItemViewModel model;

    protected ThermalPreviewBinding(Object bindingComponent, View root, int localFieldCount
            , AugustusWindowDisplay windowDisplay
            , ImageView iconOne
            , ImageView iconTwo
            , ImageView iconThree
            , TextView temperatureText
            , ThermalSeekbar seekbar
            , TextView labelText
            , ImageView fourthImage
            , InterruptRelativeLayout interruptLayout
            , ImageView fifthImage
     ) {
        super(bindingComponent, root, localFieldCount);
        this.windowDisplay = windowDisplay;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.temperatureText = temperatureText;
        this.seekbar = seekbar;
        this.labelText = labelText;
        // The constructor parameters fourthImage and fifthImage fill the iconFour and iconFive
        // fields.
        this.iconFour = fourthImage;
        this.interruptLayout = interruptLayout;
        this.iconFive = fifthImage;
    }

    public AlbumItemViewModel getModel() {
        return model;
    }
}
