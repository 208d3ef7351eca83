/*
 * Concrete binding for the fragment_study_main layout. A static table gives each tagged view id a
 * slot in a 7-entry array that mapBindings fills by walking the inflated tree; slot 0 is the root,
 * and the private constructor casts each slot to the type the parent class expects. One dirty-flag
 * word, guarded by synchronizing on this, tracks pending work, and executeBindings only clears it
 * because no view here takes a value from the view model.
 */
package com.hikvision.microstudy.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.BR;
import com.hikvision.microstudy.R;

public class MainTabBindingImpl extends MainTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers fix the constructor's reads: layout_empty in slot 1 becomes includedBar,
        // layout_choose_product in slot 2 becomes rootLayout, tv_study_main_title in slot 3
        // becomes titleText, and layout_main_study in slot 4 becomes tabContainer. Renumbering an
        // entry here needs the same change in the constructor.
        sViewsWithIds.put(R.id.layout_empty, 1);
        sViewsWithIds.put(R.id.layout_choose_product, 2);
        sViewsWithIds.put(R.id.tv_study_main_title, 3);
        sViewsWithIds.put(R.id.layout_main_study, 4);
        sViewsWithIds.put(R.id.tabLayout_home, 5);
        sViewsWithIds.put(R.id.viewPager_home, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout4;
    // dirty flags
    private long mDirtyFlags = -1L;

    public MainTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is one more than the highest slot, 6, because slot 0 holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MainTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is wrapped with StudyStatusBinding.bind only when mapBindings found a view there;
        // otherwise includedBar stays null.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , bindings[1] != null ? StudyStatusBinding.bind((View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            );
        this.rootLayout4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared first, then setRootTag tags the root with this binding so
        // later lookups on the same view find it.
        this.rootLayout4.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier flags with one non-zero bit; hasPendingBindings then
                // reports true until executeBindings sets the word back to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, telling the caller that the
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.hikvision.microstudy.main.f.StudyMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.hikvision.microstudy.main.f.StudyMainViewModel ViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
