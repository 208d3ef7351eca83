/*
 * Completion hook for the stop-stream-preview flow; takes a nullable throwable and does nothing.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

suspend fun stopStreamPreviewCompletionHandler(
    collector: FlowCollector<Result2<String>>,
    throwable: Throwable?,
) {

}
