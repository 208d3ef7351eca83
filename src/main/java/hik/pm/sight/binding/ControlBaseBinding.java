/*
 * Abstract base binding that holds a CloudAlbumViewModel variable and references to five views:
 * three buttons and two text views. A subclass constructor supplies the views, and each is stored
 * once in a final public field.
 */
package hik.pm.sight.binding;

public abstract class ControlBaseBinding extends androidx.databinding.ViewDataBinding {
    // variables
    protected hik.pm.sight.viewmodel.CloudAlbumViewModel viewModel;
    protected ControlBaseBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button leftButton
        , android.widget.Button centerButton
        , android.widget.Button rightButton
        , android.widget.TextView statusText
        , android.widget.TextView hintText
    ) {
        // _localFieldCount is passed to ViewDataBinding as the number of observable slots the
        // subclass will register.
        super(_bindingComponent, _root, _localFieldCount
        );
        this.leftButton = leftButton;
        this.centerButton = centerButton;
        this.rightButton = rightButton;
        this.statusText = statusText;
        this.hintText = hintText;

    }
    // views
    public final android.widget.Button leftButton;
    public final android.widget.Button centerButton;
    public final android.widget.Button rightButton;
    public final android.widget.TextView statusText;
    public final android.widget.TextView hintText;
}
