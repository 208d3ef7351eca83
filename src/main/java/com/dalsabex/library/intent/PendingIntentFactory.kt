/*
 * Builds a broadcast PendingIntent for an action, choosing the intent and flags by API level.
 */
package com.dalsabex.library.intent

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

object PendingIntentFactory {
	fun createBroadcastPendingIntent(context: Context, action: String): PendingIntent {
		// API 31 and later require a mutability flag, so the intent is mutable and restricted to
		// this app's package.
		return if (Build.VERSION.SDK_INT >= 31) {
			PendingIntent.getBroadcast(
					context,
					0,
					Intent(action).setPackage(context.packageName),
					// FLAG_MUTABLE 模式只针对 Android S
					PendingIntent.FLAG_MUTABLE
			)
		} else {
			// Request code 0 means calls with the same action share one PendingIntent.
			PendingIntent.getBroadcast(
					context,
					0,
					Intent(action),
					0
			)
		}
	}
}
