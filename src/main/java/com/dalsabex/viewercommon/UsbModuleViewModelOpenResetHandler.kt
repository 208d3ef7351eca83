/*
 * On an exception in the open flow, posts an empty string to the serial-number holder, overwriting
 * any text posted there, such as the loading placeholder.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

internal class UsbModuleViewModelOpenResetHandler(private val viewModel: UsbModuleViewModel) {
    suspend fun FlowCollector<Result2<String>>.handle(exception: Throwable) {
        UsbModuleViewModel.readSerialNumber(viewModel).postValue("")
    }
}
