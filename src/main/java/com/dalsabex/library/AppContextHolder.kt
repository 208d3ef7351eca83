package com.dalsabex.library

import android.content.Context

/**
 * 获取 Application 的 Context
 */
object AppContextHolder {

	private lateinit var appContext: Context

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
