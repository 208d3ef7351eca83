/*
 * Tells whether media is stored locally or on a remote side.
 */
package hik.common.sight.businesscommon.media.model

enum class StorageLocation {
    Local,
    Remote
}
