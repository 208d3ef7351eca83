/*
 * Pairs a system permission name with a count, and equality covers both fields;
 * PermissionRepository.getCounts emits a list of these.
 */
package hik.common.sight.businesscommon.permission

class PermissionNum(val name: String = "", val num: Int = 0) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PermissionNum) return false

        if (name != other.name) return false
        if (num != other.num) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + num
        return result
    }

    override fun toString(): String {
        return "PermissionNum(name=$name, num=$num)"
    }
}
