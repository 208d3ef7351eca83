/*
 * Immutable record of a file's name, path and thumbnail path.
 */
package hik.common.sight.businesscommon.entry

import androidx.annotation.Keep

@Keep
class OfflineFileModel(val fileName: String, val filePath: String, val thumbnailsPath: String)
