/*
 * Enhancement producer whose body emits no values into its collector.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

internal class UsbModuleViewModelEnhancementProducer {
    suspend fun FlowCollector<Result2<String>>.invoke() {

    }
}
