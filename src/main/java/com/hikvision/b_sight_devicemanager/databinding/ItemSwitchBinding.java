/*
 * Holds typed references to the views of the fragment_wild_cover_device_setting layout, together
 * with the CameraSettingsViewModel they display. The views include three SwitchCompat toggles, a
 * button and many FrameLayout containers. The static inflate methods ask the data binding library
 * to inflate the layout and build the concrete subclass. That subclass passes every view to the
 * constructor and must implement setViewModel; getViewModel reads back the stored model.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.viewmodel.CameraSettingsViewModel;

public abstract class ItemSwitchBinding extends ViewDataBinding
{
	public final ImageView mIcon;
	public final FrameLayout mIconContainer;
	public final TextView mTitle;
	public final FrameLayout mTitleContainer;
	public final FrameLayout mDescriptionContainer;
	public final FrameLayout mSecondaryContainer;
	public final TextView mSubtitle;
	public final FrameLayout mSubtitleContainer;
	public final SwitchCompat mFirstSwitch;
	public final FrameLayout mFirstSwitchContainer;
	public final SwitchCompat mSecondSwitch;
	public final FrameLayout mSecondSwitchContainer;
	public final FrameLayout mThirdContainer;
	public final TextView mDescription;
	public final TextView mHint;
	public final FrameLayout mCardContainer;
	public final FrameLayout mActionContainer;
	public final FrameLayout mExtraContainer;
	public final FrameLayout mMiddleContainer;
	public final FrameLayout mBottomContainer;
	public final Button mButton;
	public final FrameLayout mButtonContainer;
	public final SwitchCompat mSecondarySwitch;
	public final FrameLayout mSwitchContainer;
	public final FrameLayout mLeadContainer;
	public final FrameLayout mTrailContainer;
	public final FrameLayout mFooterContainer;
	/**
	 * Set only by subclass code. It is null until a view model is given, and getViewModel returns
	 * it as is.
	 */
	protected CameraSettingsViewModel mViewModel;

	/**
	 * Forwards component, root and observed-field count to ViewDataBinding and stores each view in
	 * a final field. The arguments are positional and many share the FrameLayout type, so a
	 * subclass must pass the views in exactly this order; a swap would still compile and silently
	 * mislabel views.
	 */
	protected ItemSwitchBinding(Object bindingComponent, View root, int localFieldCount, ImageView mIcon, FrameLayout mIconContainer, TextView mTitle, FrameLayout mTitleContainer, FrameLayout mDescriptionContainer, FrameLayout mSecondaryContainer, TextView mSubtitle, FrameLayout mSubtitleContainer, SwitchCompat mFirstSwitch, FrameLayout mFirstSwitchContainer, SwitchCompat mSecondSwitch, FrameLayout mSecondSwitchContainer, FrameLayout mThirdContainer, TextView mDescription, TextView mHint, FrameLayout mCardContainer, FrameLayout mActionContainer, FrameLayout mExtraContainer, FrameLayout mMiddleContainer, FrameLayout mBottomContainer, Button mButton, FrameLayout mButtonContainer, SwitchCompat mSecondarySwitch, FrameLayout mSwitchContainer, FrameLayout mLeadContainer, FrameLayout mTrailContainer, FrameLayout mFooterContainer)
	{
		super(bindingComponent, root, localFieldCount);
		this.mIcon = mIcon;
		this.mIconContainer = mIconContainer;
		this.mTitle = mTitle;
		this.mTitleContainer = mTitleContainer;
		this.mDescriptionContainer = mDescriptionContainer;
		this.mSecondaryContainer = mSecondaryContainer;
		this.mSubtitle = mSubtitle;
		this.mSubtitleContainer = mSubtitleContainer;
		this.mFirstSwitch = mFirstSwitch;
		this.mFirstSwitchContainer = mFirstSwitchContainer;
		this.mSecondSwitch = mSecondSwitch;
		this.mSecondSwitchContainer = mSecondSwitchContainer;
		this.mThirdContainer = mThirdContainer;
		this.mDescription = mDescription;
		this.mHint = mHint;
		this.mCardContainer = mCardContainer;
		this.mActionContainer = mActionContainer;
		this.mExtraContainer = mExtraContainer;
		this.mMiddleContainer = mMiddleContainer;
		this.mBottomContainer = mBottomContainer;
		this.mButton = mButton;
		this.mButtonContainer = mButtonContainer;
		this.mSecondarySwitch = mSecondarySwitch;
		this.mSwitchContainer = mSwitchContainer;
		this.mLeadContainer = mLeadContainer;
		this.mTrailContainer = mTrailContainer;
		this.mFooterContainer = mFooterContainer;
	}

	@Deprecated
	public static ItemSwitchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component)
	{
		// The cast holds only if the library maps this layout id to an ItemSwitchBinding subclass;
		// otherwise it throws ClassCastException.
		return (ItemSwitchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wild_cover_device_setting, root, attachToRoot, component);
	}

	public static ItemSwitchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
	{
		// Fills in the default component from DataBindingUtil. attachToRoot keeps its
		// LayoutInflater meaning of adding the inflated view to root.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Abstract, so each concrete subclass defines how the model is stored and applied to the
	 * views.
	 */
	public abstract void setViewModel(CameraSettingsViewModel cameraSettingsViewModel);

	public CameraSettingsViewModel getViewModel()
	{
		return mViewModel;
	}
}
