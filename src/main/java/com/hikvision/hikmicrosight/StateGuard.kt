/*
 * Records which named synchronous calls are in progress on which owners, as a set of (name,
 * identity hash) pairs; begin adds a pair and end removes it.
 */
package com.hikvision.hikmicrosight

/**
 * Marks a synchronous call that is in progress on an owner, so that code running inside it (for
 * example a fragment callback during back handling) can ask whether it is.
 */
object StateGuard {
    /**
     * Keyed by identity hash, so equal but distinct owners count separately. A repeated begin for
     * the same pair adds nothing, and one end clears it.
     */
    private val running = HashSet<Pair<String, Int>>()

    fun beginOfSynchronousMethodCall(name: String, owner: Any) {
        running.add(name to System.identityHashCode(owner))
    }

    fun endOfSynchronousMethodCall(name: String, owner: Any) {
        running.remove(name to System.identityHashCode(owner))
    }
}
