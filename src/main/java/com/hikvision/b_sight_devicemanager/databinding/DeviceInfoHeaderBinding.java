/*
 * Binds an input header layout to an InputViewModel: two of the model's ObservableField<String>
 * values go into two TextViews, and an included view_header layout is bound alongside as a nested
 * TitleBarBinding. Setting the model, or a change in either field, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock, re-registers
 * listeners on the model's current fields and rewrites only the texts whose bits were set.
 * Invalidation, pending checks, lifecycle owner and each binding pass are all passed on to the
 * header binding.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.hikvision.b_sight_devicemanager.BR;
import com.hikvision.b_sight_devicemanager.viewmodel.InputViewModel;

import hik.common.sight.uicommon.binding.ImageTitleItemBinding;
import hik.common.sight.uicommon.binding.TitleBarBinding;

public class DeviceInfoHeaderBinding extends AbstractDeviceInfoHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten binding slots. The view in slot 1 contains an include of view_header, whose binding
        // goes into slot 5; the constructor later casts that slot to TitleBarBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"view_header"}, new int[]{5}, new int[]{hik.common.sight.uicommon.R.layout.view_header});
        sViewsWithIds = new SparseIntArray();
        // Views with ids go to fixed slots 4 and 6 to 9, while slots 0 to 3 hold the tagged views
        // read in the private constructor.
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.image_title_item, 4);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.layout_second, 6);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.frame_value, 7);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.frame_info, 8);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.text_info, 9);
    }

    private final LinearLayout mContainer;
    private final FrameLayout mFrame;
    private final TextView mTitleText;
    private final TextView mValueText;

    /**
     * Bit meanings: 1 is the placeholder field, 2 the header, 4 the validation message field, 8
     * inputViewModel and 16 a full refresh. The initial all-set value is replaced by the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public DeviceInfoHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DeviceInfoHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Three local fields: 0 and 2 are the model's observable strings and 1 is the header. Slot
        // 4 is passed through ImageTitleItemBinding.bind only when that view exists, so the
        // superclass may receive null there.
        super(bindingComponent, root, 3, (ConstraintLayout)bindings[6], bindings[4] != null ? ImageTitleItemBinding.bind((View)bindings[4]) : null, (FrameLayout)bindings[8], (TitleBarBinding)bindings[5], (TextView)bindings[9], (FrameLayout)bindings[7]);
        // Makes the header a child binding, so its rebind requests are routed through this
        // binding.
        this.setContainedBinding(this.headerBinding);
        this.mContainer = (LinearLayout)bindings[0];
        this.mContainer.setTag((Object)null);
        this.mFrame = (FrameLayout)bindings[1];
        this.mFrame.setTag((Object)null);
        this.mTitleText = (TextView)bindings[2];
        this.mTitleText.setTag((Object)null);
        this.mValueText = (TextView)bindings[3];
        this.mValueText.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock, but the header is checked afterwards without it;
            // work pending in either one reports true.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.headerBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 16 instead of OR-ing it in. Because 16 lies in every mask that
            // executeBindings tests, both texts get rewritten.
            this.mDirtyFlags = 16L;
        }

        this.headerBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onTitleChanged((ObservableField)object, fieldId);
            case 1:
                return this.onHeaderChanged((TitleBarBinding)object, fieldId);
            case 2:
                return this.onValueChanged((ObservableField)object, fieldId);
            default:
                return false;
        }
    }
    private boolean onHeaderChanged(TitleBarBinding headerBinding, int fieldId) {
        // Only BR._all counts as a change. Any other fieldId returns false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }
    private boolean onTitleChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }
    private boolean onValueChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.inputViewModel == variableId) {
            this.setInputViewModel((InputViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setInputViewModel(@Nullable InputViewModel inputViewModel) {

        this.inputViewModel = inputViewModel;
        synchronized(this) {
            // Bit 8 lies in masks 25 and 28, so a new model refreshes both texts and moves the
            // field listeners onto its fields.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(BR.inputViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a change that lands during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        InputViewModel inputViewModel = this.inputViewModel;
        String title = null;
        String hint = null;

        // The masks decode as 29 = 1|4|8|16, 25 = 1|8|16 and 28 = 4|8|16. For example, a
        // placeholder change sets bit 1: 1 & 25 is nonzero but 1 & 28 is zero, so only mValueText
        // is rewritten.
        if ((29L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 25L) != 0L) {
                ObservableField<String> value = inputViewModel != null ? inputViewModel.getPlaceholder() : null;
                // Called even when value is null, which drops the old listener. With no model the
                // hint stays null, and null is written to mValueText.
                this.updateRegistration(0, value);
                if (value != null) {
                    String value1 = value.get();
                    hint = value1;
                }
            }

            if ((dirtyFlags & 28L) != 0L) {
                ObservableField<String> value = inputViewModel != null ? inputViewModel.getValidationMessage() : null;
                this.updateRegistration(2, value);
                if (value != null) {
                    String value1 = value.get();
                    title = value1;
                }
            }
        }

        if ((28L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mTitleText, title);
        }

        if ((dirtyFlags & 25L) != 0L) {
            TextViewBindingAdapter.setText(this.mValueText, hint);
        }

        // Runs on every pass, even when no bit here was set, so pending header changes are applied
        // in the same pass as this layout.
        ViewDataBinding.executeBindingsOn(this.headerBinding);
    }
}
