/*
 * Abstract holder of a one-button dialog's text and button, so callers reach both as public
 * fields.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * A text and one button (dialog_title_with_one_button).
 */
public abstract class ButtonTextBinding extends ViewDataBinding {
    public final TextView textView;
    public final Button button;

    /**
     * The text view and the button are stored exactly as the subclass passes them.
     */
    protected ButtonTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView, Button button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
        this.button = button;
    }
}
