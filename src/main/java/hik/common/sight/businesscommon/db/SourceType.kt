/*
 * Origin of a file: default, device or cloud; the number passed in is not stored.
 */
package hik.common.sight.businesscommon.db

enum class SourceType(value: Int) {
    SourceTypeDefault(0),

    SourceTypeDevice(1),

    SourceTypeCloud(2)
}
