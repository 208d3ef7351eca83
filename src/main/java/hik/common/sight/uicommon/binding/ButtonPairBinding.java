/*
 * Holds the title and the two buttons of a button bar, together with the bar itself, as final
 * public fields fixed once in the constructor. A subclass finds the views and passes them up,
 * along with the root and the observable field count, to ViewDataBinding.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonPairBinding extends ViewDataBinding {
    public final Button confirmButton;
    public final Button cancelButton;
    public final LinearLayout buttonBar;
    public final TextView titleText;

    protected ButtonPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                Button confirmButton, Button cancelButton, LinearLayout buttonBar, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.buttonBar = buttonBar;
        this.titleText = titleText;
    }
}
