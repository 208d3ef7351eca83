package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 手动调温数据onstart执行的动作
 */
suspend fun ManualAdjustSource(collector: FlowCollector<Result2<String>>) {
}
