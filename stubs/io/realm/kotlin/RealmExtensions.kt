// Stand-in for Realm Java's Kotlin extensions (io.realm.kotlin, see ../Realm.kt): where<T>() and toFlow().
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

inline fun <reified T : RealmObject> Realm.where(): RealmQuery<T> = this.where(T::class.java)

/** Emits the results now and again, read afresh, after every commit. */
fun <T : RealmObject> RealmResults<T>.toFlow(): Flow<RealmResults<T>> = realm.store.changes.map { reload() }

/** Emits the object now and after every commit; null once it was deleted. Unmanaged objects are emitted once. */
fun <T : RealmObject> T?.toFlow(): Flow<T?> {
    val obj = this ?: return flowOf(null)
    val store = obj.realmStore ?: return flowOf(obj)
    // Emits the live object, not the frozen copy that Realm's own flow emits.
    return store.changes.map { if (obj.isValid) obj else null }
}
