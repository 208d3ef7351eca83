/*
 * Abstract binding base that keeps a DeviceSeries reference for subclasses and passes component,
 * root and field count straight to ViewDataBinding.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.data.DeviceSeries;

public abstract class ItemBinding extends ViewDataBinding
{
	protected DeviceSeries mDevice;

	protected ItemBinding(Object component, View root, int intValue)
	{
		super(component, root, intValue);
	}
}
