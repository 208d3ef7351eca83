/*
 * Sets up Realm for the app. init stores a configuration for Sight.realm at schema version 4 and
 * makes it the default, and DatabaseMigration upgrades older files step by step. Callers get the
 * lazily created singleton through instance and must call init before reading realmConfig or
 * opening the default Realm. The migration steps run in sequence, and each one advances the local
 * version so the next step applies in the same pass.
 */
package hik.common.sight.businesscommon

import android.app.Application
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import app.log.Logger

class DatabaseManager {
    /**
     * Because this is lateinit, reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var realmConfig: RealmConfiguration
        private set

    private fun initDatabase(application: Application) {
        Logger.log("DataBaseManager", "database init start")
        Realm.init(application.applicationContext)
        realmConfig = RealmConfiguration.Builder()
                .name("Sight.realm")
                .schemaVersion(4)
                .migration(DatabaseMigration())
                .build()
        // 初始化realm
        Realm.setDefaultConfiguration(realmConfig)

        Logger.log("DataBaseManager", "database init end")
        GlobalState.setAutoRefresh(true)
    }

    class DatabaseMigration : RealmMigration {

        /**
         * Makes any two DatabaseMigration instances equal, with a matching class-based hashCode,
         * so configurations built with different instances still compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (null == other) {
                return false
            }
            return other is DatabaseMigration
        }

        override fun hashCode(): Int {
            return DatabaseMigration::class.java.hashCode()
        }

        override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
            val message = "migrate: realm oldVersion:$oldVersion  newVersion:$newVersion"
            // Parameters are read-only, so a shadowing local copy is advanced between steps. For
            // example, a file at version 1 passes through the 1, 2 and 3 blocks in a single call.
            var oldVersion = oldVersion
            val schema = realm.schema
            //从版本1 更新到版本2
            if (oldVersion == 1L) {
                //新增字段了manufactoryType 字段
                schema.get("WildCoverCamera")?.addField("manufactoryType", Int::class.java, FieldAttribute.REQUIRED)
                oldVersion++
            }
            if (oldVersion == 2L) {
                //新增字段了hkDeviceType 字段和clickedUpdateVersion
                schema.get("ObservationDevice")?.addField("hkDeviceType", Int::class.java, FieldAttribute.REQUIRED)
                        ?.addField("clickedUpdateVersion", String::class.java, FieldAttribute.REQUIRED)
                        ?.transform { migrateDevType(it) }
                //新增字段了clickVersion
                schema.get("WildCoverCamera")?.addField("clickVersion", String::class.java, FieldAttribute.REQUIRED)
                        ?.addField("updateFlag", Int::class.java, FieldAttribute.REQUIRED)
                        ?.addField("latestVersion", String::class.java, FieldAttribute.REQUIRED)
                //手动添加一个id主键
                schema.create("PermissionRecord")?.addField("id", String::class.java, FieldAttribute.REQUIRED, FieldAttribute.PRIMARY_KEY)
                        ?.addField("scenePermissionId", Int::class.java, FieldAttribute.REQUIRED)
                        ?.addField("startTime", Long::class.java, FieldAttribute.REQUIRED)
                        ?.addField("systemPermissionName", String::class.java, FieldAttribute.REQUIRED)
                        ?.addField("endTime", Long::class.java, FieldAttribute.REQUIRED)
                        ?.addField("status", Boolean::class.java, FieldAttribute.REQUIRED)
                oldVersion++
            }
            // This is the last step, so it needs no increment: nothing checks the version after
            // it.
            if (oldVersion == 3L) {
                //WildCoverCamera增加needCheckAfterAdd变量
                schema.get("WildCoverCamera")?.addField("needCheckAfterAdd", Boolean::class.java, FieldAttribute.REQUIRED)
            }
        }

        private fun migrateDevType(obj: DynamicRealmObject) {
            //迭代每个数据去修改对应字段属性
            val devTypeStr = obj.getString("devType")
            when {
                // Every ObservationDevice row passes here through transform. Rows whose devType
                // lacks UVC keep the default value of the new required Int field.
                devTypeStr.contains("UVC") -> {
                    obj.setInt("hkDeviceType", 3)//uvc类型
                }
            }
        }
    }

    companion object {
        /**
         * lazy uses synchronized initialization by default, so concurrent first accesses share one
         * DatabaseManager.
         */
        val instance: DatabaseManager by lazy { DatabaseManager() }
    }

    fun init(application: Application) {
        initDatabase(application)
    }
}
