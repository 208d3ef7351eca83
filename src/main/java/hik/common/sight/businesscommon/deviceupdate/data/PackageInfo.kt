package hik.common.sight.businesscommon.deviceupdate.data

/**
 * A firmware package offered for a device; fields the server leaves out stay null.
 */
data class PackageInfo(
    var firmwareCode: String? = null,
    var version: String? = null,
    var packageUrl: String? = null,
    var md5: String? = null
)
