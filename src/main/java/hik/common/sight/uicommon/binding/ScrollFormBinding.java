/*
 * Holds a text view and two buttons as final fields; a subclass such as FormPanelBinding finds
 * them in its layout and passes them in.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * A scrolling text with accept and reject buttons (dialog_privacy_content).
 */
public abstract class ScrollFormBinding extends ViewDataBinding {
    public final TextView titleText;
    public final Button firstButton;
    public final Button secondButton;

    /**
     * FormPanelBinding passes tvPolicy, btnAccept and btnReject in this order.
     */
    protected ScrollFormBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, Button firstButton, Button secondButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
