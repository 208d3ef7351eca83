/*
 * Shows a horizontal row of DeviceFunction entries with overscroll effects turned off, and
 * forwards taps to a listener the caller supplies. Each call to setMenuView replaces the entries
 * and rebuilds both the adapter and the layout manager. setMenuViewListener may be called before
 * or after setMenuView, because the adapter's callback reads the listener only when a tap happens.
 */
package com.hikvision.b_sight_devicemanager.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_devicemanager.adapter.MenuAdapter
import com.hikvision.b_sight_devicemanager.data.DeviceFunction

class CommonMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private val items = mutableListOf<DeviceFunction>()
    private var menuViewListener: ((DeviceFunction) -> Unit)? = null
    private lateinit var menuViewAdapter: MenuAdapter

    fun setMenuView(list: List<DeviceFunction>) {
        items.clear()
        items.addAll(list)
        updateAdapter()
    }

    fun setMenuViewListener(listener: (DeviceFunction) -> Unit) {
        menuViewListener = listener
    }

    private fun updateAdapter() {
        removeAllViews()
        // If no listener is set, a tap does nothing instead of failing.
        menuViewAdapter = MenuAdapter(items) { data -> menuViewListener?.invoke(data) }
        layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
        overScrollMode = OVER_SCROLL_NEVER
        adapter = menuViewAdapter
    }
}
