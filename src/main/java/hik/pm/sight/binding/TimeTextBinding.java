/*
 * Abstract data-binding base for a layout made of one Guideline and seven text views. The
 * constructor only stores the views it is given and performs no binding. Subclasses implement
 * setViewModel to accept a VideoCaptureViewModel, and the protected field is where they can keep
 * it.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import hik.pm.sight.viewmodel.VideoCaptureViewModel;

public abstract class TimeTextBinding extends ViewDataBinding {
    public final Guideline guideline;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final TextView sixthText;
    public final TextView seventhText;
    protected VideoCaptureViewModel viewModel;

    protected TimeTextBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline guideline, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
    }

    /**
     * Each concrete binding decides how storing the model marks its views for a rebind, since this
     * class tracks no dirty state of its own.
     */
    public abstract void setViewModel(VideoCaptureViewModel viewModel);
}
