/*
 * Base binding for an input dialog layout, holding an edit text, confirm and cancel buttons, and
 * title and message text views as public final fields. The static inflate helpers build it from
 * R.layout.dialog_input. The three-argument form supplies the default DataBindingComponent and
 * delegates to the four-argument one.
 */
package hik.common.sight.uicommon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.R;

public abstract class EditDialogBinding extends ViewDataBinding {
    public final EditText editText;
    public final Button confirmButton;
    public final Button cancelButton;
    public final TextView titleView;
    public final TextView messageView;

    protected EditDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText editText, Button confirmButton, Button cancelButton, TextView titleView, TextView messageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.titleView = titleView;
        this.messageView = messageView;
    }

    @NonNull
    public static EditDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil and may be null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EditDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated layout is added to root. With false, root only
        // supplies layout parameters and may be null.
        return (EditDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_input, root, attachToRoot, component);
    }
}
