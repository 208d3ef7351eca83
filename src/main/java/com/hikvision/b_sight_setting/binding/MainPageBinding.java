/*
 * Abstract data-binding base for the settings main page, holding final references to the page's
 * frames, panels, dividers, text views, pager, list and rounded avatar image. A concrete subclass
 * finds these views and passes them all positionally to the constructor, then implements
 * bindViewModel to take a SettingViewModel, kept in the protected viewModel field. The class
 * itself binds nothing.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hikvision.b_sight_setting.viewmodel.SettingViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class MainPageBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final FrameLayout cardFrame;

    @NonNull
    public final LinearLayoutCompat toolbarLayout;

    @NonNull
    public final LinearLayoutCompat actionLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerMiddle;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerEnd;

    @NonNull
    public final View dividerStart;

    @NonNull
    public final LinearLayoutCompat footerLayout;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final View spacer;

    @NonNull
    public final ConstraintLayout detailLayout;

    @NonNull
    public final FrameLayout avatarFrame;

    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final LinearLayoutCompat bannerLayout;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final FrameLayout leftFrame;

    @NonNull
    public final FrameLayout rightFrame;

    @NonNull
    public final RelativeLayout leftPanel;

    @NonNull
    public final TextView countView;

    @NonNull
    public final FrameLayout badgeFrame;

    @NonNull
    public final TextView badgeView;

    @NonNull
    public final RelativeLayout rightPanel;

    @NonNull
    public final ConstraintLayout statusLayout;

    @NonNull
    public final FrameLayout bottomFrame;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final LinearLayout captionLayout;

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final RelativeLayout emptyPanel;

    @NonNull
    public final TextView hintView;

    /**
     * No code here assigns this; it stays null until a subclass sets it.
     */
    protected SettingViewModel viewModel;

    /**
     * Arguments are matched by position only, and several share a type (many FrameLayouts,
     * TextViews and plain Views), so a swapped pair still compiles but wires the wrong view to a
     * field; callers must keep the order of this parameter list.
     */
    protected MainPageBinding(Object bindingComponent, View root, int fieldCount, FrameLayout contentFrame, TextView titleView, LinearLayout infoLayout, FrameLayout cardFrame, LinearLayoutCompat toolbarLayout, LinearLayoutCompat actionLayout, ConstraintLayout rootLayout, View dividerTop, View dividerMiddle, View dividerBottom, View dividerEnd, View dividerStart, LinearLayoutCompat footerLayout, ViewPager2 pager, View spacer, ConstraintLayout detailLayout, FrameLayout avatarFrame, RoundedImageView avatarImage, LinearLayoutCompat bannerLayout, TextView subtitleView, RecyclerView recyclerView, FrameLayout leftFrame, FrameLayout rightFrame, RelativeLayout leftPanel, TextView countView, FrameLayout badgeFrame, TextView badgeView, RelativeLayout rightPanel, ConstraintLayout statusLayout, FrameLayout bottomFrame, FrameLayout overlayFrame, LinearLayout captionLayout, TextView titleLabel, TextView nameView, TextView valueView, RelativeLayout emptyPanel, TextView hintView) {
        // fieldCount is handed to ViewDataBinding as the number of observables this binding can
        // track.
        super(bindingComponent, root, fieldCount);
        this.contentFrame = contentFrame;
        this.titleView = titleView;
        this.infoLayout = infoLayout;
        this.cardFrame = cardFrame;
        this.toolbarLayout = toolbarLayout;
        this.actionLayout = actionLayout;
        this.rootLayout = rootLayout;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.dividerEnd = dividerEnd;
        this.dividerStart = dividerStart;
        this.footerLayout = footerLayout;
        this.pager = pager;
        this.spacer = spacer;
        this.detailLayout = detailLayout;
        this.avatarFrame = avatarFrame;
        this.avatarImage = avatarImage;
        this.bannerLayout = bannerLayout;
        this.subtitleView = subtitleView;
        // The field is named listView while the parameter is recyclerView; it is the same
        // RecyclerView.
        this.listView = recyclerView;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.leftPanel = leftPanel;
        this.countView = countView;
        this.badgeFrame = badgeFrame;
        this.badgeView = badgeView;
        this.rightPanel = rightPanel;
        this.statusLayout = statusLayout;
        this.bottomFrame = bottomFrame;
        this.overlayFrame = overlayFrame;
        this.captionLayout = captionLayout;
        this.titleLabel = titleLabel;
        this.nameView = nameView;
        this.valueView = valueView;
        this.emptyPanel = emptyPanel;
        this.hintView = hintView;
    }

    /**
     * The parameter is Nullable, so implementations must accept null.
     */
    public abstract void bindViewModel(@Nullable SettingViewModel viewModel);

}
