/*
 * Wraps a lambda as a function object; both invoke and dispatch pass the CameraLatestVersion
 * straight to block.
 */
package hik.common.sight.businesscommon.callback

import com.jalvotec.commonsdk.data.CameraLatestVersion

internal class CameraLatestVersionForwarderA(
    private val block: (CameraLatestVersion) -> Unit,
) : (CameraLatestVersion) -> Unit {
    fun dispatch(it: CameraLatestVersion) = block(it)

    override fun invoke(p1: CameraLatestVersion) = dispatch(p1)
}
