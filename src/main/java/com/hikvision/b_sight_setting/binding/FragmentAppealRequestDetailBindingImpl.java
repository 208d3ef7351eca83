/*
 * Connects AppealSubmitViewModel's six observable fields to the form views through a bit set of
 * dirty flags. Change callbacks from observed fields arrive in onFieldChange, which routes them by
 * slot to a handler that sets that slot's bit. setViewModel sets 0x40 and invalidateAll sets 0x80,
 * and both request a rebind. executeBindings snapshots and clears the flags under the object's
 * lock, re-reads and re-registers only the fields whose masks match, and writes only the matching
 * views. The views come from mapBindings in the public constructor, which fills a 16-slot array by
 * tag and by the VIEW_IDS table.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.b_sight_setting.BR;
import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.adapter.DeviceTextBinder;
import com.hikvision.b_sight_setting.viewmodel.AppealSubmitViewModel;
import com.hikvision.b_sight_setting.views.ImageUploadView;
import hik.common.sight.businesscommon.image.ImageLoader;
import hik.common.sight.uicommon.widget.visibility.ViewUtils;

/**
 * Binds the upload form to an AppealSubmitViewModel. Six observable fields drive the avatar, name,
 * front label, label value, submit button state and hint.
 */
public class FragmentAppealRequestDetailBindingImpl extends FragmentAppealRequestDetailBinding {

    /**
     * No included layouts, so every view is found either by its binding tag or by an id in
     * VIEW_IDS.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Indices 0 to 6 come from tagged views in the layout and 7 to 15 from these ids, so
        // mapBindings gets 16 slots.
        VIEW_IDS.put(R.id.icon_image, 7);
        VIEW_IDS.put(R.id.label_text, 8);
        VIEW_IDS.put(R.id.form_layout, 9);
        VIEW_IDS.put(R.id.first_image_frame, 10);
        VIEW_IDS.put(R.id.second_image_frame, 11);
        VIEW_IDS.put(R.id.third_image_frame, 12);
        VIEW_IDS.put(R.id.upload_hint_text, 13);
        VIEW_IDS.put(R.id.first_upload_view, 14);
        VIEW_IDS.put(R.id.second_upload_view, 15);
    }

    /**
     * Bits: 0x1 front label, 0x2 hint, 0x4 submit enabled, 0x8 label value, 0x10 name, 0x20 avatar
     * URL, 0x40 view model, 0x80 full rebind. All bits stay set until invalidateAll.
     */
    private long dirtyFlags = -1L;

    /**
     * Slot 0 of the mapped array, the layout root. It is kept only so its tag can be cleared and
     * is not passed to the base class, whose rootLayout is slot 9.
     */
    @NonNull
    private final ConstraintLayout rootLayout3;

