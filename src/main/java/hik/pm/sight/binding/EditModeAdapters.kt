/*
 * Turns an edit-mode flag into a visibility, VISIBLE for true and GONE for false; both functions
 * do the same, and @JvmStatic lets Java binding code call them as static methods.
 */
package hik.pm.sight.binding

import android.view.View

/** Binding adapters of fragment_image_manager: the select-mode panels show only in select mode. */
object EditModeAdapters {
    @JvmStatic
    fun bindContentEditMode(view: View, editMode: Boolean) {
        view.visibility = if (editMode) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun bindPanelEditMode(view: View, editMode: Boolean) {
        view.visibility = if (editMode) View.VISIBLE else View.GONE
    }
}
