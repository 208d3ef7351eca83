/*
 * Concrete binding that fills a USB module panel from a UsbModuleInfoViewModel. setViewModel
 * stores the model and flags a rebind. executeBindings reads four observables (firmware version
 * text, file size text, error message and hasFirmwareFile) and registers each in its own slot. It
 * writes them to four text views, the button label and the subtitle's visibility. mDirtyFlags
 * holds one bit per slot (0x1 to 0x8), 0x10 for a new view model and 0x20 for invalidateAll. Each
 * view group is refreshed only when a bit it depends on is set.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.b_sight_devicemanager.BR;
import com.hikvision.b_sight_devicemanager.R;

public class UsbPanelBindingImpl extends UsbScrollPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression are stored at array indices 6 to 10.
        // Indices 0 to 5 are the root and the bound views found by their binding tags, which gives
        // the 11 entries passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_start, 6);
        sViewsWithIds.put(R.id.header_text, 7);
        sViewsWithIds.put(R.id.device_image, 8);
        sViewsWithIds.put(R.id.content_layout, 9);
        sViewsWithIds.put(R.id.scroll_view, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;
    @NonNull
    private final TextView mTitle;
    // runtime
    @NonNull
    private long mDirtyFlags = -1L;

    public UsbPanelBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private UsbPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves observable slots 0 to 3, one for each view model field that
        // executeBindings reads.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // This view is not passed to the base constructor, so this class keeps its own reference;
        // executeBindings writes the error message to it.
        this.mTitle = (android.widget.TextView) bindings[5];
        this.mTitle.setTag(null);
        // Clears the binding tags from the bound views now that mapBindings has located them.
        this.subtitleText.setTag(null);
        this.actionButton.setTag(null);
        this.statusText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only BR.viewModel; a value of another type fails the cast with a
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 makes every mask in executeBindings (0x31, 0x32, 0x34 and 0x38) match, so
            // all views are refreshed from the new model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is firmware version text, 1 is
        // file size text, 2 is error message and 3 is hasFirmwareFile. The handlers set bits 0x1,
        // 0x2, 0x4 and 0x8 in that order.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        // As in the other three handlers, only BR._all marks the slot dirty; returning true tells
        // ViewDataBinding that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHint(ObservableField<String> ViewModelHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes and clears the flags under the lock, so changes made during this pass are kept
            // for the next one.
            mDirtyFlags = 0;
        }
        int subtitleTextAndroidViewViewGONEViewVISIBLE = 0;
        com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoViewModel ViewModel = viewModel;
        ObservableField<String> ViewModelFirmwareVersionText = null;
        boolean ViewModelHasFirmwareFileGet = false;
        ObservableBoolean ViewModelHasFirmwareFile = null;
        java.lang.String ViewModelFirmwareVersionTextGet = null;
        ObservableField<String> ViewModelFileSizeText = null;
        ObservableField<String> ViewModelErrorMessage = null;
        java.lang.String ViewModelFileSizeTextGet = null;
        java.lang.String ViewModelErrorMessageGet = null;
        java.lang.String actionButtonGetResourcesGetString = null;
        java.lang.String statusTextGetResourcesGetStringStatusTextResources = null;
        if ((dirtyFlags & 0x3fL) != 0) {
        // Mask 0x31 is slot 0 plus the view model and invalidate bits. For example, a change to
        // only the file size text sets 0x2, skips this block and leaves footerText alone.
        if ((dirtyFlags & 0x31L) != 0) {
            // read ViewModel.firmwareVersionText
            ViewModelFirmwareVersionText = (ViewModel != null) ? ViewModel.getFirmwareVersionText() : null;
            // Registering the current observable, or null when ViewModel is null, moves the slot's
            // listener, so an observable replaced along with an earlier model no longer triggers
            // rebinds.
            updateRegistration(0, ViewModelFirmwareVersionText);


            if (ViewModelFirmwareVersionText != null) {
                // read ViewModel.firmwareVersionText.get()
                ViewModelFirmwareVersionTextGet = ViewModelFirmwareVersionText.get();
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // read ViewModel.fileSizeText
            ViewModelFileSizeText = (ViewModel != null) ? ViewModel.getFileSizeText() : null;
            updateRegistration(1, ViewModelFileSizeText);


            if (ViewModelFileSizeText != null) {
                // read ViewModel.fileSizeText.get()
                ViewModelFileSizeTextGet = ViewModelFileSizeText.get();
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // read ViewModel.errorMessage
            ViewModelErrorMessage = (ViewModel != null) ? ViewModel.getErrorMessage() : null;
            updateRegistration(2, ViewModelErrorMessage);


            if (ViewModelErrorMessage != null) {
                // read ViewModel.errorMessage.get()
                ViewModelErrorMessageGet = ViewModelErrorMessage.get();
            }
        }
        // With a null ViewModel or observable, ViewModelHasFirmwareFileGet stays false, so the
        // panel takes the no-firmware strings and hides the subtitle.
        if ((dirtyFlags & 0x38L) != 0) {
            // read ViewModel.hasFirmwareFile
            ViewModelHasFirmwareFile = (ViewModel != null) ? ViewModel.getHasFirmwareFile() : null;
            updateRegistration(3, ViewModelHasFirmwareFile);


            if (ViewModelHasFirmwareFile != null) {
                // read ViewModel.hasFirmwareFile.get()
                ViewModelHasFirmwareFileGet = ViewModelHasFirmwareFile.get();
            }
        if((dirtyFlags & 0x38L) != 0) {
            if(ViewModelHasFirmwareFileGet) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
            }
        }
                // status text chosen by ViewModel.hasFirmwareFile.get()
                statusTextGetResourcesGetStringStatusTextResources = ((ViewModelHasFirmwareFileGet) ? (statusText.getResources().getString(R.string.status_with_firmware)) : (statusText.getResources().getString(R.string.status_without_firmware)));
                // read ViewModel.hasFirmwareFile.get() ? View.VISIBLE : View.GONE
                subtitleTextAndroidViewViewGONEViewVISIBLE = ((ViewModelHasFirmwareFileGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // action button text chosen by ViewModel.hasFirmwareFile.get()
                actionButtonGetResourcesGetString = ((ViewModelHasFirmwareFileGet) ? (actionButton.getResources().getString(R.string.action_with_firmware)) : (actionButton.getResources().getString(R.string.action_without_firmware)));
        }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {
            // A null value, from a null model or observable, is passed through and clears the
            // text.
            TextViewBindingAdapter.setText(this.mTitle, ViewModelErrorMessageGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, ViewModelFileSizeTextGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Example: setting hasFirmwareFile to true sends only bit 0x8, so this block alone
            // runs. The subtitle becomes VISIBLE and the button and status take the with_firmware
            // strings, while the title and footer keep their text.
            this.subtitleText.setVisibility(subtitleTextAndroidViewViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.actionButton, actionButtonGetResourcesGetString);
            TextViewBindingAdapter.setText(this.statusText, statusTextGetResourcesGetStringStatusTextResources);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.footerText, ViewModelFirmwareVersionTextGet);
        }
    }

}
