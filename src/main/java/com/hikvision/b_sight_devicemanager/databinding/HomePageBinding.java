/*
 * Holds typed, final references to the views of one screen, among them two BannerPager views with
 * two BannerIndicator views, a RecyclerView, a SmartRefreshLayout pull-to-refresh container and
 * several buttons and text views. It also has a bindable presenter slot of type
 * DeviceManagerViewModel. A concrete subclass finds the views and passes them to the constructor
 * once, and it must implement setPresenter. The class reads no data itself; it only fixes which
 * views and which variable the layout exposes.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_devicemanager.viewmodel.DeviceManagerViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import hik.common.sight.uicommon.widget.bannerpager.BannerIndicator;
import hik.common.sight.uicommon.widget.bannerpager.BannerPager;

public abstract class HomePageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final BannerPager topBanner;
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final ConstraintLayout middleLayout;
    @NonNull
    public final BannerPager middleBanner;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final BannerIndicator topIndicator;
    @NonNull
    public final ConstraintLayout listLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Button refreshButton;
    @NonNull
    public final ImageView scanIcon;
    @NonNull
    public final ImageButton addButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView helpIcon;
    @NonNull
    public final BannerIndicator bottomIndicator;
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final FrameLayout loadingContainer;
    @NonNull
    public final TextView loadingText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView hintText;

    @Bindable
    protected DeviceManagerViewModel presenter;

    /**
     * The arguments are positional and several share a type: two BannerPager, two BannerIndicator,
     * four ConstraintLayout and many TextView. Swapping two of them still compiles but binds the
     * wrong field. For example, exchanging the topBanner and middleBanner arguments would make
     * topBanner point at the middle pager.
     */
    protected HomePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView coverImage, BannerPager topBanner, ConstraintLayout topLayout,
            ConstraintLayout middleLayout, BannerPager middleBanner, ConstraintLayout bottomLayout,
            BannerIndicator topIndicator, ConstraintLayout listLayout, RecyclerView recyclerView,
            Button refreshButton, ImageView scanIcon, ImageButton addButton, TextView titleText,
            ImageView helpIcon, BannerIndicator bottomIndicator, LinearLayout leftPanel,
            LinearLayout rightPanel, SmartRefreshLayout refreshLayout, TextView emptyText,
            FrameLayout loadingContainer, TextView loadingText, TextView footerText,
            TextView hintText) {
        // The super call must come first. It records the binding component, the root view and how
        // many observable local fields the subclass will register, and that count sizes its
        // listener slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.topBanner = topBanner;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.middleBanner = middleBanner;
        this.bottomLayout = bottomLayout;
        this.topIndicator = topIndicator;
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
        this.refreshButton = refreshButton;
        this.scanIcon = scanIcon;
        this.addButton = addButton;
        this.titleText = titleText;
        this.helpIcon = helpIcon;
        this.bottomIndicator = bottomIndicator;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
        this.loadingContainer = loadingContainer;
        this.loadingText = loadingText;
        this.footerText = footerText;
        this.hintText = hintText;
    }

    /**
     * The parameter is nullable, so an implementation must accept null to clear the presenter.
     */
    public abstract void setPresenter(@Nullable DeviceManagerViewModel presenter);
}
