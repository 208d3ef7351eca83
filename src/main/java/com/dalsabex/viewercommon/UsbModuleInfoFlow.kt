/*
 * Matches a flow builder block for UsbModuleInfo results; it receives the collector that emitted
 * values go to.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

class UsbModuleInfoFlow : suspend (FlowCollector<Result2<UsbModuleInfo>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result2<UsbModuleInfo>>) {

    }
}
