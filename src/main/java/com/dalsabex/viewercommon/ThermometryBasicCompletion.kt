/*
 * Matches a Flow onCompletion action for HotspotInfo results: the collector plus a cause that is
 * null when the flow ended normally.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.model.HotspotInfo
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

class ThermometryBasicCompletion : suspend (FlowCollector<Result2<HotspotInfo>>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result2<HotspotInfo>>, cause: Throwable?) {
    }
}
