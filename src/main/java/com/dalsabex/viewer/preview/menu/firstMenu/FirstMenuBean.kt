/*
 * Holds one first-level menu entry whose selected state is observable, so data-bound item views
 * redraw when it changes.
 */
package com.dalsabex.viewer.preview.menu.firstMenu

import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.library.baseAdapters.BR

data class FirstMenuBean(
    @DrawableRes var resId: Int,
    val title: String = "",
    val type: FirstMenuType,// 功能开关类型
    val dependent: Boolean = false, // 是否在独立开关列表中
    private var selected: Boolean = false,
) : BaseObservable() {

    @Bindable
    fun isSelected(): Boolean = selected

    /**
     * Notifies BR.selected so every binding showing this bean refreshes its selected look.
     */
    fun setSelected(selected: Boolean) {
        this.selected = selected
        notifyPropertyChanged(BR.selected)
    }
}
