/*
 * Abstract data-binding holder for the fragment_appeal_request layout. It exposes a refreshable
 * RecyclerView, an empty-state container and text, a status line, and two nested bindings for the
 * toolbar and action button. It declares no bound variable, so it only gives typed access to
 * views. Instances come from inflate, which passes the layout id to
 * ViewDataBinding.inflateInternal.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import hik.common.sight.uicommon.binding.ImageButtonTextBinding;

public abstract class RefreshListBinding2 extends ViewDataBinding {

	public final ImageView imageView;
	public final TextView titleText;
	public final RecyclerView recyclerView;
	/**
	 * Nested binding for an included layout, so its own views are reached through this field
	 * rather than directly.
	 */
	public final SimpleImageTextBinding toolbar;
	public final ImageButtonTextBinding actionButton;
	public final SmartRefreshLayout refreshLayout;
	public final View divider;
	public final TextView statusText;
	public final LinearLayout emptyContainer;
	public final TextView emptyText;

	/**
	 * Stores the views found for the layout after passing the component, root and observed-field
	 * count to ViewDataBinding. The field order must match the order a concrete subclass passes
	 * them.
	 */
	protected RefreshListBinding2(Object _bindingComponent, View _root, int _localFieldCount
			, ImageView imageView
			, TextView titleText
			, RecyclerView recyclerView
			, SimpleImageTextBinding toolbar
			, ImageButtonTextBinding actionButton
			, SmartRefreshLayout refreshLayout
			, View divider
			, TextView statusText
			, LinearLayout emptyContainer
			, TextView emptyText
			) {
		super(_bindingComponent, _root, _localFieldCount);
		this.imageView = imageView;
		this.titleText = titleText;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
		this.actionButton = actionButton;
		this.refreshLayout = refreshLayout;
		this.divider = divider;
		this.statusText = statusText;
		this.emptyContainer = emptyContainer;
		this.emptyText = emptyText;
	}
	/**
	 * Delegates with DataBindingUtil's default component.
	 */
	public static RefreshListBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates fragment_appeal_request. attachToRoot controls whether the result is added to root.
	 */
	@Deprecated
	public static RefreshListBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		return ViewDataBinding.<RefreshListBinding2>inflateInternal(inflater, com.hikvision.b_sight_setting.R.layout.fragment_appeal_request, root, attachToRoot, component);
	}
}
