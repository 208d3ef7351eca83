/*
 * Failure handler for the brightness flow: on any exception it emits nothing and leaves view-model
 * state as it was.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

internal class UsbModuleViewModelBrightNessFailureHandler {
    suspend fun FlowCollector<Result2<String>>.handle(exception: Throwable) {
        // do nothing
    }
}
