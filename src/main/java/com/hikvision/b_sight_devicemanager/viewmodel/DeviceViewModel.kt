/*
 * Holds list state in a ViewModel: ListPlanInfo entries, a keyword, a checked flag and a loading
 * flag.
 */
package com.hikvision.b_sight_devicemanager.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.hikvision.b_sight_devicemanager.data.ListPlanInfo

class DeviceViewModel : ViewModel() {
    val devices: MutableList<ListPlanInfo> = mutableListOf()
    var keyword: String = ""
    /**
     * An ObservableField, so data-bound views refresh when loading changes.
     */
    val loading = ObservableField(false)
    private var checked = false

    fun isChecked() = checked

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }
}
