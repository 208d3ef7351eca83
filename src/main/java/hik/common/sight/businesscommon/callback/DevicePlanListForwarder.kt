/*
 * Function object whose invoke and dispatch both pass the DevicePlanInfo list, as given, to block.
 */
package hik.common.sight.businesscommon.callback

import com.jalvotec.commonsdk.data.DevicePlanInfo

internal class DevicePlanListForwarder(
    private val block: (List<DevicePlanInfo>) -> Unit,
) : (List<DevicePlanInfo>) -> Unit {
    fun dispatch(it: List<DevicePlanInfo>) = block(it)

    override fun invoke(p1: List<DevicePlanInfo>) = dispatch(p1)
}
