package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 图像增强onCompletion执行的操作
 */
suspend fun ImageEnhancementCompletionHandler(collector: FlowCollector<Result2<String>>, e: Throwable?) {
}
