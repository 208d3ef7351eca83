package com.dalsabex.library

import android.content.Context

/**
 * 获取 Application 的 Context
 */
object AppContextHolder {

	// Kotlin callers read the property, Java and older callers call getAppContext().
	@get:JvmName("appContext")
	lateinit var appContext: Context
		private set

	@JvmStatic
	fun init(context: Context) {
		// Keeps the application context, so no Activity is held by this object.
		appContext = context.applicationContext
	}

	@JvmStatic
	fun getAppContext(): Context {
		return appContext
	}
}

/**
 * Top-level shortcut for [AppContextHolder.getAppContext].
 */
fun getAppContext(): Context = AppContextHolder.getAppContext()
