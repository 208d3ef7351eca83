package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 视频增强onError执行的操作
 */
suspend fun VideoAdjustErrorHandler(collector: FlowCollector<Result2<String>>, e: Throwable) {

}
