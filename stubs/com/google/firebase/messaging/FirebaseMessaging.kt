// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (Google Maven only): with no push server here, the
// registration token is one random id made on first request and kept for the process.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseMessaging private constructor() {
    /**
     * A random UUID here, where Firebase gets the registration token from its servers.
     */
    private val tokenValue by lazy { UUID.randomUUID().toString() }

    val token: Task<String> get() = Task(tokenValue, null)

    companion object {
        @JvmStatic val instance: FirebaseMessaging by lazy { FirebaseMessaging() }
    }
}
