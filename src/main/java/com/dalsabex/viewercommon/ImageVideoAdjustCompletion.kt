/*
 * Matches a Flow onCompletion action for ModeState results: the collector plus a cause that is
 * null when the flow ended normally.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.model.ModeState
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

class ImageVideoAdjustCompletion : suspend (FlowCollector<Result2<ModeState>>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result2<ModeState>>, cause: Throwable?) {
    }
}
