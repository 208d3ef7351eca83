/*
 * Exposes the time picker and the confirm and cancel buttons of the time dialog as final fields
 * set by the constructor. Two inflate overloads give access to the layout: the short one adds the
 * default component, and the long one inflates through inflateInternal and casts the result to
 * this type.
 */
package hik.common.sight.uicommon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.R;

/**
 * Base for R.layout.dialog_time exposing the time picker and the confirm and cancel
 * buttons.
 */
public abstract class TimePickerDialogBinding extends ViewDataBinding {
    public final Button confirmButton;
    public final Button cancelButton;
    public final TimePicker timePicker;

    protected TimePickerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      Button confirmButton, Button cancelButton, TimePicker timePicker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.timePicker = timePicker;
    }

    public static TimePickerDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Forwards the default DataBindingComponent that DataBindingUtil holds for the process.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimePickerDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // attachToRoot behaves as in LayoutInflater; if the binding returned for
        // R.layout.dialog_time is not a TimePickerDialogBinding, the cast throws
        // ClassCastException.
        return (TimePickerDialogBinding) inflateInternal(inflater, R.layout.dialog_time, root, attachToRoot, component);
    }
}
