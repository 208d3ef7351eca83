/*
 * Holds typed references to the views of the fragment_observation_upgrade layout, plus the
 * FirmwareUpdateViewModel they show. Callers get an instance through the static inflate methods.
 * These ask the data binding library to inflate the layout and build the concrete subclass, which
 * passes the views to the constructor and implements setViewModel.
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
import com.hikvision.b_sight_devicemanager.viewmodel.FirmwareUpdateViewModel;

public abstract class CardBinding extends ViewDataBinding
{
	public final ImageView mAvatar;
	public final ImageView mIcon;
	public final TextView mTitle;
	public final TextView mSubtitle;
	public final TextView mDescription;
	public final ImageView mBadge;
	public final Button mActionButton;
	public final TextView mStatus;
	public final TextView mFooter;
	public final TextView latestVersion;
	public final TextView packageSize;
	/**
	 * Written only by subclass code through setViewModel. getViewModel returns whatever was last
	 * stored, or null before any call.
	 */
	protected FirmwareUpdateViewModel mViewModel;

	/**
	 * Passes component, root and the count of observed fields to ViewDataBinding, then keeps each
	 * view reference. The fields are final, so the set of views is fixed for the life of the
	 * binding.
	 */
	protected CardBinding(Object bindingComponent, View root, int localFieldCount, ImageView mAvatar, ImageView mIcon, TextView mTitle, TextView mSubtitle, TextView mDescription, ImageView mBadge, Button mActionButton, TextView mStatus, TextView mFooter, TextView latestVersion, TextView packageSize)
	{
		super(bindingComponent, root, localFieldCount);
		this.mAvatar = mAvatar;
		this.mIcon = mIcon;
		this.mTitle = mTitle;
		this.mSubtitle = mSubtitle;
		this.mDescription = mDescription;
		this.mBadge = mBadge;
		this.mActionButton = mActionButton;
		this.mStatus = mStatus;
		this.mFooter = mFooter;
		this.latestVersion = latestVersion;
		this.packageSize = packageSize;
	}

	@Deprecated
	public static CardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component)
	{
		// The cast holds only if the library maps this layout id to a CardBinding subclass.
		return (CardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_observation_upgrade, root, attachToRoot, component);
	}

	public static CardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
	{
		// Uses the process-wide default component from DataBindingUtil, so callers need not supply
		// one.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public FirmwareUpdateViewModel getViewModel()
	{
		return mViewModel;
	}

	public abstract void setViewModel(FirmwareUpdateViewModel firmwareUpdateViewModel);
}
