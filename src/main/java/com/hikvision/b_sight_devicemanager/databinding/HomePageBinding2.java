/*
 * View-binding holder for the home page layout R.layout.m. inflate creates the view tree, and bind
 * looks up each required child by ID, wrapping included layouts in their own binding classes. The
 * holder then exposes the children as final public fields and the root LinearLayout through
 * getRoot. bind must find every listed ID; otherwise it throws rather than return a partially
 * filled holder.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_devicemanager.R;

import hik.common.sight.uicommon.binding.ImageButtonTextBinding;
import hik.common.sight.uicommon.binding.TitleBarBinding;
import hik.common.sight.uicommon.widget.bannerpager.BannerIndicator;
import hik.common.sight.uicommon.widget.bannerpager.BannerPager;

public final class HomePageBinding2 {
    public final Button connectDevice;
    public final BannerPager bannerPager;
    public final BannerIndicator bannerIndicator;
    public final ConstraintLayout commonLayout;
    /**
     * These are nested bindings for included layouts, so their views are reached through these
     * objects rather than directly.
     */
    public final FooterBinding layoutTrailCamera;
    public final ImageView tip;
    public final RecyclerView recyclerView;
    public final StatusBinding networkErrorView;
    public final TitleBarBinding headerBinding;
    public final ImageButtonTextBinding layoutUsbGuide;
    private final LinearLayout rootView;

    /**
     * The constructor is private so instances come only from bind, which has already checked that
     * every argument is non-null.
     */
    private HomePageBinding2(LinearLayout linearLayout, ConstraintLayout constraintLayout, Button button, BannerPager bannerPager2, RecyclerView recyclerView2, TitleBarBinding titleBarBinding, BannerIndicator bannerIndicator2, StatusBinding statusBinding2, FooterBinding footerBinding2, ImageButtonTextBinding imageButtonTextBinding, ImageView imageView) {
        this.rootView = linearLayout;
        this.commonLayout = constraintLayout;
        this.connectDevice = button;
        this.bannerPager = bannerPager2;
        this.recyclerView = recyclerView2;
        this.headerBinding = titleBarBinding;
        this.bannerIndicator = bannerIndicator2;
        this.networkErrorView = statusBinding2;
        this.layoutTrailCamera = footerBinding2;
        this.layoutUsbGuide = imageButtonTextBinding;
        this.tip = imageView;
    }

    /**
     * Each step assigns the ID to i2 before the lookup. When a lookup returns null, the nested ifs
     * fall through to the throw with i2 still holding the missing ID, and getResourceName puts its
     * name in the message. For example, if the RecyclerView R.id.i1 is absent, the message ends
     * with that resource's name.
     */
    public static HomePageBinding2 bind(View view) {
        int i2 = R.id.T;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(i2);
        if (constraintLayout != null) {
            i2 = R.id.Z;
            Button button = (Button) view.findViewById(i2);
            if (button != null) {
                i2 = R.id.a0;
                BannerPager bannerPager2 = (BannerPager) view.findViewById(i2);
                if (bannerPager2 != null) {
                    i2 = R.id.i1;
                    RecyclerView recyclerView2 = (RecyclerView) view.findViewById(i2);
                    if (recyclerView2 != null) {
                        i2 = R.id.k1;
                        // Included layouts are found as plain Views and handed to their binding
                        // class's bind rather than cast.
                        View findViewById = view.findViewById(i2);
                        if (findViewById != null) {
                            TitleBarBinding bind = TitleBarBinding.bind(findViewById);
                            i2 = R.id.t1;
                            BannerIndicator bannerIndicator2 = (BannerIndicator) view.findViewById(i2);
                            if (bannerIndicator2 != null) {
                                i2 = R.id.x1;
                                View findViewById2 = view.findViewById(i2);
                                if (findViewById2 != null) {
                                    StatusBinding bind2 = StatusBinding.bind(findViewById2);
                                    i2 = R.id.y1;
                                    View findViewById3 = view.findViewById(i2);
                                    if (findViewById3 != null) {
                                        FooterBinding bind3 = FooterBinding.bind(findViewById3);
                                        i2 = R.id.L1;
                                        View findViewById4 = view.findViewById(i2);
                                        if (findViewById4 != null) {
                                            ImageButtonTextBinding bind4 = ImageButtonTextBinding.bind(findViewById4);
                                            i2 = R.id.g3;
                                            ImageView imageView = (ImageView) view.findViewById(i2);
                                            if (imageView != null) {
                                                // The root is cast to LinearLayout, so a layout
                                                // whose root is another type fails here with a
                                                // ClassCastException.
                                                return new HomePageBinding2((LinearLayout) view, constraintLayout, button, bannerPager2, recyclerView2, bind, bannerIndicator2, bind2, bind3, bind4, imageView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static HomePageBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z2) {
        // This inflates with attachToRoot false so the parent only supplies layout parameters,
        // then adds the view explicitly when z2 is true, before binding.
        View inflate = layoutInflater.inflate(R.layout.m, viewGroup, false);
        if (z2) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the view that was passed to bind, which is the top of the inflated tree.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
