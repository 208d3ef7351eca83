/*
 * Realm-persisted camera record. The class is open because Realm subclasses model classes, and
 * every field has a default so the no-argument constructor works.
 */
package hik.common.sight.businesscommon.wildcover.model

import io.realm.RealmObject

open class WildCoverCamera : RealmObject() {
    /**
     * The repository's deleteCamera builds a camera with only uid and deleted set.
     */
    var uid: Int = 0
    var did: Int = 0

    /**
     * 设备流水号
     */
    var serial: String = ""

    /**
     * 点位名称
     */
    var pointName: String = ""

    /**
     * 卡号
     */
    var iccId: String? = ""

    /**
     * 删除的临时标记
     */
    var deleted: Boolean = false

    var loginTimeStamp: Long = 0

    /**
     * Private, and only surfaced through toString.
     */
    private var manufactoryType: Int = 0

    /**
     * 设备最新版本号
     */
    var latestVersion: String = ""

    /**
     * 设备点击下次版本号
     */
    var clickVersion: String = ""

    /**
     * 设备是否有更新的版本
     */
    var hadUpdate: Int = 0


    var online: Boolean = false

    /**
     * online is left out of this text.
     */
    override fun toString(): String {
        return "WildCoverCamera(uid=$uid, did=$did, serial='$serial'" +
                ", pointname='$pointName', iccId=$iccId, " +
                "deleted=$deleted, loginTimeStamp=$loginTimeStamp, manufactoryType=$manufactoryType" + ", latestVersion='$latestVersion', clickVersion='$clickVersion'" +
                ", hadUpdate=$hadUpdate)"
    }
}
