/*
 * Error hook for the stop-stream-preview flow; takes a non-null throwable, does nothing.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

suspend fun stopStreamPreviewErrorHandler(
    collector: FlowCollector<Result2<String>>,
    throwable: Throwable,
) {

}
