/*
 * Realm-persisted permission entry linking a scene permission id to a system permission name, with
 * start and end times and a status flag.
 */
package hik.common.sight.businesscommon.db

import io.realm.RealmObject

import java.util.UUID

/**
 * @description 权限数据对象
 */
open class PermissionRecord : RealmObject() {

    var recordId: String

    var scenePermissionId: Int = 0

    var systemPermissionName: String

    var startTime: Long = 0

    var endTime: Long = 0

    var status: Boolean = false

    init {
        // Each new instance gets a random UUID string as its id.
        recordId = UUID.randomUUID().toString()
        systemPermissionName = ""
    }

    /** A fresh id and an empty permission name, as a new record has. */
    fun initDefaults() {
        // On an existing record this replaces the id, so anything holding the old recordId no
        // longer matches it.
        recordId = UUID.randomUUID().toString()
        systemPermissionName = ""
    }

    override fun toString(): String {
        return "PermissionRecord(id='$recordId', scenePermissionId=$scenePermissionId, systemPermissionName='$systemPermissionName', startTime=$startTime, endTime=$endTime, status=$status)"
    }
}
