/*
 * Groups a device list into series by the type name each device reports through a Context, and
 * narrows that list to a single series. The caller assigns allDevices, then calls buildGroups to
 * fill groupList or filterBySeries to fill filteredDevices. Both methods clear their output list
 * before refilling it, so calling them again replaces the old result rather than adding to it.
 * While allDevices still holds its empty default, both methods leave their output empty.
 */
package com.hikvision.b_sight_devicemanager.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hikvision.b_sight_devicemanager.data.DeviceModel
import com.hikvision.b_sight_devicemanager.data.DeviceSeries
import com.hikvision.b_sight_devicemanager.data.DeviceTypeGuide
import hik.common.sight.businesscommon.Event

class DeviceFilterViewModel : ViewModel() {

    companion object

    /**
     * Input for both methods; the caller replaces it as a whole, and this class never changes it.
     */
    var allDevices = listOf<DeviceTypeGuide>()
    var allSelected = false
    /**
     * Filled by buildGroups with one entry per distinct type name, in the order each name first
     * appears in allDevices.
     */
    val groupList: MutableList<DeviceSeries> = ArrayList()
    /**
     * Filled by filterBySeries; the same list instance is cleared and refilled, so code holding a
     * reference to it sees the new contents.
     */
    var filteredDevices: MutableList<DeviceTypeGuide> = ArrayList()
    private val loadingStatus = MutableLiveData<Event<Boolean>>()
    /**
     * The first six entries of allTypes, in the same order, and the sonar (its own series and guide).
     */
    val seriesTypes = listOf(
        DeviceModel.SMART_PHONE_MODULE,
        DeviceModel.LYNX,
        DeviceModel.OWL,
        DeviceModel.GRYPHON,
        DeviceModel.GRYPHON_LRF,
        DeviceModel.FALCON,
        DeviceModel.SONAR
    )
    val allTypes = listOf(
        DeviceModel.SMART_PHONE_MODULE,
        DeviceModel.LYNX,
        DeviceModel.OWL,
        DeviceModel.GRYPHON,
        DeviceModel.GRYPHON_LRF,
        DeviceModel.FALCON,
        DeviceModel.SCOPE_THUNDER,
        DeviceModel.STELLAR,
        DeviceModel.PANTHER,
        DeviceModel.CLIP_ON_THUNDER,
        DeviceModel.ALPEX,
        DeviceModel.SCOPE_CHEETAH,
        DeviceModel.TS16,
        DeviceModel.TS36,
        DeviceModel.RAPTOR,
        DeviceModel.CLIP_ON_CHEETAH,
        DeviceModel.HEIMDAL,
        DeviceModel.TRAIL_CAMERA,
        DeviceModel.SONAR,
        DeviceModel.OTHER
    )

    fun buildGroups(context: Context) {
        groupList.clear()
        allDevices.forEach {
            it.getTypeName(context).also { name ->
                if (!DeviceSeries.containsSeries(groupList, name)) {
                    groupList.add(DeviceSeries(name))
                }
            }
        }
    }

    fun filterBySeries(context: Context, series: String) {
        filteredDevices.clear()
        allDevices.forEach {
            // Exact string comparison, so the series passed in should be a name produced by
            // getTypeName with an equivalent Context.
            if (it.getTypeName(context) == series) {
                filteredDevices.add(it)
            }
        }
    }
}
