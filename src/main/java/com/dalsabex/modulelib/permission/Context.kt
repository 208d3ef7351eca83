/*
 * Finds a Context for a lifecycle owner: an activity is its own context, a fragment gives its
 * attached context, and any other owner gives null.
 */
package com.dalsabex.modulelib.permission

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

/**
 * Null for any other owner; requireContext throws if the fragment is not attached.
 */
fun LifecycleOwner.findContext(): Context? {
    return when (this) {
        is FragmentActivity -> this
        is Fragment -> requireContext()
        else -> null
    }
}
