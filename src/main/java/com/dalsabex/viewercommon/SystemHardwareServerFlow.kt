/*
 * Matches a flow builder block for ChannelState results; it receives the collector that emitted
 * values go to.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.model.ChannelState
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

class SystemHardwareServerFlow : suspend (FlowCollector<Result2<ChannelState>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result2<ChannelState>>) {

    }


}
