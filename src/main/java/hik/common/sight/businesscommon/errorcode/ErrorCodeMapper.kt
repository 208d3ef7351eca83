/*
 * Maps numeric error codes to string resource ids. Unlisted codes fall back to the default
 * message. The warranty helper and the object wrapper both delegate to the top-level function.
 */
package hik.common.sight.businesscommon.errorcode

import hik.common.sight.businesscommon.R


/**
 * 错误码映射
 */
fun getErrorResId(errorCode: Int): Int {
    return when (errorCode) {
        -1 -> R.string.error_code_minus_1
        // Listed only for clarity, since it returns the same id as the else branch.
        100500 -> R.string.error_code_default
        102007 -> R.string.error_code_102007
        103007 -> R.string.error_code_103007
        103008 -> R.string.error_code_103008
        103009 -> R.string.error_code_103009
        103010 -> R.string.error_code_103010
        103012 -> R.string.error_code_103012
        103013 -> R.string.error_code_103013
        103015 -> R.string.error_code_103015
        103017 -> R.string.error_code_103017
        else -> R.string.error_code_default
    }
}

/** The warranty service's codes (1030xx) use the same table. */
fun getWarrantyErrorMessageId(errorCode: Int): Int = getErrorResId(errorCode)

object ErrorCodeMapper {
    // The fully qualified name calls the top-level function. Without it, this call would recurse
    // into itself.
    fun getErrorResId(errorCode: Int): Int = hik.common.sight.businesscommon.errorcode.getErrorResId(errorCode)
}
