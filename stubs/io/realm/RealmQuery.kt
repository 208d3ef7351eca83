// Stand-in for Realm Java's io.realm.RealmQuery (see Realm.kt): conditions and sort over a model's fields, read by reflection.
package io.realm

class RealmQuery<E : RealmObject> internal constructor(private val realm: Realm, private val clazz: Class<E>) {
    private val conditions = ArrayList<(E) -> Boolean>()
    private var sortField: String? = null
    private var sortOrder = Sort.ASCENDING

    private fun condition(fieldName: String, test: (Any?) -> Boolean): RealmQuery<E> {
        val field = RealmStore.field(clazz, fieldName)
        conditions.add { test(field.get(it)) }
        return this
    }

    fun equalTo(fieldName: String, value: String?) = condition(fieldName) { it == value }

    fun equalTo(fieldName: String, value: Int?) = condition(fieldName) { sameValue(it, value) }

    fun equalTo(fieldName: String, value: Long?) = condition(fieldName) { sameValue(it, value) }

    fun equalTo(fieldName: String, value: Boolean?) = condition(fieldName) { it == value }

    fun greaterThanOrEqualTo(fieldName: String, value: Long) = condition(fieldName) { (it as Number?)?.toLong()?.let { v -> v >= value } ?: false }

    fun sort(fieldName: String, sortOrder: Sort): RealmQuery<E> {
        RealmStore.field(clazz, fieldName)
        sortField = fieldName
        this.sortOrder = sortOrder
        return this
    }

    fun findAll(): RealmResults<E> = RealmResults(realm, clazz) {
        val found = realm.store.objects(clazz).filter { obj -> conditions.all { it(obj) } }
        sortField?.let { sorted(found, clazz, it, sortOrder) } ?: found
    }

    /** Loaded at once here; the results are the same as [findAll]'s. */
    fun findAllAsync(): RealmResults<E> = findAll()

    fun findFirst(): E? = findAll().firstOrNull()

    private fun sameValue(a: Any?, b: Number?) = if (a == null || b == null) a == b else (a as Number).toLong() == b.toLong()

    internal companion object {
        fun <E> sorted(items: List<E>, clazz: Class<*>, fieldName: String, order: Sort): List<E> {
            val field = RealmStore.field(clazz, fieldName)
            @Suppress("UNCHECKED_CAST")
            val byField = compareBy<E, Comparable<Any>?>(nullsFirst()) { field.get(it) as Comparable<Any>? }
            return items.sortedWith(if (order == Sort.ASCENDING) byField else byField.reversed())
        }
    }
}
