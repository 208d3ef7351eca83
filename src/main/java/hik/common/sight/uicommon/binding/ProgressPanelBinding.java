/*
 * Holds a progress bar, a status text and an action button that subclasses such as
 * ProgressPanelBindingImpl and ProgressCardBinding find and pass in.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * A progress bar, its size text and a cancel button.
 */
public abstract class ProgressPanelBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final Button actionButton;

    /**
     * Parameter order is bar, text, button; subclasses must pass their slots in that order.
     */
    protected ProgressPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, TextView statusText, Button actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.actionButton = actionButton;
    }
}
