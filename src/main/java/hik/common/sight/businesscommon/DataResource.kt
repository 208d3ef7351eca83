/*
 * Result wrapper that pairs a ResultState with optional data or a DataError, compared by all three
 * fields.
 */
package hik.common.sight.businesscommon

class DataResource<T>(
        val state: ResultState,
        val data: T? = null,
        val error: DataError? = null
) {
    companion object {
        private val loading = DataResource<Any>(ResultState.LOADING)
        /**
         * Every call returns the same LOADING instance. The unchecked cast only retypes it at
         * compile time, because generics are erased and data stays null, so callers must not
         * expect a fresh object.
         */
        fun <T> start() = loading as DataResource<T>
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataResource<*>) return false

        if (state != other.state) return false
        if (data != other.data) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DataResource(state=$state, data=$data, error=$error)"
    }
}
