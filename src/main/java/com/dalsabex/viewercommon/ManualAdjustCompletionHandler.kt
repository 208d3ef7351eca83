package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 手动调温数据onCompletion执行的动作
 */
suspend fun ManualAdjustCompletionHandler(collector: FlowCollector<Result2<String>>, e: Throwable?) {

}
