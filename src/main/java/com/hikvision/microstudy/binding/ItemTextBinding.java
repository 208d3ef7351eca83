/*
 * Abstract binding base for a layout holding one TextView, keeping that view and an item view
 * model slot that a subclass fills in.
 */
package com.hikvision.microstudy.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.products.viewmodel.BlankViewModel;

public abstract class ItemTextBinding extends ViewDataBinding {


    public final TextView nameText;
    /**
     * Written by ItemTextBindingImpl.setItemViewModel; nothing in this class reads it.
     */
    protected BlankViewModel itemViewModel;


    protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
    }

}
