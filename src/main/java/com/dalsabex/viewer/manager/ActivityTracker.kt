/*
 * Keeps a process-wide list of live activities and a count of started ones by registering
 * lifecycle callbacks on the Application, and reports app-level transitions to one listener.
 * register must run before the counts and list mean anything. Each call to register replaces the
 * listener and adds another set of callbacks. Created activities are added to the list and
 * destroyed ones removed, while onStart and onStop move the started count up and down. The
 * listener is told when the app comes to the foreground, goes to the background, or loses its last
 * activity.
 */
package com.dalsabex.viewer.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Vector

object ActivityTracker {
    // 重要：使用Vector保证线程安全集合
    private val activities = Vector<Activity>()

    /**
     * Only one listener is held; register overwrites it and clearListener drops it, and every
     * callback null-checks it before use.
     */
    private var listener: AppStateListener? = null

    // app状态监听。
    // 注意，这套机制只实现的最基本的功能，对于多进程的情况，这种监听，并不能够准确运作。
    interface AppStateListener {
        fun onAllActivitiesGone()
        fun onForeground()
        fun onBackground()
    }

    /**
     * Number of activities currently between onStart and onStop.
     */
    private var startedCount = 0

    @JvmStatic
    fun register(application: Application, listener: AppStateListener?) {
        this.listener = listener

        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                "$activity onActivityCreated: "
                // Guards against adding the same activity twice if onActivityCreated is delivered
                // again for it.
                if (!activities.contains(activity)) {
                    activities.add(activity)
                }
            }

            override fun onActivityStarted(activity: Activity) {
                "$activity onActivityStarted: "
                ++startedCount
                // Fires only on the 0 to 1 transition. When one activity opens another, the new
                // one is started before the old one is stopped, so the count passes through 2 and
                // no extra foreground or background event is sent.
                if (isForeground()) {
                    this@ActivityTracker.listener?.onForeground()
                }
            }

            override fun onActivityResumed(activity: Activity) {
                "$activity onActivityResumed: "
            }

            override fun onActivityPaused(activity: Activity) {
                "$activity onActivityPaused: "
            }

            override fun onActivityStopped(activity: Activity) {
                "$activity onActivityStopped: "
                --startedCount
                // Fires when the last started activity stops, e.g. count 1 to 0 after pressing
                // Home.
                if (isStopped()) {
                    this@ActivityTracker.listener?.onBackground()
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {
                "$activity onActivityDestroyed: "
                activities.remove(activity)
                // Counts only activities seen in onActivityCreated since register, so activities
                // created earlier are never in the list.
                if (activities.isEmpty()) {
                    this@ActivityTracker.listener?.onAllActivitiesGone()
                }
            }

            override fun onActivityPreDestroyed(activity: Activity) {
                "$activity onActivityPreDestroyed: "
            }
        })
    }

    @Synchronized
    fun isStopped() = startedCount == 0

    @Synchronized
    fun isForeground() = startedCount == 1

    fun clearListener() {
        listener = null
    }
}
