/*
 * Declares the binding for dialog_delete_device_zoom, exposing its frame container, and inflates
 * that layout through the data binding library so the result comes back as this type.
 */
package hik.common.sight.uicommon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import hik.common.sight.uicommon.R;

/**
 * The delete pop-over of dialog_delete_device_zoom; the whole frame is the tap target.
 */
public abstract class FrameLayoutBinding extends ViewDataBinding {
    public final FrameLayout frameContainer;

    protected FrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
    }

    /**
     * Uses the default binding component, so callers need not pass one.
     */
    public static FrameLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrameLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal returns the binding the library has for this layout id; if that is of a
        // different binding type, the cast throws ClassCastException.
        return (FrameLayoutBinding) inflateInternal(inflater, R.layout.dialog_delete_device_zoom, root, attachToRoot, component);
    }
}
