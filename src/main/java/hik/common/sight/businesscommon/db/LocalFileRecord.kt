/*
 * Realm-persisted record of one locally stored file, with size, video length, linked tags, an
 * optional device serial and a source kind. toString joins every field into one multi-line string.
 */
package hik.common.sight.businesscommon.db

import io.realm.RealmList
import io.realm.RealmObject

open class LocalFileRecord : RealmObject() {
    var fileName: String

    var timeStamp: Long = 0

    var fileType: Int = 0

    var thumbnailPath: String

    var hdPath: String? = null

    var fileSize: Long = 0

    var videoTime: Int = 0

    /**
     * Holds linked TagRecord objects, not id strings.
     */
    var imageTagIds: RealmList<TagRecord>? = null

    var deviceSerial: String? = null

    var sourceType: Int = 0

    init {
        fileName = ""
        thumbnailPath = ""
        // Stores the enum ordinal, 0 here, not SourceType's constructor number; the two agree only
        // because those numbers follow declaration order.
        sourceType = SourceType.SourceTypeDefault.ordinal
    }

    override fun toString(): String {
        return "fileName:" + fileName + ",timeStamp:" + timeStamp + ",fileType:" + fileType + ",\n" +
                "thumbnailPath:" + thumbnailPath + "\n" +
                "hdPath:" + hdPath + "\n" +
                "fileSize:" + fileSize + ",videoTime:" + videoTime + ",imageTagIds:" + imageTagIds + ",deviceSerial:" + deviceSerial + ",sourceType:" + sourceType
    }
}
