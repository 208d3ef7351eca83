/*
 * Describes one permission a feature asks for: a title, a system permission string, a grant flag
 * and the text shown to the user. It converts to a ScenePermission that keeps only id, permission
 * and grant state. Equality uses all five fields.
 */
package hik.common.sight.businesscommon.permission

class AppPermission(
        val id: Int = 0,
        val title: String = "",
        val permission: String = "",
        // 当前权限是否申请成功，值为true代表拥有当前权限
        var isGrant: Boolean = false,
        val description: String = "允许后，你可以获取野保相机的位置"
) {
    /**
     * isGrant is a var and takes part in equals and hashCode, so changing it after the object is
     * put in a hash-based set or map changes its hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppPermission) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (permission != other.permission) return false
        if (isGrant != other.isGrant) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + permission.hashCode()
        result = 31 * result + (if (isGrant) 1 else 0)
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppPermission(id=$id, title=$title, permission=$permission, isGrant=$isGrant, description=$description)"
    }

    fun toScenePermission() = ScenePermission(id, permission, isGrant)
}
