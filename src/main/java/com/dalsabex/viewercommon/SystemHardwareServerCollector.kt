/*
 * Posts each ChannelState result, still wrapped in Result2, to the view model's statusText through
 * postValue.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.model.ChannelState
import com.dalsabex.viewercommon.resource.Result2

class SystemHardwareServerCollector(private val viewModel: UsbModuleViewModel) : suspend (Result2<ChannelState>) -> Unit {
    override suspend fun invoke(value: Result2<ChannelState>) {
        viewModel.statusText.postValue(value)
    }
}
