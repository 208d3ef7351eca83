/*
 * Exception handler for the open flow that emits nothing and changes no view-model state.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

internal class UsbModuleViewModelOpenErrorHandler {
    suspend fun FlowCollector<Result2<String>>.handle(exception: Throwable) {
        // do nothing
    }
}
