/*
 * Holds the selected warranty device and its history for a detail screen; both start null until a
 * caller assigns them.
 */
package com.hikvision.b_sight_setting.viewmodel

import androidx.lifecycle.ViewModel
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.WarrantyHistory

class WarrantyDetailViewModel : ViewModel() {

    var device: RemoteWarrantyDevice? = null

    var history: WarrantyHistory? = null
}
