/*
 * Carries a scene-specific permission id, its permission string and whether it is granted;
 * AppPermission.toScenePermission builds one. Equality and hash use only id and permission. As a
 * result, isGrant can change without affecting set or map lookups, and two entries that differ
 * only in grant state count as the same.
 */
package hik.common.sight.businesscommon.permission

import androidx.annotation.Keep

/**
 * Keep tells code shrinking tools not to remove or rename this class or its members.
 */
@Keep
data class ScenePermission(
    var id: Int = 0,
    var permission: String = "",
    // 权限是否获取
    var isGrant: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        return if (other is ScenePermission) {
            (id == other.id && permission == other.permission)
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + permission.hashCode()
        return result
    }

    /**
     * Ids repeat across scenes: ID_NOTIFY, ID_RECODE_VIDEO and ID_CONNECT_USB are all 0. An id
     * alone therefore does not tell scenes apart, and equality also needs the permission string.
     */
    companion object {
        // 系统通知权限，id值为0
        const val ID_NOTIFY = 0

        // 录像权限，id值为0
        const val ID_RECODE_VIDEO = 0

        // 快速添加权限，id值为1
        const val ID_QUICK_CONNECT = 1

        // 上传诉求图片权限，id值为1
        const val ID_UPLOAD_APPEAL_PICTURE = 1

        // 添加野保相机权限，id值为1
        const val ID_ADD_TRAIL_CAMERA = 1

        // 拍摄诉求图片权限，id值为2
        const val ID_TAKE_APPEAL_PICTURE = 2

        // 设备更新权限，id值为2
        const val ID_DEVICE_UPDATE = 2

        // 连接USB设备权限，id值为0
        const val ID_CONNECT_USB = 0

        // 野保相机定位权限，id值为0
        const val ID_TRAIL_CAMERA_LOCATION = 0

        // 下载本地文件权限，id值为0
        const val ID_DOWN_LOCAL_FILE = 0

        // 补光灯权限，id值为3
        const val ID_VISIBLE_LIGHT = 3

        // 图片视频保存权限，id值为3
        const val ID_PICTURE_VIDEO_SAVE = 3

        // 导出信息权限，id值为4
        const val ID_EXPORT_INFO = 4

        // 在线服务摄像头权限，id值为4
        const val ID_ONLINE_SERVICE_CAMERA = 4

        // 设备产品注册摄像头权限，id值为5
        const val ID_PRODUCT_REGISTER_CAMERA = 5

        // 在线服务文件写入权限，id值为5
        const val ID_ONLINE_SERVICE_WRITE = 5

        // 设备产品注册文件写入权限，id值为6
        const val ID_PRODUCT_REGISTER_WRITE = 6

        // 在线服务录音权限，id值为1
        const val ID_ONLINE_SERVICE_RECODE = 1

        // 系统通知权限
        const val SYSTEM_NOTIFY_PERMISSION = "SystemNotifyPermission"
    }

    override fun toString(): String {
        return "ScenePermission(id=$id, permission=$permission, isGrant=$isGrant)"
    }

}
