/*
 * Pairs a currency name and symbol with a selection flag that data binding observes through
 * isSelected.
 */
package com.hikvision.payment.bean

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.library.baseAdapters.BR

data class Currency (
    val name:String,
    val symbol:String,
    private var selected:Boolean = false
): BaseObservable() {

    @get:Bindable
    var isSelected: Boolean
        get() = selected
        set(value) {
            selected = value
            // Without this notification, bound views keep showing the old selection state.
            notifyPropertyChanged(BR.selected)
        }
}
