/*
 * Static helpers for Java callers that set a view's visibility, enabled or selected flag from a
 * value.
 */
package hik.common.sight.uicommon.widget.visibility

import android.view.View
import androidx.core.view.isVisible

object ViewUtils {

    @JvmStatic
    fun setVisibleIfNotEmpty(view: View, text: String?) {
        // Null, empty or whitespace-only text hides the view as GONE, and any other text shows it.
        view.isVisible = text.isNullOrBlank().not()
    }

    @JvmStatic
    fun setEnabledState(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.isVisible = visible
    }

    @JvmStatic
    fun setVisibleOrInvisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 设置选中状态
     */
    @JvmStatic
    fun setSelectedState(view: View, selected: Boolean) {
        view.isSelected = selected
    }
}
