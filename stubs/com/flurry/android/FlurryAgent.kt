// Stand-in for the analytics SDK (com.flurry.android, read as h.d.a.b / h.d.a.f_2 in Analytics.kt): a plain stand-in that records nothing and sends nothing anywhere.
package com.flurry.android

import android.content.Context

/**
 * Every call does nothing here: events are neither recorded nor uploaded, unlike the real agent.
 */
object FlurryAgent {
    class Builder {
        fun withLogEnabled(logEnabled: Boolean) = this

        fun withCaptureUncaughtExceptions(captureExceptions: Boolean) = this

        fun withIncludeBackgroundSessionsInMetrics(include: Boolean) = this

        fun withLogLevel(logLevel: Int) = this

        fun withPerformanceMetrics(performanceMetrics: Int) = this

        fun build(context: Context, apiKey: String) {
        }
    }

    @JvmStatic
    fun logEvent(eventId: String) {
    }

    @JvmStatic
    fun logEvent(eventId: String, parameters: Map<String, String>) {
    }

    @JvmStatic
    fun logEvent(eventId: String, timed: Boolean) {
    }

    @JvmStatic
    fun logEvent(eventId: String, parameters: Map<String, String>, timed: Boolean) {
    }

    @JvmStatic
    fun endTimedEvent(eventId: String) {
    }

    @JvmStatic
    fun endTimedEvent(eventId: String, parameters: Map<String, String>) {
    }
}
