/*
 * Concrete data binding for a settings screen whose root is a ScrollView, with its view fields
 * declared in MainPageBinding. mapBindings gathers 38 views into an array that the private
 * constructor passes up by slot, after which two click listeners are created and invalidateAll
 * schedules the first pass. executeBindings attaches those listeners only on a full invalidation,
 * and clicks reach the current SettingViewModel through _internalCallbackOnClick. The view model
 * arrives through setVariable or bindViewModel; dirty bit 0x2 means invalidated and 0x1 means a
 * new view model.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.BR;
import com.hikvision.b_sight_setting.R;

public class ScrollSettingsBinding extends MainPageBinding implements com.hikvision.b_sight_setting.generated.callback.ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 3 to 37 are filled by id; slot 0 is the root, and slots 1 and 2 have no entry
        // here, so mapBindings fills them from tagged views instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_layout, 3);
        sViewsWithIds.put(R.id.account_layout, 4);
        sViewsWithIds.put(R.id.icon_img, 5);
        sViewsWithIds.put(R.id.phone_tv, 6);
        sViewsWithIds.put(R.id.not_register_tv, 7);
        sViewsWithIds.put(R.id.account_uuid_tv, 8);
        sViewsWithIds.put(R.id.uuid_copy_layout, 9);
        sViewsWithIds.put(R.id.copy_tv, 10);
        sViewsWithIds.put(R.id.about_layout, 11);
        sViewsWithIds.put(R.id.about_title_tv, 12);
        sViewsWithIds.put(R.id.about_des_tv, 13);
        sViewsWithIds.put(R.id.logout_layout, 14);
        sViewsWithIds.put(R.id.logout_tv, 15);
        sViewsWithIds.put(R.id.version_layout, 16);
        sViewsWithIds.put(R.id.version_tv, 17);
        sViewsWithIds.put(R.id.privacy_layout, 18);
        sViewsWithIds.put(R.id.privacy_tv, 19);
        sViewsWithIds.put(R.id.user_agreement_layout, 20);
        sViewsWithIds.put(R.id.user_agreement_tv, 21);
        sViewsWithIds.put(R.id.other_vendor_url_layout, 22);
        sViewsWithIds.put(R.id.other_vendor_url_tv, 23);
        sViewsWithIds.put(R.id.contact_us_layout, 24);
        sViewsWithIds.put(R.id.contact_us_tv, 25);
        sViewsWithIds.put(R.id.lh_other_layout, 26);
        sViewsWithIds.put(R.id.other_tv, 27);
        sViewsWithIds.put(R.id.pda_layout, 28);
        sViewsWithIds.put(R.id.pda_switch, 29);
        sViewsWithIds.put(R.id.debug_mode_layout, 30);
        sViewsWithIds.put(R.id.setting_extra_layout, 31);
        sViewsWithIds.put(R.id.setting_extra_line, 32);
        sViewsWithIds.put(R.id.header_layout, 33);
        sViewsWithIds.put(R.id.footer_layout, 34);
        sViewsWithIds.put(R.id.footer_item_layout, 35);
        sViewsWithIds.put(R.id.footer_line, 36);
        sViewsWithIds.put(R.id.footer_bottom_line, 37);
    }
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x2 before any pass runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    private final android.view.View.OnClickListener callback1;
    private final android.view.View.OnClickListener callback2;

    public ScrollSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    /**
     * Each argument is cast from its slot, so the slot order must match MainPageBinding's
     * constructor parameters; a view of another class in the layout throws ClassCastException
     * here.
     */
    private ScrollSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.FrameLayout) bindings[33]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.view.View) bindings[25]
                , (android.view.View) bindings[30]
                , (android.view.View) bindings[37]
                , (android.view.View) bindings[32]
                , (android.view.View) bindings[36]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[20]
                , (androidx.viewpager2.widget.ViewPager2) bindings[19]
                , (android.view.View) bindings[22]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
                , (android.widget.FrameLayout) bindings[1]
                , (com.makeramen.roundedimageview.RoundedImageView) bindings[5]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
                , (android.widget.TextView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[21]
                , (android.widget.FrameLayout) bindings[24]
                , (android.widget.FrameLayout) bindings[31]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.FrameLayout) bindings[26]
                , (android.widget.TextView) bindings[27]
                , (android.widget.RelativeLayout) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
                , (android.widget.FrameLayout) bindings[29]
                , (android.widget.FrameLayout) bindings[35]
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[8]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.TextView) bindings[15]
        );
        // Clearing the tags used during mapping leaves the root tag free for setRootTag.
        this.contentFrame.setTag(null);
        this.avatarFrame.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // The second argument matches a case in _internalCallbackOnClick: callback1 uses 2, which
        // calls navigateByLoginState, and callback2 uses 1, which calls navigateToAboutPage.
        callback1 = new com.hikvision.b_sight_setting.generated.callback.ClickListener(this, 2);
        callback2 = new com.hikvision.b_sight_setting.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, whichever change set it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, dropping a pending 0x1; nothing is lost, because 0x2
            // alone makes executeBindings do all of its work.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and any other id returns false so the caller knows the
        // variable is not part of this layout. A value of another type throws ClassCastException
        // at the cast.
        if (BR.viewModel == variableId) {
            bindViewModel((com.hikvision.b_sight_setting.viewmodel.SettingViewModel)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void _internalCallbackOnClick(int eventSourceId, android.view.View callbackArg0) {
        // With no view model bound the click is dropped rather than throwing, and an id other than
        // 1 or 2 matches no case and does nothing.
        switch (eventSourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.hikvision.b_sight_setting.viewmodel.SettingViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.navigateByLoginState(callbackArg0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.hikvision.b_sight_setting.viewmodel.SettingViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.navigateToAboutPage(callbackArg0);
                }
                break;
            }
        }
    }

    @Override
    public void bindViewModel(@Nullable com.hikvision.b_sight_setting.viewmodel.SettingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Sets only 0x1, which executeBindings does not act on. A new view model needs no
            // rebinding of listeners, since the click handler reads the view model at click time.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells callbacks registered on this binding that viewModel changed,
        // and requestRebind schedules a pass.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so a change made during the pass sets
        // fresh bits for another pass instead of being erased by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Example: the constructor's invalidateAll sets 0x2 and a bindViewModel before the first
        // pass ORs in 0x1, giving 0x3; 0x3 & 0x2 is nonzero, so both listeners are attached. A
        // later bindViewModel alone gives 0x1, which skips this block and leaves the existing
        // listeners in place.
        if ((dirtyFlags & 0x2L) != 0) {
            // contentFrame gets callback1 (source 2, login-state navigation) and avatarFrame gets
            // callback2 (source 1, about page).
            this.contentFrame.setOnClickListener(callback1);
            this.avatarFrame.setOnClickListener(callback2);
        }
    }
}
