/*
 * Binds a list row layout whose views carry no expressions. It maps the views into a 9-slot array
 * and passes them to SwitchDialogBinding. After that it only tracks one dirty bit, which
 * executeBindings clears. No field is observed and no variable is stored, so every view keeps
 * whatever the layout or outside code gives it.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

public class ListItemBindingImpl extends SwitchDialogBinding
{
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	private long mDirtyFlags = -1L;
	private final ConstraintLayout mRoot;

	static
	{
		// Slots 1 to 8 come from these ids; slot 0 is the root ConstraintLayout.
		sViewsWithIds.put(R.id.icon, 1);
		sViewsWithIds.put(R.id.title, 2);
		sViewsWithIds.put(R.id.subtitle, 3);
		sViewsWithIds.put(R.id.divider, 4);
		sViewsWithIds.put(R.id.toggle, 5);
		sViewsWithIds.put(R.id.toggleContainer, 6);
		sViewsWithIds.put(R.id.label, 7);
		sViewsWithIds.put(R.id.end, 8);
	}

	public ListItemBindingImpl(DataBindingComponent bindingComponent, View root)
	{
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	}

	private ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
	{
		// Zero observed fields. The casts follow the parameter order of the SwitchDialogBinding
		// constructor, which takes slot 3 first and slots 1 and 2 last.
		super(bindingComponent, root, 0, (ImageView) bindings[3], (FrameLayout) bindings[4], (SwitchCompat) bindings[5], (FrameLayout) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[1], (TextView) bindings[2]);
		this.mRoot = (ConstraintLayout) bindings[0];
		this.mRoot.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized(this)
		{
			if(this.mDirtyFlags != 0L)
			{
				return true;
			}
			return false;
		}
	}

	@Override
	public void invalidateAll()
	{
		synchronized(this)
		{
			// Bit 0 is the only flag. Setting it makes hasPendingBindings return true until the
			// next executeBindings.
			this.mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable)
	{
		// Reports every variable id as accepted without storing anything.
		return true;
	}

	@Override
	protected void executeBindings()
	{
		synchronized(this)
		{
			// There is nothing to apply, so a pass only clears the flag.
			this.mDirtyFlags = 0L;
		}
	}
}
