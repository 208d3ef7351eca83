/*
 * Row holder that caches views by id, so each view that is found goes through findViewById only
 * once per holder.
 */
package com.dalsabex.library.recyclerview

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BaseRecyclerViewHolder(listItemView: View) : RecyclerView.ViewHolder(listItemView) {

    private val views: SparseArray<View> = SparseArray()

    fun <T : View> findBindItemView(id: Int): T {
        var view = views[id]
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        // Unchecked cast: a wrong T fails only where the result is used.
        return view as T
    }

    companion object {}
}
