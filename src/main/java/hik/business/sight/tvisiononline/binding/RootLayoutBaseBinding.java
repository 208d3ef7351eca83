/*
 * Abstract data-binding base for a layout whose one referenced view is a LinearLayout root, held
 * in layoutRoot, with an OnlineViewModel variable that subclasses store in mViewModel.
 */
package hik.business.sight.tvisiononline.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import hik.business.sight.tvisiononline.presentation.OnlineViewModel;

public abstract class RootLayoutBaseBinding extends ViewDataBinding {
    public final LinearLayout layoutRoot;
    protected OnlineViewModel mViewModel;

    protected RootLayoutBaseBinding(Object object, View view, int n, LinearLayout linearLayout) {
        super(object, view, n);
        this.layoutRoot = linearLayout;
    }
}
