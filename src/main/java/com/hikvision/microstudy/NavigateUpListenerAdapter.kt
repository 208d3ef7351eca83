/*
 * Lets a lambda serve where the navigation library expects a fallback up listener.
 */
package com.hikvision.microstudy

import androidx.navigation.ui.AppBarConfiguration

/**
 * A [AppBarConfiguration.OnNavigateUpListener] that adapts a Kotlin function to a callback.
 */
class NavigateUpListenerAdapter(private val callback: () -> Boolean) :
    AppBarConfiguration.OnNavigateUpListener {
    /**
     * Passes the lambda's result through unchanged; true means the up press was handled.
     */
    override fun onNavigateUp(): Boolean = callback()
}
