/*
 * Resolves a layout resource id and its inflated root view to the concrete ViewDataBinding for
 * that layout. A static table turns each known layout id into an index from 1 to 24. The
 * single-view getDataBinder switches on that index, checks that the root view's tag names the same
 * layout, and builds the matching binding around the view. Ids outside the table yield null. The
 * table and the switch must change together: an index with no case gets only the null-tag check
 * and then returns null.
 */
package com.hikvision.payment;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.payment.databinding.ActionRowBinding;
import com.hikvision.payment.databinding.ButtonBindingImpl;
import com.hikvision.payment.databinding.CurrencyTextBindingImpl;
import com.hikvision.payment.databinding.DeviceInfoBindingImpl;
import com.hikvision.payment.databinding.DialogAddressTipBindingImpl;
import com.hikvision.payment.databinding.DialogBadNetworkBindingImpl;
import com.hikvision.payment.databinding.DialogButtonsBinding2;
import com.hikvision.payment.databinding.FragmentOnlineSupport1Binding;
import com.hikvision.payment.databinding.FragmentPaymentBinding;
import com.hikvision.payment.databinding.FragmentPaymentConfirmBinding;
import com.hikvision.payment.databinding.FragmentPaymentResultBindingImpl;
import com.hikvision.payment.databinding.FragmentProtocolBindingImpl;
import com.hikvision.payment.databinding.FragmentRuleBindingImpl;
import com.hikvision.payment.databinding.ImageBindingImpl;
import com.hikvision.payment.databinding.ImageRecyclerBindingImpl;
import com.hikvision.payment.databinding.ImageRecyclerTwoBindingImpl;
import com.hikvision.payment.databinding.ItemTextBindingImpl;
import com.hikvision.payment.databinding.PaymentDialogBindingImpl;
import com.hikvision.payment.databinding.PaymentFragmentBindingImpl;
import com.hikvision.payment.databinding.PriceRowBinding;
import com.hikvision.payment.databinding.ProductDetailBinding;
import com.hikvision.payment.databinding.ProductDetailBindingImpl;
import com.hikvision.payment.databinding.ProductListBinding;
import com.hikvision.payment.databinding.ProgressWebViewBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are R.layout ids and values are the case numbers used in getDataBinder; the initial
     * capacity matches the 24 entries put below. A key that was never put reads back as 0, which
     * getDataBinder treats as unknown.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(24);

    static {
        // Each index must be above 0, because 0 is what a missing key returns, and must be unique,
        // or two layouts would share one tag comparison. For example, R.layout.fragment_rule maps
        // to 16, and case 16 builds FragmentRuleBindingImpl.
        layoutIds.put(com.hikvision.payment.R.layout.dialog_address_tip, 1);
        layoutIds.put(com.hikvision.payment.R.layout.dialog_bad_network, 2);
        layoutIds.put(com.hikvision.payment.R.layout.dialog_currency, 3);
        layoutIds.put(com.hikvision.payment.R.layout.dialog_device, 4);
        layoutIds.put(com.hikvision.payment.R.layout.dialog_limit_tip, 5);
        layoutIds.put(com.hikvision.payment.R.layout.dialog_loading1, 6);
        layoutIds.put(com.hikvision.payment.R.layout.dialog_protocol_tip, 7);
        layoutIds.put(com.hikvision.payment.R.layout.dialog_purchase_tip1, 8);
        layoutIds.put(com.hikvision.payment.R.layout.dialog_purchase_tip2, 9);
        layoutIds.put(com.hikvision.payment.R.layout.fragment_membership, 10);
        layoutIds.put(com.hikvision.payment.R.layout.fragment_online_support1, 11);
        layoutIds.put(com.hikvision.payment.R.layout.fragment_payment, 12);
        layoutIds.put(com.hikvision.payment.R.layout.fragment_payment_confirm, 13);
        layoutIds.put(com.hikvision.payment.R.layout.fragment_payment_result, 14);
        layoutIds.put(com.hikvision.payment.R.layout.fragment_protocol, 15);
        layoutIds.put(com.hikvision.payment.R.layout.fragment_rule, 16);
        layoutIds.put(com.hikvision.payment.R.layout.fragment_webview, 17);
        layoutIds.put(com.hikvision.payment.R.layout.item_currency, 18);
        layoutIds.put(com.hikvision.payment.R.layout.item_device, 19);
        layoutIds.put(com.hikvision.payment.R.layout.item_membership, 20);
        layoutIds.put(com.hikvision.payment.R.layout.layout_bad_network, 21);
        layoutIds.put(com.hikvision.payment.R.layout.layout_plan, 22);
        layoutIds.put(com.hikvision.payment.R.layout.layout_product_hd, 23);
        layoutIds.put(com.hikvision.payment.R.layout.layout_toast_payment_interrupt, 24);
    }

    /**
     * Supplies mappers from the base adapters library and the shared UI module for layout ids this
     * table does not hold.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 3 leaves room for the mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new hik.common.sight.uicommon.DataBinderMapperImpl());
        return result;
    }

    /**
     * Works in three steps: a table lookup, a check that a tag is present, then a tag comparison
     * for the index. For example, a root inflated from fragment_payment_confirm looks up 13, must
     * carry the tag "layout/fragment_payment_confirm_0", and then yields a
     * FragmentPaymentConfirmBinding over that view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so any id not put in the static block
        // skips the whole switch.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for known layouts, so an unknown id never fails here, even when
            // its view has no tag.
            final Object tag = view.getTag();
            // A known layout with a null tag throws RuntimeException instead of returning null, so
            // a null result always means the id is unknown or its index has no case.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case calls equals on a constant string with the tag as argument. A tag of
            // another type, or one naming another layout, fails the same way, with an
            // IllegalArgumentException naming the layout and the tag received.
            switch(localizedLayoutId) {
                case 1: {
                    if ("layout/dialog_address_tip_0".equals(tag)) {
                        return new DialogAddressTipBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_address_tip is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/dialog_bad_network_0".equals(tag)) {
                        return new DialogBadNetworkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_bad_network is invalid. Received: " + tag);
                }
                // The class built for an index is fixed only here and need not share the layout's
                // name: index 3, for dialog_currency, constructs ImageRecyclerBindingImpl.
                case 3: {
                    if ("layout/dialog_currency_0".equals(tag)) {
                        return new ImageRecyclerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_currency is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/dialog_device_0".equals(tag)) {
                        return new ImageRecyclerTwoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_device is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/dialog_limit_tip_0".equals(tag)) {
                        return new ButtonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_limit_tip is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/dialog_loading1_0".equals(tag)) {
                        return new ImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_loading1 is invalid. Received: " + tag);
                }
                // Index 7 builds DialogButtonsBinding2 and index 8 builds ActionRowBinding. Any
                // inflate method that casts the result for these layouts depends on the class
                // chosen here.
                case 7: {
                    if ("layout/dialog_protocol_tip_0".equals(tag)) {
                        return new DialogButtonsBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_protocol_tip is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/dialog_purchase_tip1_0".equals(tag)) {
                        return new ActionRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_purchase_tip1 is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/dialog_purchase_tip2_0".equals(tag)) {
                        return new PaymentDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_purchase_tip2 is invalid. Received: " + tag);
                }
                // Index 10 pairs fragment_membership with PaymentFragmentBindingImpl; the tag must
                // still name fragment_membership, not the class.
                case 10: {
                    if ("layout/fragment_membership_0".equals(tag)) {
                        return new PaymentFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_membership is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/fragment_online_support1_0".equals(tag)) {
                        return new FragmentOnlineSupport1Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_online_support1 is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/fragment_payment_0".equals(tag)) {
                        return new FragmentPaymentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_payment is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/fragment_payment_confirm_0".equals(tag)) {
                        return new FragmentPaymentConfirmBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_payment_confirm is invalid. Received: " + tag);
                }
                // The binding built here casts slot 0 to ConstraintLayout, so a different root
                // type in fragment_payment_result fails inside that constructor, after this tag
                // check has passed.
                case 14: {
                    if ("layout/fragment_payment_result_0".equals(tag)) {
                        return new FragmentPaymentResultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_payment_result is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/fragment_protocol_0".equals(tag)) {
                        return new FragmentProtocolBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_protocol is invalid. Received: " + tag);
                }
                // FragmentRuleBindingImpl accepts a product variable through setVariable.
                case 16: {
                    if ("layout/fragment_rule_0".equals(tag)) {
                        return new FragmentRuleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_rule is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/fragment_webview_0".equals(tag)) {
                        return new ProgressWebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/item_currency_0".equals(tag)) {
                        return new CurrencyTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_currency is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/item_device_0".equals(tag)) {
                        return new DeviceInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
                }
                // Indices 20 through 24 likewise map item and layout resources to classes with
                // other names, such as layout_bad_network to PriceRowBinding.
                case 20: {
                    if ("layout/item_membership_0".equals(tag)) {
                        return new ProductDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_membership is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/layout_bad_network_0".equals(tag)) {
                        return new PriceRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_bad_network is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/layout_plan_0".equals(tag)) {
                        return new ProductListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_plan is invalid. Received: " + tag);
                }
                case 23: {
                    if ("layout/layout_product_hd_0".equals(tag)) {
                        return new ProductDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_product_hd is invalid. Received: " + tag);
                }
                case 24: {
                    if ("layout/layout_toast_payment_interrupt_0".equals(tag)) {
                        return new ItemTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_toast_payment_interrupt is invalid. Received: " + tag);
                }
            }
        }
        // Reached when the id is not in layoutIds, and also for a positive index with no matching
        // case once the tag has passed the null check.
        return null;
    }

    /**
     * Handles a layout inflated as several root views. A null or empty array returns null at once,
     * and a known layout whose first view has no tag throws RuntimeException. No layout in the
     * table has a multi-root case, so every other call returns null, whether the layout is known
     * or not.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked; the other views are never read.
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

}
