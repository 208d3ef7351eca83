// Stand-in for Realm Java's io.realm.RealmMigration (see Realm.kt): run when a file's schema version is below the configuration's.
package io.realm

interface RealmMigration {
    fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long)
}
