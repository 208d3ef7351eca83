// Stand-in for Realm Java's io.realm.RealmObject (see Realm.kt): the base of the stored models.
package io.realm

abstract class RealmObject {
    @Transient
    internal var realmStore: RealmStore? = null

    /**
     * Only deletion clears validity here; Realm also reports false once the object's Realm is
     * closed.
     */
    @Transient
    internal var removed = false

    /** False once the object was deleted from its Realm; unmanaged objects are always valid. */
    val isValid: Boolean
        get() = !removed
}
