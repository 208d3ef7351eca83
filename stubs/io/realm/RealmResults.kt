// Stand-in for Realm Java's io.realm.RealmResults (see Realm.kt): the objects a query found, read again by toFlow on each commit.
package io.realm

class RealmResults<E : RealmObject> internal constructor(
        internal val realm: Realm,
        private val clazz: Class<E>,
        internal val loader: () -> List<E>
) : AbstractList<E>() {
    /**
     * A snapshot read once, unlike Realm's results, which update themselves after commits on a
     * looper thread.
     */
    private val items = loader().toMutableList()

    override val size: Int
        get() = items.size

    override fun get(index: Int): E = items[index]

    fun sort(fieldName: String, sortOrder: Sort): RealmResults<E> =
            RealmResults(realm, clazz) { RealmQuery.sorted(loader(), clazz, fieldName, sortOrder) }

    /** Deletes the object at [location] from the Realm (inside a write transaction) and from these results. */
    fun deleteFromRealm(location: Int) {
        realm.store.delete(items[location])
        items.removeAt(location)
    }

    internal fun reload() = RealmResults(realm, clazz, loader)
}
