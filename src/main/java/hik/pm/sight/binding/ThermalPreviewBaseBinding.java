/*
 * Abstract base binding that holds a VideoCaptureViewModel and ten views: a display widget, five
 * image views, two text views, a thermal seekbar and a relative layout. The constructor copies
 * each parameter into the matching final public field. No setter is declared here, so the
 * protected viewModel field is assigned only by subclasses, and getViewModel returns null until
 * one does.
 */
package hik.pm.sight.binding;

public abstract class ThermalPreviewBaseBinding extends androidx.databinding.ViewDataBinding {
    // variables
    protected hik.pm.sight.viewmodel.VideoCaptureViewModel viewModel;
    /**
     * Subclasses pass views by position, so the parameter order fixes which view fills each field.
     */
    protected ThermalPreviewBaseBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay thermalDisplay
        , android.widget.ImageView iconOne
        , android.widget.ImageView iconTwo
        , android.widget.ImageView iconThree
        , android.widget.TextView labelText
        , hik.pm.sight.widget.ThermalSeekbar thermalSeekbar
        , android.widget.TextView valueText
        , android.widget.ImageView iconFour
        , android.widget.RelativeLayout controlLayout
        , android.widget.ImageView iconFive
    ) {
        // _localFieldCount is the number of observable slots the subclass registers with
        // ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount
        );
        this.thermalDisplay = thermalDisplay;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.labelText = labelText;
        this.thermalSeekbar = thermalSeekbar;
        this.valueText = valueText;
        this.iconFour = iconFour;
        this.controlLayout = controlLayout;
        this.iconFive = iconFive;

    }
    // views
    public final hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay thermalDisplay;
    public final android.widget.ImageView iconOne;
    public final android.widget.ImageView iconTwo;
    public final android.widget.ImageView iconThree;
    public final android.widget.TextView labelText;
    public final hik.pm.sight.widget.ThermalSeekbar thermalSeekbar;
    public final android.widget.TextView valueText;
    public final android.widget.ImageView iconFour;
    public final android.widget.RelativeLayout controlLayout;
    public final android.widget.ImageView iconFive;

    public hik.pm.sight.viewmodel.VideoCaptureViewModel getViewModel() {
        return viewModel;
    }
}
