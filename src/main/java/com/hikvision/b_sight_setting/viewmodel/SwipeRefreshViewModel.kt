/*
 * Holds references to a root view and a refresh layout, and drops both in onCleared. clearRootView
 * lets a caller release only the root view before that.
 */
package com.hikvision.b_sight_setting.viewmodel

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefreshViewModel : ViewModel() {

    var rootView: View? = null
    private var refreshLayout: SwipeRefreshLayout? = null

    override fun onCleared() {
        super.onCleared()
        rootView = null
        refreshLayout = null
    }

    fun clearRootView() {
        rootView = null
    }
}
