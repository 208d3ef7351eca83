/*
 * Holds the title, body text and icon id for a permission dialog, with value equality over all
 * three fields.
 */
package hik.common.sight.businesscommon.permission

class PermissionDialogData(
        val title: String = "",
        val content: String = "",
        val iconId: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PermissionDialogData) return false

        if (title != other.title) return false
        if (content != other.content) return false
        if (iconId != other.iconId) return false

        return true
    }

    /**
     * Field hashes are combined with multiplier 31 in the order title, content, iconId, so objects
     * equal by equals always hash equal.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + iconId
        return result
    }

    override fun toString(): String {
        return "PermissionDialogData(title=$title, content=$content, iconId=$iconId)"
    }
}
