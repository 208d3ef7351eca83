package hik.common.sight.businesscommon

import android.app.Application
import h.d.a.b
import h.d.a.f_2
import hik.common.sight.businesscommon.utils.isAgreePrivacy

class Analytics {
    companion object {
        /**
         * @param eventName:string
         */
        fun trackEvent(eventName:String) {
            // Calls made before privacy consent are dropped, not queued.
            if (isAgreePrivacy()) {
                b.c(eventName)
            }
        }

        fun recordEvent(eventName:String, content : HashMap<String, String>) {
            b.d(eventName, content)
        }

        fun trackEventEnd(eventName:String) {
            if (isAgreePrivacy()) {
                b.e(eventName)
            }
        }
        /**
         * @param eventName:string
         * @param params: 参数
         */
        fun trackEventWithParams(eventName: String, params: HashMap<String, String>) {
            if (isAgreePrivacy()) {
                b.f(eventName,params)
            }
        }

        fun trackEventWithParamsAndSwitch(eventName: String, params: HashMap<String, String>,  isSwitch:Boolean) {
            if (isAgreePrivacy()) {
                b.g(eventName,params,isSwitch)
            }
        }

        fun trackEventWithFlag(eventName: String, flag: Boolean) {
            if (isAgreePrivacy()) {
                b.h(eventName, flag)
            }
        }
        fun initAnalytics(application: Application) {
            b.a()
                .c(false)
                .b(true)
                .d(true)
                .e(2)
                .f(f_2.d)
                .a(application, "YOUR_ANALYTICS_API_KEY")

        }
    }
}
