/*
 * Abstract binding for the permission-detail record layout. It holds the frame container, the
 * included title bar binding and the recycler view, and keeps an AttachmentViewModel variable for
 * a subclass to bind. Both inflate methods end in inflateInternal with that layout; the
 * three-argument form supplies the default binding component.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.viewmodel.AttachmentViewModel;
import hik.common.sight.uicommon.binding.TitleBarBinding;

public abstract class RecyclerListBinding extends ViewDataBinding {

    public final FrameLayout frameContainer;
    public final TitleBarBinding headerView;
    public final RecyclerView recyclerView;
    protected AttachmentViewModel mViewModel;

    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameContainer
        , TitleBarBinding headerView
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.headerView = headerView;
        this.recyclerView = recyclerView;
    }
    public abstract void setViewModel(AttachmentViewModel ViewModel);


    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast depends on this layout resource producing a binding of this type; a layout
        // bound to another class would throw ClassCastException.
        return (RecyclerListBinding)inflateInternal(inflater, R.layout.fragment_permission_detail_record, root, attachToRoot, bindingComponent);
    }
}
