/*
 * Matches a flow builder block for HotspotInfo results; it receives the collector that emitted
 * values go to.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.model.HotspotInfo
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

class ThermometryBasicFlow : suspend (FlowCollector<Result2<HotspotInfo>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result2<HotspotInfo>>) {

    }


}
