/*
 * Keeps four text views in step with four ObservableField<String> of a SonarDetailViewModel, and
 * pushes edits of mTextThird back into productName. setViewModel or invalidateAll set dirty bits
 * and request a rebind. executeBindings then takes and clears the bits under the lock, reads and
 * registers each affected field under its local id, and writes only the views those bits cover. A
 * registered field that notifies with _all comes back through onFieldChange, which sets that
 * field's bit and returns true so that data binding schedules another pass. Every access to
 * mDirtyFlags is synchronized on the binding.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.b_sight_devicemanager.BR;
import com.hikvision.b_sight_devicemanager.adapter.BindingAdaptersKt;
import com.hikvision.b_sight_devicemanager.viewmodel.SonarDetailViewModel;

/**
 * Binds SonarDetailViewModel to the detail layout. Product name is two-way on mTextThird, app name goes
 * to mTextFifth, app version to mTextSixth, and description to mTextSeventh. Bits: 1 description,
 * 2 app name, 4 app version, 8 product name, 16 view model, 32 full rebind.
 */
public class FragmentSonarDetailBinding extends AbstractDeviceDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 5 to 19 are views found by id; slot 0 is the root and slots 1 to 4 carry
        // expressions, so mapBindings needs 20 entries. Which slot feeds which constructor
        // parameter follows the order of the super call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.icon_first, 5);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.text_first, 6);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.icon_second, 7);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.layout_second, 8);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.icon_third, 9);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.frame_first, 10);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.icon_fourth, 11);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.layout_top, 12);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.frame_second, 13);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.text_fourth, 14);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.frame_sixth, 15);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.frame_third, 16);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.text_second, 17);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.frame_fourth, 18);
        sViewsWithIds.put(com.hikvision.b_sight_devicemanager.R.id.frame_fifth, 19);
    }

    /**
     * The inverse side of the productName binding: each text change of mTextThird is written into
     * the current model's productName. With no model or a null field, the edit is dropped.
     */
    @NonNull
    private InverseBindingListener mTextWatcher = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Reads the text at the moment it changes, not at bind time.
            String textToSet = TextViewBindingAdapter.getTextString(FragmentSonarDetailBinding.this.mTextThird);
            SonarDetailViewModel viewModel = FragmentSonarDetailBinding.this.mViewModel;
            boolean handled = viewModel != null;
            if (handled) {
                ObservableField<String> fieldToSet = viewModel.getProductName();
                handled = fieldToSet != null;
                if (handled) {
                    // Setting the field makes onFieldChange case 3 set bit 8, so the next pass
                    // re-reads productName and applies it to mTextThird again.
                    fieldToSet.set(textToSet);
                }
            }
        }
    };
    private final ConstraintLayout mRootView;

    /**
     * Its initializer runs after super returns and before the constructor body, so the 32 from
     * invalidateAll replaces the -1 before any pass.
     */
    private long mDirtyFlags = -1L;
    public FragmentSonarDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private FragmentSonarDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Four observed fields. Slots 1 to 4 are the views driven by expressions.
        super(bindingComponent, root, 4, (ConstraintLayout)bindings[12], (ImageView)bindings[5], (ConstraintLayout)bindings[8], (ImageView)bindings[7], (TextView)bindings[6], (ImageView)bindings[9], (TextView)bindings[17], (ImageView)bindings[11], (TextView)bindings[1], (FrameLayout)bindings[10], (FrameLayout)bindings[13], (TextView)bindings[14], (FrameLayout)bindings[16], (TextView)bindings[3], (FrameLayout)bindings[18], (TextView)bindings[4], (FrameLayout)bindings[19], (FrameLayout)bindings[15], (TextView)bindings[2]);
        // Clears the tags that marked the expression views and the root for mapping; setRootTag
        // then links root to this binding.
        this.mTextThird.setTag((Object)null);
        this.mTextFifth.setTag((Object)null);
        this.mTextSixth.setTag((Object)null);
        this.mRootView = (ConstraintLayout)bindings[0];
        this.mRootView.setTag((Object)null);
        this.mTextSeventh.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * True while any bit waits, including bits set while a pass is running.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 32 is part of every mask (49, 50, 52, 56), so all views rebind, and it alone
            // attaches the text watcher.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the updateRegistration order in executeBindings: 0 description, 1 app name, 2
        // app version, 3 product name.
        switch(localFieldId) {
            case 0:
                // Local 0 goes to onNameChanged, which sets bit 1; local 3 goes to
                // onDescriptionChanged, which sets bit 8. Each bit then selects its own block in
                // executeBindings.
                return this.onNameChanged((ObservableField)object, fieldId);
            case 1:
                return this.onCodeChanged((ObservableField)object, fieldId);
            case 2:
                return this.onStatusChanged((ObservableField)object, fieldId);
            case 3:
                return this.onDescriptionChanged((ObservableField)object, fieldId);
            default:
                return false;
        }
    }
    private boolean onDescriptionChanged(ObservableField<String> ObservableField, int fieldId) {
        // Only the all-properties notification marks the binding dirty. Other field ids return
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }

            // Returning true makes data binding request a rebind. Example: productName notifies
            // with 0, bit 8 is set, and the next pass runs only the blocks under mask 56.
            return true;
        } else {
            return false;
        }
    }
    private boolean onNameChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }
    private boolean onStatusChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }
    private boolean onCodeChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, so the caller knows it was
        // not applied. A value of another type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            this.setViewModel((SonarDetailViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SonarDetailViewModel viewModel) {

        // Stored before bit 16 is set, so the next pass reads and registers the new model's
        // fields.
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 16L;
        }

        // notifyPropertyChanged reports the change to this binding's own property listeners, and
        // requestRebind schedules executeBindings rather than running it at once.
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copied and cleared under the lock, so changes that arrive during binding are kept
            // for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // The model is read once, so all four blocks use the same one; a setViewModel during this
        // pass leaves bit 16 set for the next pass.
        SonarDetailViewModel viewModel = this.mViewModel;
        // These stay null when their block is skipped. Each write below runs under the same mask
        // as its read, so a skipped block never writes its null.
        ObservableField<String> description = null;
        String appName = null;
        String appVersion = null;
        String productName = null;

        // 63 covers all six bits.
        if ((63L & dirtyFlags) != 0L) {
            // 49 = 32|16|1. The field object itself, not its value, goes to setSerialNoSuffix
            // below.
            if ((dirtyFlags & 49L) != 0L) {
                // Bits 16 and 32 re-read all four fields, while one field bit re-reads just that
                // field. Example: dirtyFlags 2 runs only the block and the write under mask 50,
                // and leaves the other three views alone.
                description = viewModel != null ? viewModel.getDescription() : null;
                // Registering null drops the previous listener when there is no model.
                this.updateRegistration(0, description);
                if (description != null) {
                    description.get();
                }
            }

            // 50 = 32|16|2.
            if ((dirtyFlags & 50L) != 0L) {
                ObservableField<String> appNameField = viewModel != null ? viewModel.getAppName() : null;
                // Local id 1 is what onFieldChange receives when this field notifies, which routes
                // the change to bit 2.
                this.updateRegistration(1, appNameField);
                if (appNameField != null) {
                    appName = appNameField.get();
                }
            }

            // 52 = 32|16|4.
            if ((dirtyFlags & 52L) != 0L) {
                ObservableField<String> appVersionField = viewModel != null ? viewModel.getAppVersion() : null;
                // Local id 2 routes later changes to onStatusChanged and bit 4.
                this.updateRegistration(2, appVersionField);
                if (appVersionField != null) {
                    appVersion = appVersionField.get();
                }
            }

            // 56 = 32|16|8.
            if ((dirtyFlags & 56L) != 0L) {
                ObservableField<String> productNameField = viewModel != null ? viewModel.getProductName() : null;
                // Local id 3 routes later changes to onDescriptionChanged and bit 8.
                this.updateRegistration(3, productNameField);
                if (productNameField != null) {
                    productName = productNameField.get();
                }
            }
        }

        // setText leaves the view alone when the text is unchanged, so the watcher's write-back
        // does not start a loop.
        if ((dirtyFlags & 56L) != 0L) {
            TextViewBindingAdapter.setText(this.mTextThird, productName);
        }

        // Attached only on a full rebind. A later view model swap keeps the same watcher, which
        // reads mViewModel each time.
        if ((32L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.mTextThird, null, null, null, this.mTextWatcher);
        }

        if ((50L & dirtyFlags) != 0L) {
            // appName stays null when there is no model or field, which leaves mTextFifth empty.
            TextViewBindingAdapter.setText(this.mTextFifth, appName);
        }

        if ((dirtyFlags & 52L) != 0L) {
            TextViewBindingAdapter.setText(this.mTextSixth, appVersion);
        }

        if ((dirtyFlags & 49L) != 0L) {
            // description may be null here when there is no model or field.
            BindingAdaptersKt.setSerialNoSuffix(this.mTextSeventh, description);
        }

    }
}
