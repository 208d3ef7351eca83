/*
 * Holds a mutable list of warranty history entries and an expanded flag as ViewModel state.
 */
package com.hikvision.b_sight_setting.viewmodel

import androidx.lifecycle.ViewModel
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.WarrantyHistory

class WarrantyViewModel : ViewModel() {
    val warrantyHistoryList = mutableListOf<WarrantyHistory>()
    //辅助判断是否展开
    var isExpanded = false
}
