/*
 * Realm-persisted tag with a name and nullable type and source codes, starting as an empty name,
 * type 0 and source 1.
 */
package hik.common.sight.businesscommon.db

import io.realm.RealmObject

open class TagRecord : RealmObject() {
    var tagName: String

    var tagType: Int?

    var tagSource: Int?

    init {
        tagName = ""
        tagType = 0
        tagSource = 1
    }
}
