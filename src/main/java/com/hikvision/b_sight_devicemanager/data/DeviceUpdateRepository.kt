/*
 * Declares the device update queries. Callers get each result by observing the returned LiveData,
 * where it is wrapped first in a DataResource and then in an Event.
 */
package com.hikvision.b_sight_devicemanager.data

import androidx.lifecycle.LiveData
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.ktx.FirmwareCodeList

interface DeviceUpdateRepository {


    /**
     * This is the only query with a nullable payload, so observers must handle a null Boolean.
     */
    fun queryUpdateState(): LiveData<Event<DataResource<Boolean?>>>

    fun queryUpdateInfo(
        productionNumber: String,
        loginInfoModel: LoginInfoModel
    ): LiveData<Event<DataResource<UpdateModel>>>
    fun  queryFirmwareCodes(type :Int):LiveData<Event<DataResource<FirmwareCodeList>>>
}
