/*
 * Keeps three text views of a permission-detail dialog in step with a SceneSettingViewModel: the
 * title shows the position value, the subtitle shows the image value and the summary shows the
 * image label. setViewModel and the observable-field callbacks only set dirty bits under the
 * object lock and request a rebind. executeBindings later takes and clears those bits,
 * re-registers listeners on the model's current fields and writes only the texts whose masks were
 * hit. The view model is the single shared variable, and every flag update happens inside a
 * synchronized block so concurrent read-modify-write steps do not drop bits.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.b_sight_setting.BR;
import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.viewmodel.SceneSettingViewModel;

/**
 * Dirty bits: 1 is the image value, 2 the image label, 4 the position value, 8 the view model and
 * 16 invalidateAll.
 */
public class DialogPermissionDetailBindingImpl extends DialogPermissionDetailBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Filled once in the static block below and read only by mapBindings in the public
     * constructor.
     */
    private static final SparseIntArray viewIds;
    /**
     * Holds the bit set described in the class comment; it is read and written only while holding
     * the lock on this.
     */
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    /**
     * Slot 3 view, which receives the image value in executeBindings.
     */
    private final TextView subtitle;

    public DialogPermissionDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0, text views found by their binding tags at 1 to 3, and the
        // three id-mapped views at 4 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.item_icon, 4);
        viewIds.put(R.id.container, 5);
        viewIds.put(R.id.toggle, 6);
    }

    private DialogPermissionDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 covers the three observable fields of the view model,
        // registered as 0, 1 and 2.
        super(bindingComponent, root, 3, (ImageView) bindings[4], (TextView) bindings[2], (FrameLayout) bindings[5], (Switch) bindings[6], (TextView) bindings[1]);
        // Every bit is set here, but invalidateAll below replaces the value with 16 before the
        // constructor returns.
        this.dirtyFlags = -1;
        // Clears the tags that mapBindings used to locate these views.
        this.title.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitle = (TextView) bindings[3];
        this.subtitle.setTag(null);
        this.summary.setTag(null);
        // Stores this binding on the root view so the binding can be found again from that view.
        setRootTag(root);
        // Schedules the first pass, which reads whatever model is set by then; if none is set, all
        // three texts become null.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is part of masks 25, 26 and 28, so every text view is rebound.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SceneSettingViewModel) variable);
            return true;
        }
        // Other variable ids are rejected.
        return false;
    }

    @Override // com.hikvision.b_sight_setting.binding.DialogPermissionDetailBinding
    public void setViewModel(SceneSettingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 8 is in every mask used below, so a new model, including null, refreshes all
            // three texts.
            this.dirtyFlags |= 8;
        }
        // Notifies callbacks registered on this binding for BR.viewModel before any rebind runs.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object2, int fieldId) {
        // Field ids follow the updateRegistration calls: 0 is the image value, 1 the image label
        // and 2 the position value.
        if (localFieldId == 0) {
            // Image value changes go to their own helper, while the other two fields are handled
            // inline by the same rule: only a BR._all notification sets the bit and returns true,
            // and any other property id returns false.
            return onSubtitleChanged((ObservableField) object2, fieldId);
        }
        if (localFieldId != 1) {
            // Example: field 2 reporting BR._all sets bit 4, so the next pass rewrites only the
            // title.
            if (localFieldId != 2 || fieldId != BR._all) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != BR._all) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
    }

    /**
     * Sets bit 1, which executeBindings tests through mask 25.
     */
    private boolean onSubtitleChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        String imageValueValue;
        String imageLabelValue;
        String positionValueValue;
        // The flags are copied and cleared under the lock, so changes that arrive during the
        // rebind set fresh bits for the next pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once, outside the lock, so a single pass uses one model even if
        // setViewModel runs in the meantime; such a call also sets bit 8, which triggers another
        // pass.
        SceneSettingViewModel vm = this.mViewModel;
        String str = null;
        // 31 covers all five bits. When none is set, nothing is read and all texts stay null.
        if ((31 & j) != 0) {
            // 25 = 16 + 8 + 1: a full invalidation, a new model or an image value change.
            if ((j & 25) != 0) {
                // With a null model this is null, so the subtitle text becomes null and slot 0
                // ends up observing nothing.
                ObservableField<String> imageValue = vm != null ? vm.getImageValue() : null;
                // Registering the current field, or null, moves the listener off any field from an
                // earlier model.
                updateRegistration(0, imageValue);
                if (imageValue != null) {
                    imageValueValue = imageValue.get();
                } else {
                    imageValueValue = null;
                }
            } else {
                imageValueValue = null;
            }
            // Mask 26 = 16 + 8 + 2: a full invalidation, a new model or an image label change.
            if ((j & 26) != 0) {
                ObservableField<String> imageLabel = vm != null ? vm.getImageLabel() : null;
                updateRegistration(1, imageLabel);
                if (imageLabel != null) {
                    imageLabelValue = imageLabel.get();
                } else {
                    imageLabelValue = null;
                }
            } else {
                imageLabelValue = null;
            }
            // Mask 28 = 16 + 8 + 4 for the position value; str stays null when either the field or
            // the model is null.
            if ((j & 28) != 0) {
                ObservableField<String> positionValue = vm != null ? vm.getPositionValue() : null;
                updateRegistration(2, positionValue);
                if (positionValue != null) {
                    str = positionValue.get();
                }
            }
            // After this shuffle, imageLabelValue holds the image value and str holds the image
            // label. Title therefore gets the position value, subtitle the image value and summary
            // the image label.
            String str2 = imageValueValue;
            positionValueValue = str;
            str = imageLabelValue;
            imageLabelValue = str2;
        } else {
            positionValueValue = null;
            imageLabelValue = null;
        }
        // Each view is set only when its own mask is hit, so unrelated changes leave its text
        // alone.
        if ((28 & j) != 0) {
            // Example: j = 2 (only the label changed) fails masks 28 and 25, so only the summary
            // is rewritten.
            TextViewBindingAdapter.setText(this.title, positionValueValue);
        }
        if ((j & 25) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, imageLabelValue);
        }
        if ((j & 26) != 0) {
            TextViewBindingAdapter.setText(this.summary, str);
        }
    }
}
