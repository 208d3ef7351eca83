/*
 * Exception handler for the module-info flow that emits no fallback value and changes no
 * view-model state.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

internal class UsbModuleViewModelGetInfoErrorHandler {
    suspend fun FlowCollector<Result2<UsbModuleInfo>>.handle(exception: Throwable) {
        // do nothing
    }
}
