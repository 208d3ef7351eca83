/*
 * Collector hook for the stop-stream-preview flow; its body emits no values.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

suspend fun stopStreamPreviewCollector(collector: FlowCollector<Result2<String>>) {

}
