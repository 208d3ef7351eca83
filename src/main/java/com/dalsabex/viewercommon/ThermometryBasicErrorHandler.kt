/*
 * Matches a Flow catch action for HotspotInfo results; a top-level function with the same name
 * handles String results.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.model.HotspotInfo
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

class ThermometryBasicErrorHandler : suspend (FlowCollector<Result2<HotspotInfo>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result2<HotspotInfo>>, cause: Throwable) {
    }
}

/**
 * Calls with two arguments resolve to this function, and calls with no arguments build the class.
 */
suspend fun ThermometryBasicErrorHandler(
    collector: FlowCollector<Result2<String>>,
    error: Throwable
) {

}
