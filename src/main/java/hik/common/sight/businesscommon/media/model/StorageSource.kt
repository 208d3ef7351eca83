/*
 * Names three storage sources for media: local, cloud or remote.
 */
package hik.common.sight.businesscommon.media.model

/*存储源*/
enum class StorageSource {
    Local,
    Cloud,
    Remote
}
