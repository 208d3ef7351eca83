package com.dalsabex.viewer

import com.dalsabex.viewercommon.ViewerSettings

object ViewerConfig {
    private val retryCount: Long = 2
    // Two hours when enabled, otherwise two minutes
    private val timeoutMillis: Long =
        if (ViewerSettings.isDefaultEnabled) 7_200_000L else 120_000L

    fun getTimeoutMillis() = this.timeoutMillis
}
