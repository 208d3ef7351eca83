/*
 * Keeps the one message text view that a subclass finds, such as tvErrorMessage in
 * ImageFrameBinding, as a final field for callers.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * One message text of the error toast.
 */
public abstract class ImageTextBinding2 extends ViewDataBinding {
    public final TextView titleView;

    protected ImageTextBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }
}
