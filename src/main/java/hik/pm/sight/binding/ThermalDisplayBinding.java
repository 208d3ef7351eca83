/*
 * Holds ten view references, which a subclass's constructor passes in, and a
 * CloudAlbumItemViewModel that binding expressions can read through getViewModel.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hik.pm.sight.viewmodel.CloudAlbumItemViewModel;
import hik.pm.sight.widget.ThermalSeekbar;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

public abstract class ThermalDisplayBinding extends ViewDataBinding {

    public final AugustusWindowDisplay windowDisplay;

    public final ImageView ivFirst;

    public final ImageView ivSecond;

    public final ImageView ivThird;

    public final TextView tvLabel;

    public final ThermalSeekbar seekbar;

    public final TextView tvValue;

    public final ImageView ivStatus;

    public final RelativeLayout layoutRoot;

    public final ImageView ivPlayback;

    /**
     * This field is null until a subclass assigns it, and getViewModel returns it as it stands.
     */
    protected CloudAlbumItemViewModel mViewModel;

    /**
     * The local field count goes straight to ViewDataBinding, which sizes its observer slots by
     * it; the views are stored as given, and none of them is checked for null.
     */
    protected ThermalDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount, AugustusWindowDisplay windowDisplay, ImageView ivFirst, ImageView ivSecond, ImageView ivThird, TextView tvLabel, ThermalSeekbar seekbar, TextView tvValue, ImageView ivStatus, RelativeLayout layoutRoot, ImageView ivPlayback) {
        super(_bindingComponent, _root, _localFieldCount);
        this.windowDisplay = windowDisplay;
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.tvLabel = tvLabel;
        this.seekbar = seekbar;
        this.tvValue = tvValue;
        this.ivStatus = ivStatus;
        this.layoutRoot = layoutRoot;
        this.ivPlayback = ivPlayback;
    }

    public CloudAlbumItemViewModel getViewModel() {
        return mViewModel;
    }

}
