// Stand-in for Realm Java's io.realm.FieldAttribute (see Realm.kt): REQUIRED fields start at 0, false or "" instead of null.
package io.realm

/**
 * Realm's enum also has INDEXED.
 */
enum class FieldAttribute {
    REQUIRED,
    PRIMARY_KEY
}
