/*
 * Runs LAN device discovery through the shared Sadp singleton in two ways. searchDevices runs
 * startSadpForLastDevice on workerExecutor and answers with one captured pair, while startSadp
 * hands back a LiveData that onDeviceFound feeds with every matching device. Both start paths
 * follow one sequence: stop SADP if sadpStarted is set, call clearUp, register a fresh
 * SADP_Start_V30 callback, then set the auto-request interval and mark sadpStarted. Because both
 * paths share that flag, starting one stops whatever search the other began. stopSadpAsync calls
 * SADP_Stop only while the flag says a search is running.
 */
package hik.common.sight.businesscommon.sadp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.hikvision.sadp.SADP_DEVICE_INFO
import com.hikvision.sadp.Sadp

import hik.common.sight.businesscommon.DataError
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.ErrorType
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.OperationResult
import hik.common.sight.businesscommon.ktx.SadpException
import hik.common.sight.businesscommon.login.SADPDevice
import hik.common.sight.businesscommon.login.deviceability.invokeEventNetworkCall

import java.util.concurrent.Executor

import app.log.Logger

import io.reactivex.Completable

/**
 * SADP 局域网设备搜索仓库。
 *
 * 通过 SADP SDK 搜索局域网内的设备。
 */
class SearchDeviceRepository(
    private val workerExecutor: Executor
) {
    companion object {
        private const val TAG = "SearchDeviceRepository"
    }

    /**
     * Holds the latest device in the filtered type range, paired with its iResult. Each match
     * overwrites it, and each search empties it before SADP starts, so it holds only a device of
     * the current search.
     */
    private var lastDevice: Pair<SADPDevice, Int>? = null
    /**
     * Created anew by each startSadp call that reaches SADP_Start_V30 and written only by
     * onDeviceFound. It stays null until the first such call.
     */
    private var deviceLiveData: MutableLiveData<Event<Pair<SADPDevice, Int>>>? = null
    /**
     * Volatile, so a value set by a start on one thread is seen by stopSadp running on another.
     */
    @Volatile
    private var sadpStarted = false

    /**
     * Each call restarts SADP on workerExecutor and returns only the device this search has
     * captured so far, or null.
     */
    fun searchDevices(): LiveData<Event<DataResource<Pair<SADPDevice, Int>?>>> {
        return invokeEventNetworkCall(workerExecutor) {
            startSadpForLastDevice()
        }
    }

    fun stopSadpAsync(): Completable {
        // fromAction defers stopSadp until subscription and runs it on the subscribing thread
        // unless a scheduler is applied.
        return Completable.fromAction {
            stopSadp()
        }
    }

    private fun startSadpForLastDevice(): OperationResult<Pair<SADPDevice, Int>?> {
        Logger.log(TAG, "SADP开启状态，isSADPStart：$sadpStarted")
        // A running search is stopped first, and sadpStarted is cleared before the attempt. If
        // SADP_Stop fails, the call returns a DataError carrying SADP_GetLastError and nothing is
        // restarted.
        if (sadpStarted) {
            Logger.log(TAG, "SADP已经开启，等待关闭SADP")
            sadpStarted = false
            if (!Sadp.getInstance().SADP_Stop()) {
                SadpException(Sadp.getInstance().SADP_GetLastError())
                Logger.log(TAG, "SADP 关闭失败，ErrorCode: ${Sadp.getInstance().SADP_GetLastError()}")
                return OperationResult(DataError(ErrorType.SADP, Sadp.getInstance().SADP_GetLastError()))
            } else {
                Logger.d(TAG, "SADP 关闭成功")
            }
        }
        clearUp()
        if (sadpStarted) {
            Logger.log(TAG, "SADP 已经开启 SendInquiry")
            Logger.log(TAG, "SADP SendInquiry接口返回值 = ${Sadp.getInstance().SADP_SendInquiry()}")
            return OperationResult(lastDevice)
        }

        lastDevice = null
        val returnSdk = Sadp.getInstance().SADP_Start_V30 { searchSadpDeviceV30 ->
            if (searchSadpDeviceV30 == null) {
                // Null records from the SDK are ignored.
                return@SADP_Start_V30
            }
            val sadpDevice = SadpDeviceConverter.toSadpDevice(searchSadpDeviceV30)
            Logger.log(TAG, "发现SADP设备：$sadpDevice")
            val type = searchSadpDeviceV30.dwDeviceType
            Logger.log(TAG, "type：$type")
            // 只保留该设备类型码范围内的设备
            if (type in 0xA40000 until 0xA50000) {
                // For example, type 10748930 lies between 0xA40000 (10747904) and 0xA50000
                // (10813440), so it replaces the previous pair. Type 11010050, which the converter
                // also maps, is above the range and is dropped.
                lastDevice = sadpDevice to searchSadpDeviceV30.iResult
            }
        }
        // On a failed start the flag stays false and the error code goes back as a DataError. The
        // auto-request interval is set only after a successful start.
        if (!returnSdk) {
            sadpStarted = false
            return OperationResult(DataError(ErrorType.SADP, Sadp.getInstance().SADP_GetLastError()))
        } else {
            Sadp.getInstance().SADP_SetAutoRequestInterval(15)
        }
        sadpStarted = true
        // The pair is read straight after SADP_Start_V30 returns, so it is non-null only if the
        // callback has already reported a matching device by then.
        return OperationResult(lastDevice)
    }

    private fun stopSadp() {
        // Returns early when no search is running. Otherwise the result of SADP_Stop is not
        // checked, and the flag is cleared either way.
        if (!sadpStarted) {
            Logger.log(TAG, "SADP 未开启，无需关闭")
            return
        }
        Logger.log(TAG, "等待关闭SADP")
        Sadp.getInstance().SADP_Stop()
        Logger.log(TAG, "SADP 关闭成功")
        sadpStarted = false
    }

    private fun clearUp() {
        Logger.log(TAG, "SADP ClearUp")
        // The return value and the last error are only logged, so a failed cleanup never stops the
        // start that follows.
        val clearUp = Sadp.getInstance().SADP_Clearup()
        Logger.log(TAG, "SADP ClearUp，返回值 = $clearUp" + "  错误原因" + Sadp.getInstance().SADP_GetLastError())
    }

    fun startSadp(): OperationResult<MutableLiveData<Event<Pair<SADPDevice, Int>>>> {
        Logger.log(TAG, "SADP开启状态，isSADPStart：$sadpStarted")
        if (sadpStarted) {
            Logger.log(TAG, "SADP已经开启，等待关闭SADP")
            sadpStarted = false
            if (!Sadp.getInstance().SADP_Stop()) {
                SadpException(Sadp.getInstance().SADP_GetLastError())
                Logger.log(TAG, "SADP 关闭失败，ErrorCode: ${Sadp.getInstance().SADP_GetLastError()}")
                return OperationResult(DataError(ErrorType.SADP, Sadp.getInstance().SADP_GetLastError()))
            } else {
                Logger.d(TAG, "SADP 关闭成功")
            }
        }
        clearUp()
        if (sadpStarted) {
            Logger.log(TAG, "SADP 已经开启 SendInquiry")
            Logger.log(TAG, "SADP SendInquiry接口返回值 = ${Sadp.getInstance().SADP_SendInquiry()}")
            return OperationResult(deviceLiveData!!)
        }
        // Each started search gets a new LiveData, so observers kept from an earlier call receive
        // nothing from this one.
        deviceLiveData = MutableLiveData()
        val returnSdk = Sadp.getInstance().SADP_Start_V30 { searchSadpDeviceV30 ->
            onDeviceFound(searchSadpDeviceV30)
        }
        if (!returnSdk) {
            sadpStarted = false
            return OperationResult(DataError(ErrorType.SADP, Sadp.getInstance().SADP_GetLastError()))
        } else {
            Sadp.getInstance().SADP_SetAutoRequestInterval(15)
        }
        sadpStarted = true
        return OperationResult(deviceLiveData!!)
    }

    private fun onDeviceFound(searchSadpDeviceV30: SADP_DEVICE_INFO?) {
        if (searchSadpDeviceV30 == null) {
            return
        }
        val sadpDevice = SadpDeviceConverter.toSadpDevice(searchSadpDeviceV30)
        Logger.log(TAG, "发现SADP设备：$sadpDevice")
        val type = searchSadpDeviceV30.dwDeviceType
        Logger.log(TAG, "type：$type")
        // 只推送该设备类型码范围内的设备
        if (type in 0xA40000 until 0xA50000) {
            // postValue may be called from any thread, so the SDK callback can publish directly.
            // The pair carries the device's iResult alongside it.
            deviceLiveData?.postValue(Event(sadpDevice to searchSadpDeviceV30.iResult))
        }
    }
}
