/*
 * Abstract data-binding base that holds a list of PseudoBean items for subclasses to fill and
 * bind; its constructor only passes its arguments on to ViewDataBinding.
 */
package com.dalsabex.viewer.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalsabex.viewercommon.resource.model.PseudoBean;

import java.util.List;

/**
 * Common list binding.
 */
public abstract class BaseListBinding extends ViewDataBinding {

    protected List<PseudoBean> items;

    protected BaseListBinding(Object bindingComponent, View root, int localFieldId) {
        super(bindingComponent, root, localFieldId);
    }
}
