// Stand-in for the analytics SDK's performance-metric flags (com.flurry.android, read as h.d.a.f_2.d in Analytics.kt).
package com.flurry.android

object FlurryPerformance {
    const val ALL = 3
}
