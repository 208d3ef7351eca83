/*
 * Pairs each file category with a MIME wildcard string; typeName returns that same string.
 */
package hik.common.sight.businesscommon.utils

enum class FileType(val value: String) {
   Photo("image/*"),
   Video("video/*"),
   Audio("audio/*"),
   AllFIle("*/*");

   val typeName: String
      get() = value
}
