/*
 * Does the same deep-link navigation as the fragment version, but finds the NavController from a
 * View.
 */
package com.dalsabex.viewercommon.navigation

import android.view.View
import androidx.core.net.toUri
import androidx.navigation.NavOptions
import androidx.navigation.findNavController

fun View.navigate(deepLink:String,popBackStack:Boolean = false,options: NavOptions? = null) {
    findNavController().run {
       // The pop comes before navigate.
       if(popBackStack) popBackStack()
        navigate(deepLink.toUri(),options)
    }
}
