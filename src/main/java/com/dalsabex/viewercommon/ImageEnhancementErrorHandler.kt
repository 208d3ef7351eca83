package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 图像增强onError执行的操作
 */
suspend fun ImageEnhancementErrorHandler(collector: FlowCollector<Result2<String>>, e: Throwable) {

}
