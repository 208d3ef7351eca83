package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 视频增强onStart执行的操作
 */
suspend fun VideoAdjustSource(collector: FlowCollector<Result2<String>>) {
}
