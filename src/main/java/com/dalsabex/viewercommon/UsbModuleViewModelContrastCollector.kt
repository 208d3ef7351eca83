/*
 * Forwards each contrast result unchanged to the holder returned by
 * UsbModuleViewModel.readIpAddress, through postValue.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2

internal class UsbModuleViewModelContrastCollector(private val viewModel: UsbModuleViewModel) {
    suspend operator fun invoke(value: Result2<String>) {
        UsbModuleViewModel.readIpAddress(viewModel).postValue(value)
    }
}
