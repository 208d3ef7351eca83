/*
 * Abstract data-binding base for a panel of three buttons and a title text. The constructor only
 * stores the view references it is given, and subclasses bind them to the AlbumListViewModel.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hik.pm.sight.viewmodel.AlbumListViewModel;

public abstract class ButtonPanelBinding extends ViewDataBinding {
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final TextView titleView;
    /**
     * Only subclasses can assign this field, and nothing in this class sets, reads or observes it.
     */
    protected AlbumListViewModel viewModel;

    protected ButtonPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, Button firstButton, Button secondButton, Button thirdButton, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.titleView = titleView;
    }
}
