package hik.common.sight.businesscommon.deviceupdate.data

/**
 * The update server's answer for one device: a status block and, when there is one, the package.
 */
data class UpdateResponse(
    var meta: Meta? = null,
    var packageInfo: PackageInfo? = null
)
