/*
 * Keeps one process-wide list of the fragments alive in any activity whose lifecycle carries the
 * private observer. When such an activity is created, the observer registers one shared
 * FragmentCallbacks instance with its fragment manager and unregisters it on destroy. The
 * callbacks add a fragment once it is created and drop it when it is destroyed. The other
 * overrides only forward to the base class. The list is shared across activities and kept in a
 * Vector, whose methods are synchronized.
 */
package com.dalsabex.viewer.manager

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.Vector

/**
 * @property fragments Vector<Fragment>
 * @property callbacks FragmentCallbacks
 * @property defaultLifecycleObserver DefaultLifecycleObserver
 */
object FragLifecycleManager {

    /**
     * Holds each live fragment at most once. Fragment's equals compares identity, so two instances
     * of one fragment class are separate entries.
     */
    private val fragments = Vector<Fragment>()

    private class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

        override fun onFragmentPreAttached(
            fm: FragmentManager,
            f: Fragment,
            context: Context
        ) {
            super.onFragmentPreAttached(fm, f, context)
            "onFragmentPreAttached: $f" +
                    " context $context"
        }

        override fun onFragmentAttached(
            fm: FragmentManager,
            f: Fragment,
            context: Context
        ) {
            super.onFragmentAttached(fm, f, context)
            "onFragmentAttached: $f context $context"
        }

        override fun onFragmentPreCreated(
            fm: FragmentManager,
            f: Fragment,
            savedInstanceState: Bundle?
        ) {
            super.onFragmentPreCreated(fm, f, savedInstanceState)
            "onFragmentPreCreated: $f"
        }

        override fun onFragmentCreated(
            fm: FragmentManager,
            f: Fragment,
            savedInstanceState: Bundle?
        ) {
            super.onFragmentCreated(fm, f, savedInstanceState)
            "onFragmentCreated: $f"
            // Skips a fragment already listed, so a repeated created event for the same instance
            // adds no duplicate.
            if (!fragments.contains(f)) {
                fragments.add(f)
            }
        }

        override fun onFragmentActivityCreated(
            fm: FragmentManager,
            f: Fragment,
            savedInstanceState: Bundle?
        ) {
            super.onFragmentActivityCreated(fm, f, savedInstanceState)
            "onFragmentActivityCreated: $f"
        }

        override fun onFragmentViewCreated(
            fm: FragmentManager,
            f: Fragment,
            v: View,
            savedInstanceState: Bundle?
        ) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState)
            "onFragmentViewCreated: $f"
        }

        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
            super.onFragmentStarted(fm, f)
            "onFragmentStarted: $f"
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            "onFragmentResumed: $f"
        }

        override fun onFragmentSaveInstanceState(
            fm: FragmentManager,
            f: Fragment,
            outState: Bundle
        ) {
            super.onFragmentSaveInstanceState(fm, f, outState)
            "onFragmentSaveInstanceState: $f"
        }

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            super.onFragmentPaused(fm, f)
            "onFragmentPaused: $f"
        }

        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
            super.onFragmentStopped(fm, f)
            "onFragmentStopped: $f"
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentViewDestroyed(fm, f)
            "onFragmentViewDestroyed: $f"
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentDestroyed(fm, f)
            "onFragmentDestroyed: $f"
            // Removing a fragment that was never added leaves the list unchanged.
            fragments.remove(f)
        }

        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
            super.onFragmentDetached(fm, f)
            "onFragmentDetached: $f"
        }
    }

    /**
     * One instance serves every activity, so the unregister call, which matches by instance,
     * removes exactly what onCreate registered.
     */
    private val callbacks = FragmentCallbacks()

    /**
     * Expects to be added to a FragmentActivity's lifecycle; any other owner makes the casts in
     * onCreate and onDestroy throw ClassCastException.
     */
    private val defaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            val activity = owner as FragmentActivity
            val context = owner as Context
            // Passing true also reports fragments nested at any depth under this manager's
            // fragments, so child fragments enter the list too.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                callbacks, true
            )
        }

        override fun onDestroy(owner: LifecycleOwner) {
            val activity = owner as FragmentActivity
            val context = owner as Context
            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(
                callbacks
            )
        }
    }
}
