/*
 * Exposes a message text and two buttons that a subclass finds in its layout and passes in, so
 * callers reach them through final fields.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * A message and two buttons; the primary one is on the left.
 */
public abstract class DualButtonBinding extends ViewDataBinding {
    public final TextView titleView;
    public final Button primaryButton;
    public final Button secondaryButton;

    /**
     * Views arrive already cast; this class never looks them up or checks them for null.
     */
    protected DualButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, Button primaryButton, Button secondaryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
