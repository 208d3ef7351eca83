/*
 * Reads the localized R.string.Loading text through AppContextHolder and posts it to the
 * serial-number holder as a placeholder, while emitting nothing into the collector itself.
 */
package com.dalsabex.viewercommon

import com.dalsabex.library.AppContextHolder
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

internal class UsbModuleViewModelOpenLoadingProducer(private val viewModel: UsbModuleViewModel) {
    suspend operator fun FlowCollector<Result2<String>>.invoke() {
        val loadingText = AppContextHolder.getAppContext().getString(R.string.Loading)
        UsbModuleViewModel.readSerialNumber(viewModel).postValue(loadingText)
    }
}
