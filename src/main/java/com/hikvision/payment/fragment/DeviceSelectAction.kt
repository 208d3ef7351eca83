/*
 * Handles a device pick: stores its camera devid in the fragment, refetches that device's plans,
 * marks only the equal device as selected, then refreshes the title and subtitle text.
 */
package com.hikvision.payment.fragment

import com.hikvision.payment.bean.Device

class DeviceSelectAction(private val fragment: MembershipFragment) : (Device) -> Unit {

    override fun invoke(d: Device) {
        fragment.devId = d.cameraInfo.devid
        fragment.accountViewModel.fetchDevicePlans(fragment.requireActivity(), fragment.devId.toString())
        fragment.viewModel.selectedDevice.set(d)
        fragment.viewModel.deviceList.onEach { device ->
            device.isSelected = d == device
        }

        fragment.bindPriceText()
    }
}
