package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Nothing is emitted on error; the completion handler still clears loading text.
 */
suspend fun ThermometryBasicErrorHandler(
    collector: FlowCollector<Result2<String>>,
    error: Throwable
) {

}
