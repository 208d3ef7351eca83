// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: a pull-up footer.
package com.scwang.smartrefresh.layout.api;


public interface RefreshFooter extends RefreshInternal {
    /** While the finger drags the footer up; percent is offset / footerHeight. */
    void onPullingUp(float percent, int offset, int footerHeight, int maxDragHeight);

    /** While the footer springs back after the finger let go. */
    void onPullReleasing(float percent, int offset, int footerHeight, int maxDragHeight);

    void onReleased(RefreshLayout layout, int footerHeight, int maxDragHeight);
}
