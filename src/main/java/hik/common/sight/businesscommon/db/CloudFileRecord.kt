/*
 * Realm-persisted record of one cloud file: paths, type, timestamp, source, sort order and linked
 * tags.
 */
package hik.common.sight.businesscommon.db

import io.realm.RealmList
import io.realm.RealmObject

open class CloudFileRecord : RealmObject() {
    var sortIndex: Int = 0

    var duration: Int = 0

    var thumbnailPath: String? = null

    var timeStamp: Long = 0

    var sourceType: Int = 0

    var deviceSerial: String

    var fileType: Int = 0

    var fileName: String

    var path: String

    var hdPath: String? = null

    var imageTagIds: String? = null

    var tags: RealmList<TagRecord>? = null

    /**
     * Gives the non-null string fields their starting value of empty strings.
     */
    init {
        deviceSerial = ""
        fileName = ""
        path = ""
    }
}
