/*
 * Concrete product-detail binding that reads two observable products from the model, one from
 * getPicProduct and one from getVideoProduct. It shows their name, display price, symbol and a
 * formatted count in text views, while SightState controls whether both buttons are enabled and
 * which label they show. Change handlers record dirty bits, and executeBindings takes those bits,
 * recomputes only the values whose masks they touch and writes only the matching views.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.payment.bean.Product;
import com.hikvision.payment.fragment.MembershipViewModel;
import hik.common.sight.businesscommon.SightState;

public class ProductDetailBindingImpl extends ProductDetailBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by ID fill slots 11 to 16, the tagged views fill slots 1 to 10 and the root
        // is slot 0, which gives 17 slots.
        sViewsWithIds.put(com.hikvision.payment.R.id.title_text, 11);
        sViewsWithIds.put(com.hikvision.payment.R.id.guideline, 12);
        sViewsWithIds.put(com.hikvision.payment.R.id.divider_top, 13);
        sViewsWithIds.put(com.hikvision.payment.R.id.price_layout, 14);
        sViewsWithIds.put(com.hikvision.payment.R.id.divider_bottom, 15);
        sViewsWithIds.put(com.hikvision.payment.R.id.detail_layout, 16);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ProductDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ProductDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are four observable slots: 0 is the picture-product field, 1 the product it holds,
        // 2 the video-product field and 3 the product it holds.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        this.cancelButton.setTag(null);
        this.payButton.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.priceText.setTag(null);
        this.nameText.setTag(null);
        this.symbolText.setTag(null);
        this.discountText.setTag(null);
        this.originalPriceText.setTag(null);
        this.productNameText.setTag(null);
        this.hdNumText.setTag(null);
        this.hdNumLabelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is the full-refresh bit, and every mask tested in executeBindings contains
                // it, so a full pass fills every view and reads SightState.
                mDirtyFlags = 0x800L;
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
            // 0x10 lies in both 0x8f3 and 0xf1c, so a new model re-reads both products and all
            // their texts, but 0x10 is not 0x800, so the button state is not recomputed.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.hikvision.payment.BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers match the updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onPriceFieldChanged((androidx.databinding.ObservableField<com.hikvision.payment.bean.Product>) object, fieldId);
            case 1 :
                return onPriceChanged((com.hikvision.payment.bean.Product) object, fieldId);
            case 2 :
                return onPriceDiscountFieldChanged((androidx.databinding.ObservableField<com.hikvision.payment.bean.Product>) object, fieldId);
            case 3 :
                return onProductChanged((com.hikvision.payment.bean.Product) object, fieldId);
        }
        return false;
    }
    private boolean onPriceFieldChanged(androidx.databinding.ObservableField<com.hikvision.payment.bean.Product> LPrice, int fieldId) {
        if (fieldId == com.hikvision.payment.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * A property notification marks only its own bit: productName 0x20, displayPrice 0x40 and
     * symbol 0x80. A whole-object change marks 0x2, which is contained in every picture-product
     * mask.
     */
    private boolean onPriceChanged(com.hikvision.payment.bean.Product Price, int fieldId) {
        if (fieldId == com.hikvision.payment.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.hikvision.payment.BR.productName) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.hikvision.payment.BR.displayPrice) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.hikvision.payment.BR.symbol) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onPriceDiscountFieldChanged(androidx.databinding.ObservableField<com.hikvision.payment.bean.Product> LPrice, int fieldId) {
        if (fieldId == com.hikvision.payment.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The video product follows the same scheme: 0x100, 0x200 and 0x400 for its properties and 0x8
     * for the whole object.
     */
    private boolean onProductChanged(com.hikvision.payment.bean.Product Product, int fieldId) {
        if (fieldId == com.hikvision.payment.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.hikvision.payment.BR.productName) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == com.hikvision.payment.BR.displayPrice) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == com.hikvision.payment.BR.symbol) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so bits set during this pass remain for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.hikvision.payment.fragment.MembershipViewModel fragment = mFragment;
        boolean buttonsEnabled = false;
        java.lang.String cancelButtonText = null;
        java.lang.String payButtonText = null;
        java.lang.String priceDisplayPrice = null;
        java.lang.String priceProductName = null;
        java.lang.String priceHdNumText = null;
        java.lang.String priceSymbol = null;
        java.lang.String discountHdNumText = null;
        java.lang.String discountProductName = null;
        java.lang.String discountSymbol = null;
        java.lang.String discountDisplayPrice = null;

        // The button state depends only on SightState, which is not observed here, so a change in
        // that state appears only after the next invalidateAll.
        if ((dirtyFlags & 0x800L) != 0) {
            boolean sightIsFirstStart = SightState.INSTANCE.isFirstStart();
            if (sightIsFirstStart) {
                dirtyFlags |= 0x2000L | 0x8000L;
            }
            else {
                dirtyFlags |= 0x1000L | 0x4000L;
            }
            // both buttons are disabled and relabelled while the state is set
            buttonsEnabled = !sightIsFirstStart;
            cancelButtonText = cancelButton.getResources().getString(sightIsFirstStart ? com.hikvision.payment.R.string.button_text_disabled : com.hikvision.payment.R.string.button_text_enabled);
            payButtonText = payButton.getResources().getString(sightIsFirstStart ? com.hikvision.payment.R.string.button_text_disabled : com.hikvision.payment.R.string.button_text_enabled);
        }
        // 0xfff covers every bit that the change handlers and invalidateAll can set.
        if ((dirtyFlags & 0xfffL) != 0) {
            // 0x8f3 gathers the picture-product bits: the field 0x1, the object 0x2, the model
            // 0x10, the properties 0x20, 0x40 and 0x80, and the full refresh 0x800.
            if ((dirtyFlags & 0x8f3L) != 0) {
                androidx.databinding.ObservableField<Product> fragmentPrice = null;
                Product price = null;
                if (fragment != null) {
                    fragmentPrice = fragment.getPicProduct();
                }
                // Registration comes before get(), so the observers follow whichever field and
                // product the model holds now, and a null field or product clears the observer in
                // that slot.
                updateRegistration(0, fragmentPrice);
                if (fragmentPrice != null) {
                    price = fragmentPrice.get();
                }
                updateRegistration(1, price);
                if ((dirtyFlags & 0x853L) != 0) {
                    priceDisplayPrice = java.lang.String.valueOf(price != null ? price.getDisplayPrice() : null);
                }
                if ((dirtyFlags & 0x833L) != 0 && price != null) {
                    priceProductName = price.getProductName();
                }
                if ((dirtyFlags & 0x813L) != 0) {
                    // A missing product formats a count of 0, so the label still shows the
                    // formatted text instead of being empty.
                    int priceHdNum = price != null ? price.getHdNum() : 0;
                    priceHdNumText = hdNumLabelText.getResources().getString(com.hikvision.payment.R.string.price_hd_num_format, Integer.valueOf(priceHdNum));
                }
                if ((dirtyFlags & 0x893L) != 0 && price != null) {
                    priceSymbol = price.getSymbol();
                }
            }
            // 0xf1c is the matching video-product mask: the field 0x4, the object 0x8, the model
            // 0x10, the properties 0x100, 0x200 and 0x400, and 0x800.
            if ((dirtyFlags & 0xf1cL) != 0) {
                androidx.databinding.ObservableField<Product> fragmentPriceDiscount = null;
                Product priceDiscount = null;
                if (fragment != null) {
                    fragmentPriceDiscount = fragment.getVideoProduct();
                }
                updateRegistration(2, fragmentPriceDiscount);
                if (fragmentPriceDiscount != null) {
                    priceDiscount = fragmentPriceDiscount.get();
                }
                updateRegistration(3, priceDiscount);
                if ((dirtyFlags & 0x81cL) != 0) {
                    int priceDiscountHdNum = priceDiscount != null ? priceDiscount.getHdNum() : 0;
                    discountHdNumText = priceText.getResources().getString(com.hikvision.payment.R.string.price_discount_hd_num_format, Integer.valueOf(priceDiscountHdNum));
                }
                if ((dirtyFlags & 0x91cL) != 0 && priceDiscount != null) {
                    discountProductName = priceDiscount.getProductName();
                }
                if ((dirtyFlags & 0xc1cL) != 0 && priceDiscount != null) {
                    discountSymbol = priceDiscount.getSymbol();
                }
                if ((dirtyFlags & 0xa1cL) != 0) {
                    discountDisplayPrice = java.lang.String.valueOf(priceDiscount != null ? priceDiscount.getDisplayPrice() : null);
                }
            }
        }
        // The buttons are written only on a full refresh, the same condition under which their
        // values were computed.
        if ((dirtyFlags & 0x800L) != 0) {
            this.cancelButton.setEnabled(buttonsEnabled);
            TextViewBindingAdapter.setText(this.cancelButton, cancelButtonText);
            this.payButton.setEnabled(buttonsEnabled);
            TextViewBindingAdapter.setText(this.payButton, payButtonText);
        }
        // Each write tests the mask that computed its value, so a view changes only when its value
        // was produced in this pass. For example, a video symbol change sets 0x400, and 0x400 &
        // 0x81c is zero, so priceText keeps its current text.
        if ((dirtyFlags & 0x81cL) != 0) {
            TextViewBindingAdapter.setText(this.priceText, discountHdNumText);
        }
        if ((dirtyFlags & 0xa1cL) != 0) {
            TextViewBindingAdapter.setText(this.nameText, discountDisplayPrice);
        }
        if ((dirtyFlags & 0x853L) != 0) {
            TextViewBindingAdapter.setText(this.symbolText, priceDisplayPrice);
        }
        // For example, a video symbol change sets 0x400, and 0x400 & 0xc1c is nonzero, so
        // discountText is rewritten.
        if ((dirtyFlags & 0xc1cL) != 0) {
            TextViewBindingAdapter.setText(this.discountText, discountSymbol);
        }
        // For example, a picture-product symbol change sets 0x80, which among the write masks only
        // 0x893 contains, so originalPriceText is the only view refreshed.
        if ((dirtyFlags & 0x893L) != 0) {
            TextViewBindingAdapter.setText(this.originalPriceText, priceSymbol);
        }
        if ((dirtyFlags & 0x91cL) != 0) {
            TextViewBindingAdapter.setText(this.productNameText, discountProductName);
        }
        if ((dirtyFlags & 0x833L) != 0) {
            TextViewBindingAdapter.setText(this.hdNumText, priceProductName);
        }
        if ((dirtyFlags & 0x813L) != 0) {
            TextViewBindingAdapter.setText(this.hdNumLabelText, priceHdNumText);
        }
    }
}
