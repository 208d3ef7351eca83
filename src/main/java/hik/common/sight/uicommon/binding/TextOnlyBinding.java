/*
 * Keeps one message text view, supplied by a subclass, as a final field that callers read
 * directly.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * One message text of the toast dialog.
 */
public abstract class TextOnlyBinding extends ViewDataBinding {
    public final TextView titleView;

    /**
     * The view is stored as given, without a null check.
     */
    protected TextOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }
}
