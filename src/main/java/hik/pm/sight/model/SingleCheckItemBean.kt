/*
 * One checkable row; SingleCheckListAdapter flips its ObservableBoolean isSelected when a row is
 * tapped.
 */
package hik.pm.sight.model

import androidx.databinding.ObservableBoolean

data class SingleCheckItemBean (
        val title: String,
        val isSelected: ObservableBoolean,
        val subTitle: String? = null
)
