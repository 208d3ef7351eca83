/*
 * Error value with a type, a numeric code and an optional extra payload. equals and hashCode cover
 * all three fields, including the private extra, so two errors match only if their extras are
 * equal too.
 */
package hik.common.sight.businesscommon

class DataError(
        val type: ErrorType,
        val errorCode: Int,
        private val extra: Any? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataError) return false

        if (type != other.type) return false
        if (errorCode != other.errorCode) return false
        if (extra != other.extra) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + errorCode.hashCode()
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Error(type=$type, errorCode=$errorCode, extra=$extra)"
    }
}
