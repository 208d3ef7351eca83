/*
 * Abstract data-binding base holding three TextViews. Subclasses find the views and pass them in,
 * along with the observable count for ViewDataBinding.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TripleTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * variableCount is passed as the number of observables ViewDataBinding tracks;
     * ItemTitlesBinding passes 0.
     */
    protected TripleTextBinding(Object bindingComponent, View root, int variableCount, TextView firstText, TextView secondText, TextView thirdText) {
        super(bindingComponent, root, variableCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
