/*
 * Reads and writes ObservationDevice rows in the default Realm, and most reads skip rows whose
 * deleted flag is set. The one-shot getters open a Realm inside a flow, copy the results out,
 * close the Realm and emit once. The observe and query methods return Realm change flows over live
 * query results. The writers launch on a new IO scope and return before their transaction runs, so
 * a read made right after may not see the change. deleteObservation reports its outcome through a
 * state flow instead.
 */
package hik.common.sight.businesscommon.observation.device

import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.wildcover.model.LoadStatus
import io.realm.Realm
import io.realm.Sort
import io.realm.kotlin.toFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.log.Logger

class ObservationDeviceDataSource  {

    private val realmConfig by lazy { DatabaseManager.instance.realmConfig }

    companion object


    /**
     * 查找定点信息
     */
    fun getObservationDevice(serialNum: String): Flow<ObservationDevice?>{

        // Open, query and close all stay inside this block, because a Realm instance is bound to
        // the thread that opened it, which flowOn makes an IO thread.
        return flow {
            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()
            val observationDevice = realm.where(ObservationDevice::class.java)
                    .equalTo("serialNum",serialNum)
                    .equalTo("deleted",false)
                    .findFirst()
            // copyFromRealm detaches the object so the emitted value stays readable after
            // realm.close().
            val roomStatus = if (observationDevice != null) realm.copyFromRealm(observationDevice) else null
            realm.commitTransaction()
            realm.close()
            emit(roomStatus)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 获取全部 定点信息
     */
    fun getAllObservationDevice(): Flow<List<ObservationDevice>>{

        // Rows come out oldest login first, and an empty table emits an empty list rather than
        // null, because copyFromRealm detaches every row before close.
        return flow {
            val realm = Realm.getDefaultInstance()
            val observationDevice = realm.where(ObservationDevice::class.java)
                    .equalTo("deleted",false)
                    .sort("loginTime", Sort.ASCENDING)
                    .findAll()

            val devices = realm.copyFromRealm(observationDevice)

            realm.close()
            emit(devices)
        }.flowOn(Dispatchers.Default)



    }
    /**
     * 根据 serialNum 监听当前数据库内容
     */
    fun observeDeviceBySerialNum(serialNum: String): Flow<ObservationDevice?> {
        // The emitted objects are managed by a Realm opened on the calling thread, so they can
        // only be read on that thread.
        return Realm.getDefaultInstance()
                .where(ObservationDevice::class.java)
                .equalTo("serialNum", serialNum)
                .equalTo("deleted",false)
                .findFirst()
                .toFlow()
    }
    /**
     * 查询未删除的 deleted == false
     */
    fun queryNotDeletedDevices(): Flow<List<ObservationDevice>> {
        // The fetched RealmResults are sorted rather than the query, which gives the same order as
        // getAllObservationDevice but as a live flow that emits again when rows change.
        return Realm.getDefaultInstance()
                .where(ObservationDevice::class.java)
                .equalTo("deleted", false)
                .findAll()
                .sort("loginTime", Sort.ASCENDING)
                .toFlow()
    }

    /**
     * 查询全部，按 loginTime 升序
     */
    fun queryDevicesSortedByLoginTime(): Flow<List<ObservationDevice>> {
        // Soft-deleted rows are included here, so callers must check deleted themselves.
        return Realm.getDefaultInstance()
                .where(ObservationDevice::class.java)
                .findAll()
                .sort("loginTime", Sort.ASCENDING)
                .toFlow()
    }


    /**
     * @desc 注意：自动事务
     * @param updateCallback 内部修改 device 的数据逻辑
     */
    fun updateDeviceEqualSerialNum(newDevice: ObservationDevice, updateCallback: (ObservationDevice)->Unit) {
        // Each call gets a new scope, so nothing awaits the write and the method returns at once.
        val mainScope = CoroutineScope(Dispatchers.IO)
        mainScope.launch {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                // The lookup ignores deleted, so a soft-deleted row with the same serial number
                // goes to updateCallback and no new row is inserted.
                val device = realm.where(ObservationDevice::class.java)
                        .equalTo("serialNum", newDevice.serialNum)
                        .findFirst()
                if (device == null) {//直接插入此设备信息新记录
                    // newDevice is inserted as given, and updateCallback is not applied to it.
                    it.copyToRealm(newDevice)
                }else{
                    if (device.isValid) {// 对现有的 device 对象进行更改
                        // The callback runs inside the open transaction on the IO thread, so it
                        // can set fields on device directly.
                        updateCallback(device)
                    }
                }

            }
            realm.close()
        }
    }


    fun deleteObservation(serialNum: String) : Flow<Event<LoadStatus>>{
        // The flow starts at LOADING and, being a StateFlow, gives a late collector only the
        // latest value.
        val viewStatus = MutableStateFlow<Event<LoadStatus>>(Event(LoadStatus.LOADING))
        val mainScope = CoroutineScope(Dispatchers.IO)
        mainScope.launch {
            val realm = Realm.getDefaultInstance()
            try{
                realm.executeTransaction {
                    //查找设备，判断是不是有效的
                    val device = it.where(ObservationDevice::class.java)
                            .equalTo("serialNum", serialNum)
                            .findFirst()
                    // When no row has this serial number the state stays LOADING.
                    if (device != null) {
                        if(device.isValid) {
                            device!!.remark = ""
                            // The delete is soft, so the row stays but drops out of every read
                            // that filters deleted == false.
                            device!!.deleted = true
                            // SUCCESS is set before the transaction commits, so if the commit
                            // throws, the catch replaces it with ERROR.
                            viewStatus.value = Event(LoadStatus.SUCCESS)
                        }else {
                            viewStatus.value = Event(LoadStatus.ERROR)
                        }

                    }


                }
            } catch (e: Exception) {
                Logger.e("ObservationDeviceDataSo","e:" + e)
                viewStatus.value = Event(LoadStatus.ERROR)
            }finally {
                realm.close()
            }
        }
        return viewStatus

    }


    /**
     * @desc 注意：自动事务
     * @param updateCallback 内部修改 device 的数据逻辑
     */
    fun updateDeviceEqualFirmcode(newDevice: ObservationDevice, updateCallback: (ObservationDevice)->Unit) {
        val mainScope = CoroutineScope(Dispatchers.IO)
        mainScope.launch {
            val realm = Realm.getDefaultInstance()
            // Every row sharing newDevice.firmcode is updated, soft-deleted ones included, but
            // unlike updateDeviceEqualSerialNum nothing is inserted when none match.
            realm.executeTransaction {
                //判断是否有重复数据，如果有，更新此设备信息为最新
                realm.where(ObservationDevice::class.java)
                        .equalTo("firmcode", newDevice.firmcode)
                        .findAll()
                        ?.forEach { device ->
                            if (device.isValid) {// 对现有的 device 对象进行更改
                                updateCallback(device)
                            }
                        }

            }
            realm.close()
        }
    }



}
