/*
 * Declares a lookup that takes firmware codes and delivers possibly null update responses through
 * LiveData.
 */
package hik.common.sight.businesscommon.deviceupdate.data

import androidx.lifecycle.LiveData
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event

interface CheckUpdateRepository {

    fun checkUpdateList(firmwareCode: List<String>): LiveData<Event<DataResource<List<UpdateResponse?>>>>
}
