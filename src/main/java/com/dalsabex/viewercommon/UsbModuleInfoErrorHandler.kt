/*
 * Matches a Flow catch action for UsbModuleInfo results: the collector plus the non-null Throwable
 * that the upstream flow threw.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

class UsbModuleInfoErrorHandler : suspend (FlowCollector<Result2<UsbModuleInfo>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result2<UsbModuleInfo>>, cause: Throwable) {
    }


}
