// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: the spinner styles are the served 2.x ones.
package com.scwang.smartrefresh.layout.constant

typealias SpinnerStyle = com.scwang.smart.refresh.layout.constant.SpinnerStyle
