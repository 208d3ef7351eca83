/*
 * Posts each HotspotInfo result, kept as Result2, to the holder that readThermometryBasic returns,
 * looking that holder up again on every call.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.model.HotspotInfo
import com.dalsabex.viewercommon.resource.Result2

class ThermometryBasicCollector(private val viewModel: UsbModuleViewModel) : suspend (Result2<HotspotInfo>) -> Unit {
    override suspend fun invoke(value: Result2<HotspotInfo>) {
        // Each HotspotInfo result replaces the previous thermometry value.
        UsbModuleViewModel.readThermometryBasic(viewModel).postValue(value)
    }
}
