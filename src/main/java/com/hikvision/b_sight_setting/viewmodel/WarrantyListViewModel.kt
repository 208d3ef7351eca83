/*
 * Holds a private warranty device list, backed by an empty ArrayList, and a private loading flag
 * that starts false.
 */
package com.hikvision.b_sight_setting.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice
import java.util.ArrayList

class WarrantyListViewModel : ViewModel() {

    private val warrantyDevices: List<RemoteWarrantyDevice> = ArrayList()

    private val loading: ObservableField<Boolean> = ObservableField(false)
}
