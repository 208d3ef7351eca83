/*
 * Declares the abstract binding for the fragment_permission_detail layout, with a
 * SceneSettingViewModel slot that getViewModel returns as stored. The subclass supplies the
 * recycler view, header binding and text view through the protected constructor and implements
 * setViewModel. The inflate methods hand inflation to the data binding library.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_setting.viewmodel.SceneSettingViewModel;

import hik.common.sight.uicommon.binding.TitleBarBinding;

/**
 * Base binding for the fragment_permission_detail layout. It holds the recycler view, the included title bar
 * binding and the empty-state text, and the concrete class fills them from the mapped views.
 */
public abstract class FragmentPermissionDetailBinding extends ViewDataBinding {

	public final RecyclerView recyclerView;
	/**
	 * Set by the subclass's setViewModel, and null until then.
	 */
	protected SceneSettingViewModel mViewModel;

	/**
	 * A nested binding for the included header rather than a view, so its own views are reached
	 * through it.
	 */
	public final TitleBarBinding viewHeader;

	public final TextView emptyView;

	protected FragmentPermissionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
			, RecyclerView recyclerView
			, TitleBarBinding viewHeader
			, TextView emptyView
			) {
		super(_bindingComponent, _root, _localFieldCount);
		this.recyclerView = recyclerView;
		this.viewHeader = viewHeader;
		this.emptyView = emptyView;
	}
	/**
	 * The implementation stores the model, sets a dirty bit and requests a rebind.
	 */
	public abstract void setViewModel(SceneSettingViewModel viewModel);

	public SceneSettingViewModel getViewModel() {
		return mViewModel;
	}

	/**
	 * Inflates with the default DataBindingComponent. The four-argument overload takes the
	 * component as a plain Object.
	 */
	public static FragmentPermissionDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentPermissionDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		return ViewDataBinding.<FragmentPermissionDetailBinding>inflateInternal(inflater, com.hikvision.b_sight_setting.R.layout.fragment_permission_detail, root, attachToRoot, component);
	}
}
