/*
 * Declares the abstract binding shape for a layout with one guideline and seven labels, plus a
 * CloudAlbumItemViewModel reference that subclasses set and read when binding.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import hik.pm.sight.viewmodel.CloudAlbumItemViewModel;

public abstract class GuidelineControlBinding extends ViewDataBinding {

    public final Guideline guideline;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    public final TextView labelSeven;

    /**
     * Held for subclasses; nothing in this class assigns it.
     */
    protected CloudAlbumItemViewModel viewModel;

    protected GuidelineControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      Guideline guideline, TextView labelOne, TextView labelTwo,
                                      TextView labelThree, TextView labelFour, TextView labelFive,
                                      TextView labelSix, TextView labelSeven) {
        // The view references are stored as given and never reassigned. The local field count
        // tells the base class how many observed fields subclasses register.
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
    }
}
