// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves (the served 2.x kernel needs the pre-AndroidX support library): what a header or footer may ask of its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    /**
     * Only this one member here, unlike SmartRefreshLayout's kernel, which also lets a header or
     * footer change the state and move the spinner.
     */
    RefreshLayout getRefreshLayout();
}
