/*
 * Abstract binding base for a text-input dialog. It exposes the dialog's buttons, divider, edit
 * field, clear icon and two text views as public fields, so callers reach them without view
 * lookups.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InputDialogBinding extends ViewDataBinding {

    // views
    public final Button cancelButton;
    public final Button confirmButton;
    public final View divider;
    public final EditText inputEdit;
    public final ImageView clearButton;
    public final TextView titleView;
    public final TextView messageView;

    /**
     * Stores each view handed in by the subclass, which casts them out of the array built by
     * mapBindings.
     */
    protected InputDialogBinding(Object bindingComponent, View view, int fieldId, Button cancelButton, Button confirmButton, View divider, EditText inputEdit, ImageView clearButton, TextView titleView, TextView messageView) {
        super(bindingComponent, view, fieldId);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.divider = divider;
        this.inputEdit = inputEdit;
        this.clearButton = clearButton;
        this.titleView = titleView;
        this.messageView = messageView;
    }
}
