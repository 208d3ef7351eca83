/*
 * Abstract data-binding holder for the fragment_remote_device_detail layout. It keeps final
 * references to that layout's views, including a nested TitleBarBinding for the header, and has a
 * FeedbackViewModel variable that a concrete subclass binds through setViewModel. Callers get an
 * instance only through inflate. Both inflate forms end in ViewDataBinding.inflateInternal with
 * the layout id, and the shorter form supplies the default binding component.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.viewmodel.FeedbackViewModel;

import hik.common.sight.uicommon.binding.TitleBarBinding;

public abstract class ItemDetailBinding extends ViewDataBinding {

	public final LinearLayout rootLinear;
	public final ConstraintLayout rootConstraint;
	public final Button actionButton;
	public final TextView titleText;
	public final FrameLayout iconFrame;
	public final TextView subtitleText;
	public final ImageView iconImage;
	public final TextView valueText;
	public final FrameLayout valueContainer;
	public final TextView labelText;
	public final TitleBarBinding headerView;
	public final FrameLayout footerContainer;
	public final TextView footerText;
	public final TextView hintText;
	public final TextView summaryText;
	public final TextView detailText;
	public final LinearLayout leftPanel;
	public final LinearLayout rightPanel;
	/**
	 * Protected so the concrete subclass's setViewModel can store the model it binds. It is read
	 * when that subclass writes the views.
	 */
	protected FeedbackViewModel mViewModel;

	/**
	 * Hands the binding component, root view and count of observed local fields to
	 * ViewDataBinding, then stores each view. The fields are final, so the views stay fixed for
	 * the life of the binding.
	 */
	protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
			, LinearLayout rootLinear
			, ConstraintLayout rootConstraint
			, Button actionButton
			, TextView titleText
			, FrameLayout iconFrame
			, TextView subtitleText
			, ImageView iconImage
			, TextView valueText
			, FrameLayout valueContainer
			, TextView labelText
			, TitleBarBinding headerView
			, FrameLayout footerContainer
			, TextView footerText
			, TextView hintText
			, TextView summaryText
			, TextView detailText
			, LinearLayout leftPanel
			, LinearLayout rightPanel
			) {
		super(_bindingComponent, _root, _localFieldCount);
		this.rootLinear = rootLinear;
		this.rootConstraint = rootConstraint;
		this.actionButton = actionButton;
		this.titleText = titleText;
		this.iconFrame = iconFrame;
		this.subtitleText = subtitleText;
		this.iconImage = iconImage;
		this.valueText = valueText;
		this.valueContainer = valueContainer;
		this.labelText = labelText;
		this.headerView = headerView;
		this.footerContainer = footerContainer;
		this.footerText = footerText;
		this.hintText = hintText;
		this.summaryText = summaryText;
		this.detailText = detailText;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
	}
	/**
	 * Implemented by the concrete subclass, which stores the model and schedules a rebind.
	 */
	public abstract void setViewModel(FeedbackViewModel viewModel);

	/**
	 * Uses DataBindingUtil's default component, so any binding adapters come from the app-wide
	 * setting.
	 */
	public static ItemDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * attachToRoot decides whether the inflated layout is added to root. The returned object is
	 * the concrete subclass chosen by the data-binding runtime for this layout.
	 */
	@Deprecated
	public static ItemDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		return ViewDataBinding.<ItemDetailBinding>inflateInternal(inflater, com.hikvision.b_sight_setting.R.layout.fragment_remote_device_detail, root, attachToRoot, component);
	}
}
