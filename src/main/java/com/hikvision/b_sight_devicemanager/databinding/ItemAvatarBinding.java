/*
 * Abstract binding for a layout with an avatar, a button, two side images and two labels, plus a
 * WildCoverDeviceViewModel variable that subclasses receive through setModel. The static inflate
 * methods create it through ViewDataBinding.inflateInternal, and the short form supplies
 * DataBindingUtil's default component.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel;

public abstract class ItemAvatarBinding extends ViewDataBinding {

    public final ImageView avatar;

    public final Button button;

    public final ImageView imageLeft;

    public final ImageView imageRight;

    public final TextView title;

    public final TextView subLabel;

    /**
     * Returned by getModel; null until a model has been stored.
     */
    protected WildCoverDeviceViewModel mModel;

    protected ItemAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView avatar, Button button, ImageView imageLeft,
                                ImageView imageRight, TextView title, TextView subLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.button = button;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.title = title;
        this.subLabel = subLabel;
    }

    public abstract void setModel(com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel model);

    public WildCoverDeviceViewModel getModel() {
        return mModel;
    }

    public static ItemAvatarBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        // Uses the component registered with DataBindingUtil.setDefaultComponent, which is null if
        // none was set.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAvatarBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent, Object component) {
        // The cast assumes the fragment_wild_cover_offline layout binds to a subclass of this type.
        return (ItemAvatarBinding) inflateInternal(inflater, R.layout.fragment_wild_cover_offline,
                parent, attachToParent, component);
    }

}
