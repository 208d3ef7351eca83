// Stand-in for Firebase Cloud Messaging's RemoteMessage (Google Maven only): the message's bundle read as its sender,
// its data payload (the keys that are not the service's own) and its notification part ("gcm.n.body").
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {
    val from: String? get() = bundle.getString("from")

    val data: Map<String, String>
        get() = bundle.keySet().filterNot { it == "from" || it.startsWith("gcm.") || it.startsWith("google.") }
            .associateWith { "${bundle.get(it)}" }

    val notification: Notification? get() = bundle.getString("gcm.n.body")?.let { Notification(it) }

    /**
     * Body only here; Firebase's Notification also carries the title, icon, channel and more.
     */
    class Notification(val body: String?)
}
