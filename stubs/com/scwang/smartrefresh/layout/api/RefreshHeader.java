// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: a pull-down header.
package com.scwang.smartrefresh.layout.api;


public interface RefreshHeader extends RefreshInternal {
    /** While the finger drags the header down; percent is offset / headerHeight. */
    void onPulling(float percent, int offset, int headerHeight, int maxDragHeight);

    /** While the header springs back after the finger let go. */
    void onReleasing(float percent, int offset, int headerHeight, int maxDragHeight);

    void onReleased(RefreshLayout layout, int headerHeight, int maxDragHeight);
}
