/*
 * One listener instance ties a fixed set of views to a click; it keeps no state beyond these final
 * references, so the same fragment and views are passed on every click.
 */
package com.hikvision.microstudy.download;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * 把点击事件连同捕获的控件一起转交给 DownloadListFragment 处理。
 */
public final class DownloadClickListener implements android.view.View.OnClickListener {

    public final DownloadListFragment   fragment;
    public final ImageView              view;
    public final ConstraintLayout       layout;
    public final TextView               balanceValue;
    public final ImageView              restoreBtn;
    public final TabLayout              tabLayout;
    public final TextView               listTitle;

    /**
     * view is the last constructor argument though it is declared first among the views; callers
     * must pass the restore button fourth and the other ImageView last, since both are ImageViews
     * and a swap still compiles.
     */
    public DownloadClickListener(DownloadListFragment fragment,
                                 ConstraintLayout layout,
                                 TextView balanceValue,
                                 ImageView restoreBtn,
                                 TabLayout tabLayout,
                                 TextView listTitle,
                                 ImageView view) {
        this.fragment       = fragment;
        this.layout         = layout;
        this.balanceValue   = balanceValue;
        this.restoreBtn     = restoreBtn;
        this.tabLayout      = tabLayout;
        this.listTitle      = listTitle;
        this.view           = view;
    }

    @Override
    public void onClick(android.view.View clickedView) {
        // The clicked view is added as the last argument so the handler learns which view fired,
        // while every other argument stays the same from click to click.
        DownloadListFragment.dispatchEnterEditMode(
                fragment,
                layout,
                balanceValue,
                restoreBtn,
                tabLayout,
                listTitle,
                view,
                clickedView
        );
    }
}
