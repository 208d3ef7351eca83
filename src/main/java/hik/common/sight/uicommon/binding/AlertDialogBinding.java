/*
 * Abstract holder of the seven views of a dialog with an icon, a title, a content text and two
 * buttons, so callers reach them as public fields. Subclasses find the views and pass them to the
 * constructor in its parameter order.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Icon, title, content and the two buttons of CommonAlertDialog (dialog_title_with_two_button).
 */
public abstract class AlertDialogBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView title;
    public final TextView content;
    public final LinearLayout buttonLayout;
    public final Button primaryButton;
    public final View buttonDivider;
    public final Button secondaryButton;

    /**
     * The view arguments are stored as given. A subclass that passes them in the wrong order gives
     * fields pointing at the wrong views.
     */
    protected AlertDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView title, TextView content, LinearLayout buttonLayout, Button primaryButton, View buttonDivider, Button secondaryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.buttonLayout = buttonLayout;
        this.primaryButton = primaryButton;
        this.buttonDivider = buttonDivider;
        this.secondaryButton = secondaryButton;
    }
}
