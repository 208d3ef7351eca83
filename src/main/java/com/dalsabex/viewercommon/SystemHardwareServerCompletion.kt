/*
 * Matches a Flow onCompletion action for ChannelState results: the collector plus a cause that is
 * null when the flow ended normally.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.model.ChannelState
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

class SystemHardwareServerCompletion : suspend (FlowCollector<Result2<ChannelState>>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result2<ChannelState>>, cause: Throwable?) {
    }
}
