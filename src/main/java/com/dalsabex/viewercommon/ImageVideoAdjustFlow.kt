/*
 * Matches a flow builder block for ModeState results; it receives the collector that emitted
 * values go to.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.model.ModeState
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

class ImageVideoAdjustFlow : suspend (FlowCollector<Result2<ModeState>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result2<ModeState>>) {

    }


}
