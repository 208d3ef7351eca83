/*
 * Fragment extensions over the NavController: navigate to a deep-link string, optionally popping
 * the current entry first, or only pop the back stack.
 */
package com.dalsabex.viewercommon.navigation

import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

fun Fragment.navigate(deepLink:String,popBackStack:Boolean = false,options: NavOptions? = null) =
    findNavController().run {
        // The pop runs before navigating.
        if(popBackStack) popBackStack()
        navigate(deepLink.toUri(),options)
    }

fun Fragment.popBackStack2() = findNavController().popBackStack()

// Performs no checks.
fun Fragment.validateFragment() {
}
