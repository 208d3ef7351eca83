/*
 * Keeps a currency row's views in step with a Currency object. setCurrency, or setVariable with
 * BR.currency, stores the object, observes it as slot 0 and sets dirty bit 0x1. Change notices
 * from that object come in through onFieldChange and set 0x1 for BR._all or 0x2 for BR.selected.
 * executeBindings snapshots and clears the flags under the object's monitor, writes the name into
 * both text views, and shows the image only when the currency is selected.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.payment.bean.Currency;

public class CurrencyTextBindingImpl extends CurrencyTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    @NonNull
    private final ImageView selectedImageView;

    public CurrencyTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CurrencyTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the observed Currency; bindings[1] and
        // bindings[2] become the primary and secondary text views, and bindings[3] the image.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.primaryTextView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.selectedImageView = (ImageView) bindings[3];
        this.selectedImageView.setTag(null);
        this.secondaryTextView.setTag(null);
        setRootTag(root);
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
            // Bit 0x4 falls under both masks in executeBindings (0x7 and 0x5), so the next pass
            // refreshes both the text and the visibility.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.hikvision.payment.BR.currency == variableId) {
            setCurrency((Currency) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrency(@Nullable Currency currency) {
        // Registration moves the observer from the previous Currency to this one, so changes on
        // the old object no longer reach onFieldChange.
        updateRegistration(0, currency);
        this.mCurrency = currency;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.hikvision.payment.BR.currency);
        super.requestRebind();
    }

    private boolean onCurrencyFieldChanged(Currency o, int id) {

            // BR._all sets 0x1, the same bit setCurrency sets, so both name and visibility are
            // recomputed. BR.selected sets only 0x2, which only the visibility step reads.
            if (id == com.hikvision.payment.BR._all) {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            if (id == com.hikvision.payment.BR.selected) {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }


        return false;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCurrencyFieldChanged((Currency) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String currencyName = null;
        Currency currency = mCurrency;

        int currencySelectedViewGONEVISIBLE = 0;
        boolean currencySelected = false;

        // Mask 0x7 covers a new currency, a selected change and invalidateAll. Example: a selected
        // change gives flags 0x2; 0x2 & 0x7 is nonzero, so visibility is recomputed, but 0x2 & 0x5
        // is 0, so the text views are left alone.
        if ((dirtyFlags & 0x7L) != 0) {

                if (currency != null) {
                    // read Currency.selected
                    currencySelected = currency.isSelected();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(currencySelected) {
                        // These bits go only into the local copy; mDirtyFlags was already cleared,
                        // so they do not carry over to a later pass.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read Currency.selected.View.GONE.View.VISIBLE
                currencySelectedViewGONEVISIBLE = (currencySelected) ? View.VISIBLE : View.GONE;
        }
        // A null currency leaves currencyName null, so both text views receive null. Likewise
        // selected stays false and the image is set to GONE.
        if ((dirtyFlags & 0x5L) != 0) {
                if (currency != null) {
                    // read Currency.name
                    currencyName = currency.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.primaryTextView, currencyName);
            TextViewBindingAdapter.setText(this.secondaryTextView, currencyName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.selectedImageView.setVisibility(currencySelectedViewGONEVISIBLE);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
