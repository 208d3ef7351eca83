/*
 * INVISIBLE keeps the view's layout space, unlike GONE.
 */
package hik.common.sight.uicommon.widget.visibility2

import android.view.View

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}
