/*
 * Divider decoration for RecyclerView that keeps the default divider offsets for every item except
 * the adapter's last one, whose offsets are cleared.
 */
package hik.common.sight.uicommon.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class ExcludeLastItemDecoration(context: Context, orientation: Int) :
    DividerItemDecoration(context, orientation) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapter = parent.adapter
        if(adapter != null) {
            val position = parent.getChildAdapterPosition(view)
            val itemCount = adapter.itemCount
            // With 5 items, position 4 gives 4 + 1 == 5, so its rect is set to all zeros.
            if (position + 1 == itemCount) {
                outRect.set(0, 0, 0, 0)
            }
        }
    }
}
