// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves (the served 2.x kernel needs the pre-AndroidX support library): the states a refresh goes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * Fewer states than SmartRefreshLayout's, which also has canceled, released and two-level
     * states.
     */
    None, PullDownToRefresh, PullToUpLoad, ReleaseToRefresh, ReleaseToLoad, Refreshing, Loading, RefreshFinish, LoadFinish
}
