/*
 * Declares the binding for dialog_time_second, exposing confirm and cancel buttons and a
 * SecondTimePicker, and inflates that layout through the data binding library as this type.
 */
package hik.common.sight.uicommon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import hik.common.sight.uicommon.R;
import hik.common.sight.uicommon.widget.SecondTimePicker;

/**
 * A time picker with seconds and confirm and cancel buttons (dialog_time_second).
 */
public abstract class TimeSettingDialogBinding extends ViewDataBinding {
    /**
     * TimeSettingDialogBindingImpl fills these from btnTimeConfirm, btnTimeCancel and
     * secondTimePicker.
     */
    public final Button confirmButton;
    public final Button cancelButton;
    public final SecondTimePicker timePicker;

    /**
     * Order is confirm, cancel, picker; subclasses pass their views in that order.
     */
    protected TimeSettingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button confirmButton, Button cancelButton, SecondTimePicker timePicker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.timePicker = timePicker;
    }

    /**
     * Uses the default binding component.
     */
    public static TimeSettingDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimeSettingDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Throws ClassCastException if the binding made for this layout id is not a
        // TimeSettingDialogBinding.
        return (TimeSettingDialogBinding) inflateInternal(inflater, R.layout.dialog_time_second, root, attachToRoot, component);
    }
}
