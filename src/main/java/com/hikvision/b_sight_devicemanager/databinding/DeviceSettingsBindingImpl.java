/*
 * Binds the observable fields of an ObservationDeviceViewModel to the views of a device settings
 * screen, and redraws only the views whose source changed. Each observable read in executeBindings
 * is registered in a slot from 0 to 8. When one fires, onFieldChange sends it to a handler that
 * ORs that slot's bit into mDirtyFlags, and the library then schedules executeBindings.
 * setDeviceModel and invalidateAll set broader bits that make every view refresh. Every read and
 * write of mDirtyFlags happens inside synchronized(this), so changes that arrive during a pass are
 * kept for the next one.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.b_sight_devicemanager.BR;
import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.adapter.BindingAdaptersKt;
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceSetViewModel;
import com.hikvision.b_sight_devicemanager.viewmodel.ObservationDeviceViewModel;
import com.hikvision.b_sight_devicemanager.viewmodel2.FirmwareUpdateViewModel;
import com.hikvision.b_sight_devicemanager.views.TriangleView;
import hik.common.sight.uicommon.widget.visibility.ViewUtils;

public class DeviceSettingsBindingImpl extends DeviceScreenBinding
{
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps layout ids to their slot in the bindings array. Slots 13 to 36 hold views that have ids
	 * but no expressions. Slots 0 to 12 are not listed here and are found by the library through
	 * binding tags, with 0 being the root.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	// Bits 0-8 mark the observed fields, bit 11 the device model, bit 12 a full rebind.
	private long mDirtyFlags = -1L;
	/**
	 * The root ConstraintLayout, taken from slot 0 of the bindings array.
	 */
	private final ConstraintLayout mRoot;

	static
	{
		sViewsWithIds.put(R.id.iconOne, 13);
		sViewsWithIds.put(R.id.iconTwo, 14);
		sViewsWithIds.put(R.id.container, 15);
		sViewsWithIds.put(R.id.iconThree, 16);
		sViewsWithIds.put(R.id.frameOne, 17);
		sViewsWithIds.put(R.id.iconFour, 18);
		sViewsWithIds.put(R.id.root, 19);
		sViewsWithIds.put(R.id.frameTwo, 20);
		sViewsWithIds.put(R.id.labelFour, 21);
		sViewsWithIds.put(R.id.frameThree, 22);
		sViewsWithIds.put(R.id.frameFour, 23);
		sViewsWithIds.put(R.id.labelFive, 24);
		sViewsWithIds.put(R.id.bottomContainer, 25);
		sViewsWithIds.put(R.id.labelSix, 26);
		sViewsWithIds.put(R.id.iconFive, 27);
		sViewsWithIds.put(R.id.labelSeven, 28);
		sViewsWithIds.put(R.id.buttonOne, 29);
		sViewsWithIds.put(R.id.frameFive, 30);
		sViewsWithIds.put(R.id.labelEight, 31);
		sViewsWithIds.put(R.id.iconSix, 32);
		sViewsWithIds.put(R.id.frameSix, 33);
		sViewsWithIds.put(R.id.labelNine, 34);
		sViewsWithIds.put(R.id.iconSeven, 35);
		sViewsWithIds.put(R.id.buttonTwo, 36);
	}

	public DeviceSettingsBindingImpl(DataBindingComponent bindingComponent, View root)
	{
		// Scans the view tree into a 37-slot array, one slot for each index from 0 through 36 used
		// by the private constructor.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
	}

	private DeviceSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
	{
		// The 9 passed as localFieldCount matches the observable slots 0 to 8 used by
		// updateRegistration. Every other argument is a cast of one array slot, so a changed
		// layout id or index must be changed in both the static table and this list.
		super(bindingComponent, root, 9, (ConstraintLayout) bindings[19], (ImageView) bindings[13], (ConstraintLayout) bindings[15], (ImageView) bindings[14], (TextView) bindings[1], (ImageView) bindings[16], (TextView) bindings[24], (ImageView) bindings[18], (TextView) bindings[2], (FrameLayout) bindings[17], (FrameLayout) bindings[20], (TextView) bindings[21], (Button) bindings[29], (ConstraintLayout) bindings[25], (TextView) bindings[28], (ImageView) bindings[27], (TextView) bindings[12], (TextView) bindings[26], (FrameLayout) bindings[23], (TextView) bindings[4], (FrameLayout) bindings[33], (FrameLayout) bindings[5], (TextView) bindings[6], (FrameLayout) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (ImageView) bindings[32], (FrameLayout) bindings[30], (TextView) bindings[31], (FrameLayout) bindings[22], (TextView) bindings[3], (Button) bindings[36], (TriangleView) bindings[11], (ImageView) bindings[35], (TextView) bindings[10], (TextView) bindings[34]);
		// Clears the binding tags on the views that executeBindings writes, once mapping has used
		// them.
		this.listLabel.setTag(null);
		this.valueOne.setTag(null);
		this.overlayTwo.setTag(null);
		this.footerText.setTag(null);
		this.iconOne.setTag(null);
		this.labelOne.setTag(null);
		this.iconTwo.setTag(null);
		this.labelTwo.setTag(null);
		this.mRoot = (ConstraintLayout) bindings[0];
		this.mRoot.setTag(null);
		this.labelThree.setTag(null);
		this.detailOne.setTag(null);
		this.overlayThree.setTag(null);
		this.overlayTitle.setTag(null);
		setRootTag(root);
		// Sets bit 12 so the first executeBindings passes every mask and fills all views. This
		// replaces the -1 start value.
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized(this)
		{
			// Any remaining bit, from a field change, a new device model or invalidateAll, means a
			// pass is still owed.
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
			// 4096 is bit 12, which is part of every mask in executeBindings, so the next pass
			// refreshes all views. Assigning rather than ORing drops earlier bits, but bit 12
			// already covers them.
			this.mDirtyFlags = 4096L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		// localFieldId is the slot given to updateRegistration in executeBindings; for example,
		// case 3 is the serial number field registered in slot 3. Returning true tells the library
		// to schedule a rebind.
		switch(localFieldId)
		{
		case 0:
			return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
		case 1:
			return onChangeViewModelChecked((ObservableField<Boolean>) object, fieldId);
		case 2:
			return onChangeViewModelName((ObservableField<String>) object, fieldId);
		case 3:
			return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
		case 4:
			return onChangeViewModelDesc((ObservableField<String>) object, fieldId);
		case 5:
			return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
		case 6:
			return onChangeViewModelLabel((ObservableField<String>) object, fieldId);
		case 7:
			return onChangeViewModelHint((ObservableField<String>) object, fieldId);
		case 8:
			return onChangeViewModelCaption((ObservableField<String>) object, fieldId);
		default:
			return false;
		}
	}

	private boolean onChangeViewModelTitle(ObservableField<String> observable, int fieldId)
	{
		// Only a whole-value change, reported as BR.all, marks the slot; any other property id
		// returns false and causes no rebind. The other eight handlers follow the same rule, each
		// with its own bit: 2, 4, 8, 16, 32, 64, 128 or 256.
		if(fieldId != BR.all)
		{
			return false;
		}
		synchronized(this)
		{
			this.mDirtyFlags = 1L | this.mDirtyFlags;
			return true;
		}
	}

	private boolean onChangeViewModelChecked(ObservableField<Boolean> observable, int fieldId)
	{
		if(fieldId != BR.all)
		{
			return false;
		}
		synchronized(this)
		{
			this.mDirtyFlags = 2L | this.mDirtyFlags;
			return true;
		}
	}

	private boolean onChangeViewModelName(ObservableField<String> observable, int fieldId)
	{
		if(fieldId != BR.all)
		{
			return false;
		}
		synchronized(this)
		{
			this.mDirtyFlags = 4L | this.mDirtyFlags;
			return true;
		}
	}

	private boolean onChangeViewModelSubtitle(ObservableField<String> observable, int fieldId)
	{
		if(fieldId != BR.all)
		{
			return false;
		}
		synchronized(this)
		{
			this.mDirtyFlags = 8L | this.mDirtyFlags;
			return true;
		}
	}

	private boolean onChangeViewModelDesc(ObservableField<String> observable, int fieldId)
	{
		if(fieldId != BR.all)
		{
			return false;
		}
		synchronized(this)
		{
			this.mDirtyFlags = 16L | this.mDirtyFlags;
			return true;
		}
	}

	private boolean onChangeViewModelEnabled(ObservableBoolean observable, int fieldId)
	{
		if(fieldId != BR.all)
		{
			return false;
		}
		synchronized(this)
		{
			this.mDirtyFlags = 32L | this.mDirtyFlags;
			return true;
		}
	}

	private boolean onChangeViewModelLabel(ObservableField<String> observable, int fieldId)
	{
		if(fieldId != BR.all)
		{
			return false;
		}
		synchronized(this)
		{
			this.mDirtyFlags = 64L | this.mDirtyFlags;
			return true;
		}
	}

	private boolean onChangeViewModelHint(ObservableField<String> observable, int fieldId)
	{
		if(fieldId != BR.all)
		{
			return false;
		}
		synchronized(this)
		{
			this.mDirtyFlags = 128L | this.mDirtyFlags;
			return true;
		}
	}

	private boolean onChangeViewModelCaption(ObservableField<String> observable, int fieldId)
	{
		if(fieldId != BR.all)
		{
			return false;
		}
		synchronized(this)
		{
			this.mDirtyFlags = 256L | this.mDirtyFlags;
			return true;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable)
	{
		boolean variableSet;
		// Returns true for the three known variables and false for any other id, which is left
		// unset.
		if(BR.channelModel == variableId)
		{
			variableSet = true;
			setChannelModel((DeviceSetViewModel) variable);
		}
		else if(BR.userModel == variableId)
		{
			variableSet = true;
			setUserModel((FirmwareUpdateViewModel) variable);
		}
		else if(BR.deviceModel != variableId)
		{
			return false;
		}
		else
		{
			variableSet = true;
			setDeviceModel((ObservationDeviceViewModel) variable);
		}
		return variableSet;
	}

	@Override
	public void setChannelModel(DeviceSetViewModel channelModel)
	{
		// Only stores the reference. No dirty bit is set and executeBindings reads nothing from
		// it, so no view changes; setUserModel behaves the same way.
		this.channelModel = channelModel;
	}

	@Override
	public void setUserModel(FirmwareUpdateViewModel userModel)
	{
		this.userModel = userModel;
	}

	@Override
	public void setDeviceModel(ObservationDeviceViewModel deviceModel)
	{
		this.deviceModel = deviceModel;
		synchronized(this)
		{
			// Bit 11 (2048) is in every mask of executeBindings, so a new model re-reads all nine
			// observables and moves each registration to the new model's fields. A null model
			// unregisters them and feeds null or false to every view.
			this.mDirtyFlags = 2048L | this.mDirtyFlags;
		}
		// notifyPropertyChanged lets observers of this binding see the new model, and
		// requestRebind then schedules executeBindings.
		notifyPropertyChanged(BR.deviceModel);
		super.requestRebind();
	}

	@Override
	protected void executeBindings()
	{
		long j;
		synchronized(this)
		{
			// Snapshots and clears the flags under the lock, so a field change arriving while
			// views are updated sets a fresh bit and triggers another pass instead of being lost.
			j = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		ObservationDeviceViewModel deviceModel = this.deviceModel;
		String viewModelLabel = null;
		boolean viewModelChecked2 = false;
		String viewModelName2 = null;
		ObservableField<String> viewModelSubtitle = null;
		String viewModelDesc3 = null;
		int iRebootVisibility = 0;
		String viewModelCaption = null;
		String viewModelHint2 = null;
		String viewModelSubtitle3 = null;
		// 6655 is bits 0 to 8 plus bits 11 and 12. Each inner mask is 6144 (bits 11 and 12) plus
		// one slot bit, such as 6145 for slot 0 or 6400 for slot 8.
		if((6655L & j) != 0)
		{
			if((6145L & j) != 0)
			{
				ObservableField<String> viewModelTitle = null;
				if(deviceModel != null)
				{
					viewModelTitle = deviceModel.getDeviceModel();
				}
				// When deviceModel is null, this passes null and drops any earlier listener on
				// slot 0; otherwise it moves the listener to this field.
				updateRegistration(0, viewModelTitle);
				if(viewModelTitle != null)
				{
					viewModelLabel = viewModelTitle.get();
				}
			}
			if((6146L & j) != 0)
			{
				ObservableField<Boolean> viewModelDesc2 = null;
				if(deviceModel != null)
				{
					viewModelDesc2 = deviceModel.getThermalEnabled();
				}
				updateRegistration(1, viewModelDesc2);
				// safeUnbox turns a null field or null value into false, so a missing model counts
				// as thermal off.
				viewModelChecked2 = ViewDataBinding.safeUnbox(viewModelDesc2 != null ? viewModelDesc2.get() : null);
			}
			if((j & 6148L) != 0)
			{
				ObservableField<String> viewModelName = null;
				if(deviceModel != null)
				{
					viewModelName = deviceModel.getDeviceName();
				}
				updateRegistration(2, viewModelName);
				if(viewModelName != null)
				{
					viewModelName2 = viewModelName.get();
				}
			}
			if((6152L & j) != 0)
			{
				if(deviceModel != null)
				{
					viewModelSubtitle = deviceModel.getSerialNumber();
				}
				// Only the field object is used afterwards: setSerialNoSuffix receives the
				// ObservableField itself, not its string.
				updateRegistration(3, viewModelSubtitle);
				if(viewModelSubtitle != null)
				{
					String viewModelSubtitle2 = viewModelSubtitle.get();
				}
			}
			if((6160L & j) != 0)
			{
				ObservableField<String> viewModelDesc = null;
				if(deviceModel != null)
				{
					viewModelDesc = deviceModel.getFirmwareVersion();
				}
				updateRegistration(4, viewModelDesc);
				if(viewModelDesc != null)
				{
					viewModelDesc3 = viewModelDesc.get();
				}
			}
			if((6176L & j) != 0)
			{
				ObservableBoolean viewModelRebootEnabled = null;
				boolean viewModelChecked;
				if(deviceModel != null)
				{
					viewModelRebootEnabled = deviceModel.getRebootEnabled();
				}
				updateRegistration(5, viewModelRebootEnabled);
				if(viewModelRebootEnabled != null)
				{
					viewModelChecked = viewModelRebootEnabled.get();
				}
				else
				{
					viewModelChecked = false;
				}
				if((j & 6176L) != 0)
				{
					if(viewModelChecked)
					{
						j |= 16384L;
					}
					else
					{
						j |= 8192L;
					}
				}
				// Only a true reboot flag leaves overlayTitle at 0 (View.VISIBLE). False, or a
				// missing model or field, gives 8 (View.GONE).
				if(!viewModelChecked)
				{
					iRebootVisibility = 8;
				}
			}
			if((6208L & j) != 0)
			{
				ObservableField<String> viewModelStatus = null;
				if(deviceModel != null)
				{
					viewModelStatus = deviceModel.getStatusText();
				}
				updateRegistration(6, viewModelStatus);
				if(viewModelStatus != null)
				{
					viewModelCaption = viewModelStatus.get();
				}
			}
			if((j & 6272L) != 0)
			{
				ObservableField<String> viewModelHint = null;
				if(deviceModel != null)
				{
					viewModelHint = deviceModel.getMacAddress();
				}
				updateRegistration(7, viewModelHint);
				if(viewModelHint != null)
				{
					viewModelHint2 = viewModelHint.get();
				}
			}
			if((6400L & j) != 0)
			{
				ObservableField<String> viewModelInput = null;
				if(deviceModel != null)
				{
					viewModelInput = deviceModel.getInputText();
				}
				updateRegistration(8, viewModelInput);
				if(viewModelInput != null)
				{
					viewModelSubtitle3 = viewModelInput.get();
				}
			}
		}
		// A view is written only when its slot bit, bit 11 or bit 12 is set, so untouched views
		// keep their current state.
		if((6208L & j) != 0)
		{
			TextViewBindingAdapter.setText(this.listLabel, viewModelCaption);
		}
		if((j & 6148L) != 0)
		{
			TextViewBindingAdapter.setText(this.valueOne, viewModelName2);
		}
		if((j & 6146L) != 0)
		{
			ViewUtils.setVisibleOrInvisible(this.overlayTwo, viewModelChecked2);
			ViewUtils.setVisibleOrInvisible(this.overlayThree, viewModelChecked2);
		}
		if((j & 6160L) != 0)
		{
			TextViewBindingAdapter.setText(this.footerText, viewModelDesc3);
		}
		if((j & 6145L) != 0)
		{
			// Ties the icon's visibility to the same string that labelOne shows.
			ViewUtils.setVisibleIfNotEmpty(this.iconOne, viewModelLabel);
			TextViewBindingAdapter.setText(this.labelOne, viewModelLabel);
		}
		// Example: a new MAC address fires slot 7, so j is 128. 6655 & 128 is nonzero, only the
		// 6272 block reads a value, and only iconTwo and labelTwo are updated here.
		if((j & 6272L) != 0)
		{
			ViewUtils.setVisibleIfNotEmpty(this.iconTwo, viewModelHint2);
			TextViewBindingAdapter.setText(this.labelTwo, viewModelHint2);
		}
		if((j & 6400L) != 0)
		{
			TextViewBindingAdapter.setText(this.labelThree, viewModelSubtitle3);
		}
		if((j & 6152L) != 0)
		{
			// Receives the field object, which is null when no device model is set.
			BindingAdaptersKt.setSerialNoSuffix(this.detailOne, viewModelSubtitle);
		}
		if((j & 6176L) != 0)
		{
			this.overlayTitle.setVisibility(iRebootVisibility);
		}
	}
}
