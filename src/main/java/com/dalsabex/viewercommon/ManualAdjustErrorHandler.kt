package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 手动调温数据onError执行的动作
 */
suspend fun ManualAdjustErrorHandler(collector: FlowCollector<Result2<String>>, e: Throwable) {

}
