/*
 * Concrete binding for the membership screen, which also owns the bindings of its two included
 * sub-layouts. Setting the model marks bit 0x10, a change to the observed selected-currency field
 * marks 0x8, a change to the Currency it holds marks 0x4, and invalidateAll marks 0x20.
 * executeBindings takes these bits and clears them under the lock, then rewrites the title,
 * subtitle and currency name only when a relevant bit is set. The child bindings are invalidated,
 * given the lifecycle owner and executed together with this one.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.hikvision.payment.fragment.MembershipViewModel;

public class PaymentFragmentBindingImpl extends PaymentFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 13 slots in total: the view in slot 2 includes layout_bad_network, bound into
        // slot 7, and the view in slot 3 includes layout_plan, bound into slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(2, new String[] {"layout_bad_network"},
            new int[] {7}, new int[] {com.hikvision.payment.R.layout.layout_bad_network});
        sIncludes.setIncludes(3, new String[] {"layout_plan"},
            new int[] {6}, new int[] {com.hikvision.payment.R.layout.layout_plan});
        sViewsWithIds = new SparseIntArray();
        // Views found by ID fill slots 8 to 12, and slots 1 to 5 come from the layout's binding
        // tags.
        sViewsWithIds.put(com.hikvision.payment.R.id.root_layout, 8);
        sViewsWithIds.put(com.hikvision.payment.R.id.close_image, 9);
        sViewsWithIds.put(com.hikvision.payment.R.id.bottom_layout, 10);
        sViewsWithIds.put(com.hikvision.payment.R.id.back_image, 11);
        sViewsWithIds.put(com.hikvision.payment.R.id.logo_image, 12);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Filled from slot 1; executeBindings writes the selected currency name into it.
     */
    @Nullable
    private final android.widget.TextView mboundView5;
    /**
     * Filled from slot 2, the view that includes the bad-network sub-layout.
     */
    @Nullable
    private final android.widget.FrameLayout mboundView6;
    // dirty flag
    private long mDirtyFlags = -1L;

    public PaymentFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PaymentFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local slots are observed, and onFieldChange numbers them 0 badNetworkLayout, 1
        // planLayout, 2 the current Currency and 3 the field that holds it.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (com.hikvision.payment.databinding.PriceRowBindingBase) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (com.hikvision.payment.databinding.ProductListBindingBase) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Registers each child binding as contained by this one, so that a rebind requested by the
        // child is driven through this parent.
        setContainedBinding(this.badNetworkLayout);
        this.contentLayout.setTag(null);
        setContainedBinding(this.planLayout);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[1];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[2];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit, and it is part of both the 0x30 mask and the 0x3c
                // mask, so an invalidate rewrites every bound text view.
                mDirtyFlags = 0x20L;
        }
        // The children are invalidated separately because their state is not covered by this
        // binding's own flags.
        planLayout.invalidateAll();
        badNetworkLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child also counts as pending work here.
        if (planLayout.hasPendingBindings()) {
            return true;
        }
        if (badNetworkLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed down so that observable data in the included layouts follows the
        // same lifecycle.
        planLayout.setLifecycleOwner(lifecycleOwner);
        badNetworkLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.fragment is accepted; any other ID returns false, which tells the caller the
        // variable was not set here.
        if (com.hikvision.payment.BR.fragment == variableId) {
            setFragment((MembershipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable MembershipViewModel Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // OR-ing in 0x10 keeps any bits already pending, and because 0x10 lies in both 0x30
            // and 0x3c the next pass re-reads the title, subtitle and currency.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.hikvision.payment.BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Each handler marks a bit
        // only for BR._all, a whole-object change, and returns false for a single-property change,
        // so such a change triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onBadNetworkLayoutChanged((com.hikvision.payment.databinding.PriceRowBindingBase) object, fieldId);
            case 1 :
                return onPlanLayoutChanged((com.hikvision.payment.databinding.ProductListBindingBase) object, fieldId);
            case 2 :
                return onCurrencyChanged((com.hikvision.payment.bean.Currency) object, fieldId);
            case 3 :
                return onCurrencyListChanged((androidx.databinding.ObservableField<com.hikvision.payment.bean.Currency>) object, fieldId);
        }
        return false;
    }
    private boolean onBadNetworkLayoutChanged(com.hikvision.payment.databinding.PriceRowBindingBase BadNetworkLayout, int fieldId) {
        if (fieldId == com.hikvision.payment.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlanLayoutChanged(com.hikvision.payment.databinding.ProductListBindingBase PlanLayout, int fieldId) {
        if (fieldId == com.hikvision.payment.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * ICurrency is registered in slot 3, and replacing its value sets 0x8, which lies inside 0x3c,
     * so the currency name is read again.
     */
    private boolean onCurrencyListChanged(androidx.databinding.ObservableField<com.hikvision.payment.bean.Currency> ICurrency, int fieldId) {
        if (fieldId == com.hikvision.payment.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 watches the Currency currently held, and a whole-object change to it sets 0x4.
     */
    private boolean onCurrencyChanged(com.hikvision.payment.bean.Currency Currency, int fieldId) {
        if (fieldId == com.hikvision.payment.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so changes that arrive during the pass
        // set new bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleTextNickname = null;
        com.hikvision.payment.bean.Currency currency = null;
        java.lang.String subtitleTextDevicePointName = null;
        com.hikvision.payment.fragment.MembershipViewModel fragment = mFragment;
        java.lang.String CurrencyName = null;
        androidx.databinding.ObservableField<com.hikvision.payment.bean.Currency> ICurrency = null;

        // 0x3c covers the full refresh (0x20), the model (0x10), the field (0x8) and the Currency
        // (0x4); the child bits 0x1 and 0x2 fall outside it.
        if ((dirtyFlags & 0x3cL) != 0) {
            // The title and subtitle depend only on the model, so they are read only for bits
            // inside 0x30, and a null model leaves both null.
            if ((dirtyFlags & 0x30L) != 0 && fragment != null) {
                subtitleTextDevicePointName = fragment.getSubtitle();
                titleTextNickname = fragment.getTitle();
            }
            if (fragment != null) {
                ICurrency = fragment.getSelectedCurrency();
            }
            // Registration is renewed before the value is read, so the observer in slot 3 follows
            // whichever field the model now returns, or is cleared when that field is null; slot 2
            // is handled the same way for the Currency.
            updateRegistration(3, ICurrency);
            if (ICurrency != null) {
                currency = ICurrency.get();
            }
            updateRegistration(2, currency);
            if (currency != null) {
                CurrencyName = currency.getName();
            }
        }
        // For example, setFragment leaves the flags at 0x10, and 0x10 & 0x30 is nonzero, so the
        // texts and planLayout's model are updated. A Currency change alone gives 0x4, which is
        // zero under 0x30, so this block is skipped.
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleTextNickname);
            TextViewBindingAdapter.setText(this.subtitleText, subtitleTextDevicePointName);
            this.planLayout.setFragment(fragment);
        }
        if ((dirtyFlags & 0x3cL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, CurrencyName);
        }
        // The children run their pending bindings after this binding's views are set, so
        // planLayout already holds the model passed to it above.
        executeBindingsOn(planLayout);
        executeBindingsOn(badNetworkLayout);
    }
}
