/*
 * Reads and writes WildCoverCamera rows in the default Realm, matching them by serial or uid. The
 * find methods return only the current user's rows that are not logically deleted. Each write
 * launches a coroutine on the single-thread realmDispatcher, opens a Realm, runs one transaction
 * and closes it, so writes run in call order. Delete and upsert return a MutableStateFlow that
 * starts at LOADING and is set later from that coroutine, so callers must observe it for the
 * outcome. The read methods return either one detached snapshot or a live query that emits again
 * on each change.
 */
package hik.common.sight.businesscommon.wildcover

import android.os.Build
import androidx.annotation.RequiresApi
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.wildcover.model.LoadStatus
import hik.common.sight.businesscommon.wildcover.model.WildCoverCamera
import io.realm.Realm
import io.realm.kotlin.toFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.log.Logger

/**
 * 基于 Realm 的野外覆盖设备本地数据库操作类
 */
class WildCoverLocalDataSource {

    companion object {
        private const val TAG = "ObservationDeviceDataSo"
        // One at a time, in the order asked: a read sees every write asked before it.
        private val realmDispatcher = Dispatchers.IO.limitedParallelism(1)
    }

    /**
     * 根据设备序列号逻辑删除设备
     * @param serialNum 设备序列号
     * @return Flow<LoadStatus> 返回状态流
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun deleteWildCover(serialNum: String): Flow<LoadStatus> {
        val status = MutableStateFlow(LoadStatus.LOADING)

        CoroutineScope(realmDispatcher).launch {
            val realm = Realm.getDefaultInstance()
            try {
                realm.executeTransaction { transactionRealm ->
                    // 查询设备
                    val device = transactionRealm.where(WildCoverCamera::class.java)
                        .equalTo("serial", serialNum)
                        .findFirst()
                    if (device != null) {
                        // A row that is found but no longer valid yields ERROR and is left
                        // unchanged.
                        if (device.isValid) {
                            // Logical delete: the row stays in Realm, but deleted = true drops it
                            // from both find queries, because they filter on deleted == false.
                            device.pointName = ""
                            device.deleted = true
                            status.value = LoadStatus.SUCCESS
                        } else {
                            status.value = LoadStatus.ERROR
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.log(TAG, "e:$e")
                status.value = LoadStatus.ERROR
            } finally {
                // Closes this coroutine's Realm instance on both the success and the failure path.
                realm.close()
            }
        }

        return status
    }

    /**
     * 查询当前用户所有未被逻辑删除的设备
     */
    @RequiresApi(Build.VERSION_CODES.N)
     fun findAllWildCoverDevice(): Flow<List<WildCoverCamera>> = flow {
        // The instance is opened inside the flow body, so flowOn below makes it live on
        // realmDispatcher.
        val realm = Realm.getDefaultInstance()
        val result = realm.where(WildCoverCamera::class.java)
            .equalTo("deleted", false)
            .equalTo("uid", WildCoverManager.getInstance().userId)
            .findAll()

        // 使用 realm.copyFromRealm() 创建独立副本
        val detachedResults = realm.copyFromRealm(result)

        // The detached list is emitted before realm.close(), and collectors can still read it
        // after the close.
        emit(detachedResults)
        realm.close()
    }.flowOn(realmDispatcher) // 让查询在 IO 线程中进行

    /**
     * 异步查询当前用户所有未被逻辑删除的设备
     */
    fun findAllWildCoverDeviceAsync(): Flow<List<WildCoverCamera>> {
        // Unlike the other methods, this builds the query on the calling thread rather than on
        // realmDispatcher; findAllAsync loads the results in the background, and toFlow emits them
        // again each time they change.
        val liveData = Realm.getDefaultInstance()
            .where(WildCoverCamera::class.java)
            .equalTo("deleted", false)
            .equalTo("uid",  WildCoverManager.getInstance().userId)
            .findAllAsync() // 使用异步查询
        return liveData.toFlow() // 将查询结果转换为 Flow
    }

    /**
     * 封装Realm的更新操作 根据序列号查询然后更新
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun updateDeviceEqualSerialNum(newDevice: WildCoverCamera, updateCallback: (WildCoverCamera) -> Unit) {
        CoroutineScope(realmDispatcher).launch {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { transactionRealm ->
                // 查询满足条件的第一个结果
                val item = realm.where(WildCoverCamera::class.java)
                    .equalTo("serial", newDevice.serial)
                    .findFirst() // 返回第一个结果，如果未找到则返回 null

                // When no row has this serial, newDevice is inserted as given and updateCallback
                // is not called.
                if (item == null) {
                    transactionRealm.copyToRealm(newDevice)
                }else if (item.isValid) { // 检查对象是否有效
                    // The callback edits the managed row inside the transaction, so its changes
                    // are committed when the transaction ends.
                    updateCallback(item)
                }
            }
            realm.close()
        }
    }

    /**
     * 封装Realm的更新操作 根据uid查询 然后更新所有查询到的数据
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun updateDevicesEqualUid(newDevice: WildCoverCamera, updateCallback: (WildCoverCamera) -> Unit) {
        CoroutineScope(realmDispatcher).launch {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { transactionRealm ->
                val items = realm.where(WildCoverCamera::class.java)
                    .equalTo("uid", newDevice.uid)
                    .findAll()

                // newDevice supplies only the uid. Every valid row with that uid goes through
                // updateCallback, including rows marked deleted, and nothing is inserted when no
                // row matches.
                items?.forEach {item ->
                    if (item.isValid) { // 检查对象是否有效
                        updateCallback(item)
                    }
                }
            }
            realm.close()
        }
    }

    /**
     * 在元素存在时更新，不存在时插入
     * 更新WildCoverCamera数据 如果数据库存在就更新  不存在就添加
     * 协程+Realm DB的实现
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun updateWildCoverCamera(newDevice: WildCoverCamera): Flow<LoadStatus> {
        val status = MutableStateFlow(LoadStatus.LOADING)
        CoroutineScope(realmDispatcher).launch {
            val realm = Realm.getDefaultInstance()
            try {
                realm.executeTransaction { transactionRealm ->
                    // 尝试查询现有设备信息
                    val item = realm.where(WildCoverCamera::class.java)
                        ?.equalTo("serial", newDevice.serial)
                        ?.findFirst()
                    // Both the insert and the update path set SUCCESS.
                    if (item == null) {
                        // 如果设备不存在，则插入新数据
                        transactionRealm.copyToRealm(newDevice)
                        status.value = LoadStatus.SUCCESS
                    } else {
                        // 如果设备存在，则更新现有记录
                        item.loginTimeStamp = newDevice.loginTimeStamp
                        // Together with loginTimeStamp above, only these five fields are copied,
                        // and every other stored field keeps its old value. For example, saving a
                        // device with deleted = false brings a logically deleted row back into the
                        // find results.
                        item.pointName = newDevice.pointName
                        item.uid = newDevice.uid
                        item.deleted = newDevice.deleted
                        item.iccId = newDevice.iccId
                        status.value = LoadStatus.SUCCESS
                    }
                }
            }catch (e: Exception){
                Logger.log(TAG, e.toString())
                // Any exception thrown in the transaction, which Realm then rolls back, ends as
                // ERROR.
                status.value = LoadStatus.ERROR
            }finally {
                realm.close()
            }
        }
        return status
    }
}
