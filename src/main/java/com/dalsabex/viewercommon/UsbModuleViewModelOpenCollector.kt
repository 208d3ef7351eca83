/*
 * Forwards each open result unchanged to the holder returned by
 * UsbModuleViewModel.readFirmwareVersion, through postValue.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2

internal class UsbModuleViewModelOpenCollector(private val viewModel: UsbModuleViewModel) {
    suspend operator fun invoke(value: Result2<String>) {
        UsbModuleViewModel.readFirmwareVersion(viewModel).postValue(value)
    }
}
