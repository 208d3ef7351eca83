/*
 * Forwards each module-info result unchanged to the holder returned by
 * UsbModuleViewModel.readModuleInfo, so observers receive whatever Result2 the flow emitted.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.viewercommon.resource.Result2

internal class UsbModuleViewModelGetInfoCollector(private val viewModel: UsbModuleViewModel) {
    suspend operator fun invoke(value: Result2<UsbModuleInfo>) {
        UsbModuleViewModel.readModuleInfo(viewModel).postValue(value)
    }
}
