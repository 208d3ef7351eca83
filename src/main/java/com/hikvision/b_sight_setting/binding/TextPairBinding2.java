/*
 * Holds two text views that a concrete subclass passes in, while obj, view and i go unchanged to
 * ViewDataBinding.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    protected TextPairBinding2(Object obj, View view, int i,
                               TextView textView, TextView textView2) {
        super(obj, view, i);
        this.firstText = textView;
        this.secondText = textView2;
    }


}