    /**
     * 16 is the length of the array mapBindings returns. An id mapped to slot 16 or higher would
     * need this count raised.
     */
    public FragmentAppealRequestDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, INCLUDES, VIEW_IDS));
    }

    /**
     * Slots are not passed in order. For example, slot 7 goes to backImage, slot 9 to rootLayout
     * and slot 1 to avatarView, following the base constructor's parameter list.
     */
    private FragmentAppealRequestDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] viewBindings) {
        // There are six observable slots, 0 to 5, matching the cases in onFieldChange.
        super(bindingComponent, root, 6, (ImageView) viewBindings[7], (ConstraintLayout) viewBindings[9], (ImageView) viewBindings[1], (TextView) viewBindings[4], (FrameLayout) viewBindings[10], (FrameLayout) viewBindings[12], (ImageUploadView) viewBindings[14], (TextView) viewBindings[2], (TextView) viewBindings[13], (TextView) viewBindings[5], (FrameLayout) viewBindings[11], (ImageUploadView) viewBindings[15], (Button) viewBindings[6], (TextView) viewBindings[3], (TextView) viewBindings[8]);
        // Only the views found by tag have their tags cleared here: slots 0 to 6. The views in
        // slots 7 to 15 were found by id.
        avatarView.setTag(null);
        nameView.setTag(null);
        rootLayout3 = (ConstraintLayout) viewBindings[0];
        rootLayout3.setTag(null);
        frontLabel.setTag(null);
        labelTwo.setTag(null);
        submitButton.setTag(null);
        hintView.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Replaces the initial all-ones value with 0x80 and schedules the first pass, which reads
        // all six fields because every mask includes 0x80.
        invalidateAll();
    }

    /**
     * Each handler reacts only to BR._all, a change of the whole field. Any other property id
     * returns false and marks nothing. This one serves slot 2 and sets bit 0x4, which drives
     * submitButton.
     */
    private boolean onSwitchChanged(ObservableField<Boolean> observableFieldSwitch, int bindingFlags) {
        if (bindingFlags == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4, bit 0x10, which drives nameView.
     */
    private boolean onTitleChanged(ObservableField<String> observableFieldOne, int bindingFlags) {
        if (bindingFlags == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0, bit 0x1, which drives frontLabel.
     */
    private boolean onSubtitleChanged(ObservableField<String> observableFieldSubView, int bindingFlags) {
        if (bindingFlags == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5, bit 0x20, which drives the image loaded into avatarView.
     */
    private boolean onHintChanged(ObservableField<String> observableFieldOne, int bindingFlags) {
        if (bindingFlags == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3, bit 0x8, which drives labelTwo through DeviceTextBinder.
     */
    private boolean onCountChanged(ObservableInt observableIntFormCount, int bindingFlags) {
        if (bindingFlags == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1, bit 0x2, which drives hintView.
     */
    private boolean onDescriptionChanged(ObservableField<String> observableFieldDescription, int bindingFlags) {
        if (bindingFlags == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2;
                return true;
            }
        }
        return false;
    }

    /**
     * Any set bit counts as pending, including the all-ones value from before invalidateAll runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 alone is enough, because every mask in executeBindings includes it.
            dirtyFlags = 128;
        }
        // Called after the lock is released. requestRebind schedules executeBindings rather than
        // running it inline.
        requestRebind();
    }

    /**
     * Slots map as 0 front label, 1 hint, 2 submit enabled, 3 label value, 4 name, 5 avatar URL.
     * Each handler sets its slot's bit, 1 << slot.
     */
    @Override
    protected boolean onFieldChange(int bindingFlags, Object obj, int index) {
        // Here bindingFlags carries the slot number given to updateRegistration, and index carries
        // the changed property id that is passed on to the handler. A slot above 5 returns false.
        if (bindingFlags != 0) {
            if (bindingFlags != 1) {
                if (bindingFlags != 2) {
                    if (bindingFlags != 3) {
                        if (bindingFlags != 4) {
                            if (bindingFlags != 5) {
                                return false;
                            }
                            return onHintChanged((ObservableField<String>) obj, index);
                        }
                        return onTitleChanged((ObservableField<String>) obj, index);
                    }
                    return onCountChanged((ObservableInt) obj, index);
                }
                return onSwitchChanged((ObservableField<Boolean>) obj, index);
            }
            return onDescriptionChanged((ObservableField<String>) obj, index);
        }
        return onSubtitleChanged((ObservableField<String>) obj, index);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Only BR.viewModel is accepted, and any other id returns false. A null obj is cast
        // without error and clears the model.
        if (BR.viewModel == variableId) {
            setViewModel((AppealSubmitViewModel) obj);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable com.hikvision.b_sight_setting.viewmodel.AppealSubmitViewModel variable) {
        // The field is written before the flag is set, so the pass scheduled below sees the new
        // model.
        this.mViewModel = variable;
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        // Tells listeners observing this binding that its viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j2;
        // These defaults remain whenever a mask does not match. They are never written to views in
        // that case, because each write below uses the same mask as its read.
        int countValue = 0;
        boolean switchValue = false;
        String nameValue = null;
        String titleValue = null;
        String subtitleValue = null;
        String dynamicCountTimeValue = null;
        // Flags are snapshotted and cleared under the lock, so updates arriving during binding set
        // fresh bits for the next pass.
        synchronized (this) {
            j2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local, so all six fields in this pass come from the same model even if
        // setViewModel runs meanwhile.
        AppealSubmitViewModel appealSubmitViewModel = this.mViewModel;
        // 255 covers all eight bits, so any pending flag enters this block.
        long bindingFlagsWithSubView = j2 & 255;
        if (bindingFlagsWithSubView != 0) {
            // Each mask is the source's own bit plus 0x40 | 0x80 (192). For example, 193 = 0x1 |
            // 0x40 | 0x80, so a front label change or a new view model reloads the front label,
            // but a name change (0x10) does not.
            long j3 = j2 & 193;
            if (j3 != 0) {
                ObservableField<String> observableFieldSubView = appealSubmitViewModel != null ? appealSubmitViewModel.getSecondPreview() : null;
                // Points slot 0 at the current view model's field. With no view model the value
                // stays null.
                updateRegistration(0, observableFieldSubView);
                if (observableFieldSubView != null) {
                    subtitleValue = observableFieldSubView.get();
                }
            }
            long j4 = j2 & 194;
            if (j4 != 0) {
                // Mask 194 is 0x2 | 0xC0. The second image name goes to hintView.
                ObservableField<String> observableFieldDescription = appealSubmitViewModel != null ? appealSubmitViewModel.getSecondImageName() : null;
                updateRegistration(1, observableFieldDescription);
                if (observableFieldDescription != null) {
                    titleValue = observableFieldDescription.get();
                }
            }
            // Mask 196 is 0x4 | 0xC0.
            long j5 = j2 & 196;
            if (j5 != 0) {
                ObservableField<Boolean> observableFieldSwitch = appealSubmitViewModel != null ? appealSubmitViewModel.getSubmitEnabled() : null;
                updateRegistration(2, observableFieldSwitch);
                // A missing view model, field or value reads as false, which disables the submit
                // button.
                switchValue = ViewDataBinding.safeUnbox(observableFieldSwitch != null ? observableFieldSwitch.get() : null);
            }
            // Mask 200 is 0x8 | 0xC0. The reason id is an int and is passed to
            // DeviceTextBinder.setTextResource for labelTwo.
            long j6 = j2 & 200;
            if (j6 != 0) {
                ObservableInt observableIntFormCount = appealSubmitViewModel != null ? appealSubmitViewModel.getReasonId() : null;
                updateRegistration(3, observableIntFormCount);
                if (observableIntFormCount != null) {
                    // With no view model or field the value stays 0.
                    countValue = observableIntFormCount.get();
                }
            }
            // Mask 208 is 0x10 | 0xC0. The first image name goes to nameView.
            long j7 = j2 & 208;
            if (j7 != 0) {
                ObservableField<String> observableFieldOne = appealSubmitViewModel != null ? appealSubmitViewModel.getFirstImageName() : null;
                updateRegistration(4, observableFieldOne);
                if (observableFieldOne != null) {
                    nameValue = observableFieldOne.get();
                }
            }
            // Mask 224 is 0x20 | 0xC0. The first preview is loaded as an image into avatarView.
            long j8 = j2 & 224;
            if (j8 != 0) {
                ObservableField<String> observableFieldText = appealSubmitViewModel != null ? appealSubmitViewModel.getFirstPreview() : null;
                updateRegistration(5, observableFieldText);
                if (observableFieldText != null) {
                    dynamicCountTimeValue = observableFieldText.get();
                }
            }
        }
        // Views are written only when their mask matched; the others keep their last value. For
        // example, a submit-enabled change alone gives j2 = 0x4, and only 0x4 & 196 is nonzero, so
        // only the button is updated.
        if ((j2 & 224) != 0) {
            // With no model or field, loadImage still gets called, with a null value.
            ImageLoader.loadImage(avatarView, dynamicCountTimeValue);
        }
        if ((j2 & 208) != 0) {
            TextViewBindingAdapter.setText(nameView, nameValue);
        }
        if ((j2 & 193) != 0) {
            TextViewBindingAdapter.setText(frontLabel, subtitleValue);
        }
        if ((j2 & 200) != 0) {
            // countValue is 0 here when no model or field is present.
            DeviceTextBinder.setTextResource(labelTwo, countValue);
        }
        if ((j2 & 196) != 0) {
            ViewUtils.setEnabledState(submitButton, switchValue);
        }
        if ((j2 & 194) != 0) {
            TextViewBindingAdapter.setText(hintView, titleValue);
        }
    }
}
