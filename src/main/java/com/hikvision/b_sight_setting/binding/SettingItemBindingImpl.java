/*
 * Implements the language-row binding using a bit mask of pending changes. Each setter stores its
 * value, sets one dirty bit and asks the library to rebind. Later, executeBindings takes a
 * snapshot of the mask, clears it and refreshes only the views that depend on the bits that were
 * set. Bit 0x1 marks the click listener, 0x2 the item and 0x8 a full refresh; setting the item
 * view sets no bit.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;

import com.hikvision.b_sight_setting.BR;

public class SettingItemBindingImpl extends SettingItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first
     * executeBindings, even though invalidateAll then replaces the mask with 0x8.
     */
    private long mDirtyFlags = -1L;

    public SettingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of four views from the tagged layout. sIncludes and
        // sViewsWithIds are null, so no included layouts or extra id views are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indices follow the layout tags: 0 is the root, 1 the container, 2 the title
        // and 3 the icon. The count 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the binding tags that mapBindings used to find the views.
        this.title.setTag(null);
        this.container.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned rather than OR-ed, so any pending bits are discarded. 0x8
                // alone still matches both refresh masks in executeBindings.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.hikvision.b_sight_setting.data.LanguageItem) variable);
        }
        else if (BR.itemView == variableId) {
            setItemView((android.view.View) variable);
        }
        else {
            // Unknown ids return false, which tells the caller the variable does not belong to
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setItem(com.hikvision.b_sight_setting.data.LanguageItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setItemView(android.view.View ItemView) {
        // The value is only stored: no dirty bit or rebind follows, and executeBindings never
        // reads it.
        this.mItemView = ItemView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the mask under the lock means a setter that races with this call
        // either lands before the snapshot or leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        boolean itemSelect = false;
        java.lang.String itemLanguageText = null;
        com.hikvision.b_sight_setting.data.LanguageItem item = mItem;

        // 0xa means the item (0x2) or a full refresh (0x8) changed. After only setItem the mask is
        // 0x2: 0x2 & 0xa is 0x2, so the title and icon refresh, while 0x2 & 0x9 is 0, so the
        // listener is left alone. A null item leaves the text null and the select flag false.
        if ((dirtyFlags & 0xaL) != 0) {

                if (item != null) {
                    // read item.select
                    itemSelect = item.isSelect();
                    // read item.languageText
                    itemLanguageText = item.getLanguageText();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemLanguageText);
            hik.common.sight.uicommon.widget.visibility.ViewUtils.setVisible(this.icon, itemSelect);
        }
        // 0x9 means the listener (0x1) or a full refresh (0x8) changed. A null listener is passed
        // through unchanged.
        if ((dirtyFlags & 0x9L) != 0) {

            this.container.setOnClickListener(clickListener);
        }
    }
}
