/*
 * Concrete binding that shows a GuideText2 item in two text views inside a FrameLayout root.
 * setItem stores the item and flags a rebind. executeBindings then reads the item's isSelected
 * observable and content, marks both text views selected or not, and sets the title text.
 * mDirtyFlags tracks changes: bit 0x1 when the registered isSelected observable fires, 0x2 when a
 * new item is set, and 0x4 on invalidateAll.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.b_sight_devicemanager.BR;
import com.hikvision.b_sight_devicemanager.data.GuideText2;

public class StatusBindingImpl extends DeviceInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mRoot;
    // runtime
    @NonNull
    private long mDirtyFlags = -1L;

    public StatusBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id-only views and no includes, mapBindings finds three bound views by their
        // binding tags: index 0 is the root FrameLayout and indices 1 and 2 are the two text
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, slot 0, which executeBindings uses for
        // Item.isSelected.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to locate these views, freeing each view's
        // tag.
        this.titleText.setTag(null);
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Only BR.item is accepted; any other id returns false, so callers can tell that the
        // variable does not belong to this layout.
        if (com.hikvision.b_sight_devicemanager.BR.item == variableId) {
            setItem((GuideText2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable GuideText2 Item) {
        this.mDataModel = Item;
        synchronized(this) {
            // Sets bit 0x2 under the lock before requesting a rebind, so the next executeBindings
            // re-reads both isSelected and content.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemLoading((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemLoading(ObservableField<Boolean> ItemLoading, int fieldId) {
        // Only a BR._all notification, which ObservableField sends on set, marks bit 0x1; other
        // field ids are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
            // Snapshots and clears the flags under the lock, so changes that arrive during this
            // pass set fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        boolean ItemGetIsSelectedGet = false;
        java.lang.String ItemGetContent = null;
        ObservableField<Boolean> ItemIsSelected = null;
        java.lang.Boolean ItemIsSelectedGet = null;
        com.hikvision.b_sight_devicemanager.data.GuideText2 Item = mDataModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (Item != null) {
                    // read Item.isSelected
                    ItemIsSelected = Item.isSelected();
                }
                // Re-registers slot 0 with the current observable on every pass; a null Item or
                // observable drops the earlier listener, and safeUnbox then turns the missing
                // value into false.
                updateRegistration(0, ItemIsSelected);


                if (ItemIsSelected != null) {
                    // read Item.isSelected.get()
                    ItemIsSelectedGet = ItemIsSelected.get();
                }

                // read ViewDataBinding.safeUnbox(Item.isSelected.get())
                ItemGetIsSelectedGet = ViewDataBinding.safeUnbox(ItemIsSelectedGet);
            // Content is read only when bit 0x2 or 0x4 is set. For example, flags of 0x1 from a
            // selection change skip this block: both views get the new selected state and the
            // title keeps its text.
            if ((dirtyFlags & 0x6L) != 0) {



                    if (Item != null) {
                        // read Item.content
                        ItemGetContent = Item.getContent();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            hik.common.sight.uicommon.widget.visibility.ViewUtils.setSelectedState(this.titleText, ItemGetIsSelectedGet);
            hik.common.sight.uicommon.widget.visibility.ViewUtils.setSelectedState(this.valueText, ItemGetIsSelectedGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, ItemGetContent);
        }
    }

}
