/*
 * Matches a Flow catch action for ModeState results: the collector plus the non-null Throwable
 * that the upstream flow threw.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.model.ModeState
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

class ImageVideoAdjustErrorHandler : suspend (FlowCollector<Result2<ModeState>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result2<ModeState>>, cause: Throwable) {
    }
}
