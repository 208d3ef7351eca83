/*
 * Wraps an untyped value and reports failure exactly when that value is a DataError.
 */
package hik.common.sight.businesscommon

class OperationResult<out T>(val value: Any?) {

    val isSuccess: Boolean
        get() = value !is DataError

    val isFailure: Boolean
        get() = value is DataError

    companion object {
        private val unitResult = OperationResult<Unit>(Unit)
    }
}
