// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: the 1.x state names, in the order of the 2.x states they map to.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullToUpLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh, ReleaseToLoad,
    ReleaseToTwoLevel, TwoLevelReleased, RefreshReleased, LoadReleased, Refreshing, Loading, TwoLevel,
    RefreshFinish, LoadFinish, TwoLevelFinish;

    static RefreshState of(com.scwang.smart.refresh.layout.constant.RefreshState state) {
        return state == null ? null : values()[state.ordinal()];
    }
}
