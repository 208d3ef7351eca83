package hik.common.sight.businesscommon.login.deviceability

import androidx.lifecycle.LiveData
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.login.deviceability.xmldao.CAMERAPARA

interface DeviceAbilityRepo {

    fun getDeviceAbility(userID: Int, channelNo: Int): LiveData<Event<DataResource<CAMERAPARA>>>

    fun getDeviceAbilityTest(userID: Int, channelNo: Int)
}
