/*
 * Forwards each brightness result unchanged to the holder returned by
 * UsbModuleViewModel.readToastMessage, through postValue.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2

internal class UsbModuleViewModelBrightNessCollector(private val viewModel: UsbModuleViewModel) {
    suspend operator fun invoke(value: Result2<String>) {
        UsbModuleViewModel.readToastMessage(viewModel).postValue(value)
    }
}
