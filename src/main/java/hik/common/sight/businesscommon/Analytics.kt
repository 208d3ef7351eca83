/*
 * Static wrappers around the Flurry agent, imported as b. Each logging call runs only when
 * isAgreePrivacy() returns true; otherwise the event is dropped. initAnalytics builds the agent
 * with logging off, uncaught-exception capture on, background sessions counted and all performance
 * metrics enabled.
 */
package hik.common.sight.businesscommon

import android.app.Application
import com.flurry.android.FlurryAgent as b
import com.flurry.android.FlurryPerformance
import hik.common.sight.businesscommon.utils.isAgreePrivacy

class Analytics {
    companion object {
        /**
         * instance returns the companion object itself, so Analytics.instance.trackEvent(...) and
         * Analytics.trackEvent(...) reach the same methods.
         */
        val instance get() = this

        /**
         * This two-argument overload only forwards to trackEventWithParams, so both share the same
         * privacy check.
         */
        fun trackEvent(eventName: String, params: HashMap<String, String>) = trackEventWithParams(eventName, params)

        fun endEvent(eventName: String) = trackEventEnd(eventName)

        /**
         * @param eventName:string
         */
        fun trackEvent(eventName:String) {
            if (isAgreePrivacy()) {
                b.logEvent(eventName)
            }
        }

        /**
         * This ends a timed event and attaches content as its parameters; it does not start an
         * event.
         */
        fun recordEvent(eventName:String, content : HashMap<String, String>) {
            if (isAgreePrivacy()) {
                b.endTimedEvent(eventName, content)
            }
        }

        fun trackEventEnd(eventName:String) {
            if (isAgreePrivacy()) {
                b.endTimedEvent(eventName)
            }
        }
        /**
         * @param eventName:string
         * @param params: 参数
         */
        fun trackEventWithParams(eventName: String, params: HashMap<String, String>) {
            if (isAgreePrivacy()) {
                b.logEvent(eventName,params)
            }
        }

        fun trackEventWithParamsAndSwitch(eventName: String, params: HashMap<String, String>,  isSwitch:Boolean) {
            if (isAgreePrivacy()) {
                b.logEvent(eventName,params,isSwitch)
            }
        }

        fun trackEventWithFlag(eventName: String, flag: Boolean) {
            if (isAgreePrivacy()) {
                b.logEvent(eventName, flag)
            }
        }
        fun initAnalytics(application: Application) {
            b.Builder()
                .withLogEnabled(false)
                .withCaptureUncaughtExceptions(true)
                .withIncludeBackgroundSessionsInMetrics(true)
                .withLogLevel(2)
                .withPerformanceMetrics(FlurryPerformance.ALL)
                .build(application, "YOUR_ANALYTICS_API_KEY")

        }
    }
}
