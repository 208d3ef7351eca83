/*
 * Abstract data-binding base for a layout with a single label. It stores the TextView passed in
 * and exposes the VideoCaptureViewModel field, which only subclasses can assign.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hik.pm.sight.viewmodel.VideoCaptureViewModel;

public abstract class LabelBinding extends ViewDataBinding {
    public final TextView labelView;
    protected VideoCaptureViewModel viewModel;

    public VideoCaptureViewModel getViewModel() {
        return this.viewModel;
    }

    protected LabelBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelView = labelView;
    }
}
