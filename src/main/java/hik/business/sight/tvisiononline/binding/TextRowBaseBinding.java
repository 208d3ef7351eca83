/*
 * Abstract data-binding base for a row layout: it holds a LinearLayout root and five TextViews as
 * public final fields, plus an OnlineViewModel variable that subclasses fill in.
 */
package hik.business.sight.tvisiononline.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hik.business.sight.tvisiononline.presentation.OnlineViewModel;

public abstract class TextRowBaseBinding extends ViewDataBinding {
    public final LinearLayout layoutRoot;
    public final TextView textA;
    public final TextView textB;
    public final TextView textC;
    public final TextView textD;
    public final TextView textE;
    protected OnlineViewModel mViewModel;

    /**
     * Views are assigned by position, so textView goes to textA through textView5 to textE; the
     * int is passed unchanged to ViewDataBinding.
     */
    protected TextRowBaseBinding(Object object, View view, int n, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super(object, view, n);
        this.layoutRoot = linearLayout;
        this.textA = textView;
        this.textB = textView2;
        this.textC = textView3;
        this.textD = textView4;
        this.textE = textView5;
    }
}
