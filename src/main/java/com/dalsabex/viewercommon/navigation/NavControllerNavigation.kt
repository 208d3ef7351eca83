/*
 * Lets a deep-link string drive a NavController: the string is parsed into a Uri and navigated to,
 * optionally after the current entry is popped; navigateByUri does the same as a plain function.
 */
package com.dalsabex.viewercommon.navigation

import androidx.core.net.toUri
import androidx.navigation.NavController
import androidx.navigation.NavOptions

fun NavController.navigate(deepLink:String,popBackStack:Boolean = false,options: NavOptions? = null){
    // Pop first so the new destination replaces the current one.
    if(popBackStack)  popBackStack()
    navigate(deepLink.toUri(),options)
}

fun navigateByUri(navController: NavController, deepLink: String, popBackStack: Boolean = false, options: NavOptions? = null) =
    navController.navigate(deepLink, popBackStack, options)
