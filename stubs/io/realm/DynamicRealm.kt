// Stand-in for Realm Java's io.realm.DynamicRealm (see Realm.kt): the schema and raw rows a RealmMigration edits.
package io.realm

import com.google.gson.JsonNull
import com.google.gson.JsonObject

class DynamicRealm internal constructor(store: RealmStore) {
    val schema = RealmSchema(store)
}

class RealmSchema internal constructor(private val store: RealmStore) {
    fun get(className: String): RealmObjectSchema? = store.tables[className]?.let { RealmObjectSchema(className, it) }

    fun create(className: String): RealmObjectSchema {
        require(className !in store.tables) { "Class already exists: $className" }
        return RealmObjectSchema(className, Table(ArrayList(), ArrayList()).also { store.tables[className] = it })
    }
}

class RealmObjectSchema internal constructor(private val className: String, private val table: Table) {
    fun interface Function {
        fun apply(obj: DynamicRealmObject)
    }

    /** Adds the field to every row, at 0, false or "" when required or primitive, else null. */
    fun addField(fieldName: String, fieldType: Class<*>, vararg attributes: FieldAttribute): RealmObjectSchema {
        require(fieldName !in table.fields) { "Field already exists in '$className': $fieldName" }
        val required = fieldType.isPrimitive || FieldAttribute.REQUIRED in attributes || FieldAttribute.PRIMARY_KEY in attributes
        table.fields.add(fieldName)
        rows().forEach { row ->
            when {
                !required -> row.add(fieldName, JsonNull.INSTANCE)
                fieldType == Boolean::class.javaPrimitiveType || fieldType == Boolean::class.javaObjectType -> row.addProperty(fieldName, false)
                fieldType == String::class.java -> row.addProperty(fieldName, "")
                else -> row.addProperty(fieldName, 0)
            }
        }
        return this
    }

    fun transform(function: Function): RealmObjectSchema {
        rows().forEach { function.apply(DynamicRealmObject(it)) }
        return this
    }

    private fun rows() = checkNotNull(table.rows) { "$className is already open as objects" }
}

class DynamicRealmObject internal constructor(private val row: JsonObject) {
    /**
     * A null or missing field gives "" here, and setInt below adds a missing field; Realm returns
     * null for a null value and throws for an unknown field.
     */
    fun getString(fieldName: String): String = row.get(fieldName)?.takeUnless { it.isJsonNull }?.asString ?: ""

    fun setInt(fieldName: String, value: Int) = row.addProperty(fieldName, value)
}
