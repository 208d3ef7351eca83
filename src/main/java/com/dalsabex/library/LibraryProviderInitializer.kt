/*
 * Hooks into androidx App Startup to store the application context in AppContextHolder and return
 * that holder.
 */
package com.dalsabex.library

import android.content.Context
import androidx.startup.Initializer

class LibraryProviderInitializer : Initializer<AppContextHolder> {
	override fun create(context: Context): AppContextHolder {
		AppContextHolder.init(context)
		return AppContextHolder
	}

	/**
	 * No other initializer has to run first.
	 */
	override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
