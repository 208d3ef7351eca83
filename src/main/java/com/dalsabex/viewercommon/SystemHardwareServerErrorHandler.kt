/*
 * Matches a Flow catch action for ChannelState results: the collector plus the non-null Throwable
 * that the upstream flow threw.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.model.ChannelState
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

class SystemHardwareServerErrorHandler : suspend (FlowCollector<Result2<ChannelState>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result2<ChannelState>>, cause: Throwable) {
    }
}
