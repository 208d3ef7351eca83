/*
 * Turns the callback-style requests of the shared WildCoverManager into LiveData streams that
 * screens can observe. Each public method casts the given FragmentActivity to AppCompatActivity
 * and hands the manager a failure lambda and a success lambda. Each lambda posts an Event wrapping
 * Result.Failure(code, msg) or Result.Success(200, data) to its own private MutableLiveData, which
 * a matching getter exposes read-only. Several requests get their device id, serial number, ICCID
 * or location from fields on the manager, so those fields are written just before the call and
 * stay set afterwards.
 */
package hik.common.sight.businesscommon.callback

import android.location.Location
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvotec.commonsdk.data.CameraConfig
import com.jalvotec.commonsdk.data.CameraInfo
import com.jalvotec.commonsdk.data.CameraLatestVersion
import com.jalvotec.commonsdk.data.CameraStatus
import com.jalvotec.commonsdk.data.DevicePlanInfo
import com.jalvotec.commonsdk.data.LoginInfo
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.wildcover.model.WildCoverCamera

/**
 * The repository defaults to the manager singleton. Results are posted with postValue, which may
 * be called from any thread, so the callbacks need not run on the main thread.
 */
class CameraViewModel(private val repository: WildCoverManager = WildCoverManager.getInstance()) : ViewModel() {

    companion object


    private val messageResult = MutableLiveData<Event<Result<String>>>()

    private val versionList = ArrayList<WildCoverCamera>()

    // 登录信息 Result用于封装状态
    private val loginInfo = MutableLiveData<Event<Result<LoginInfo>>>()

    // 获取设备计划
    private val _devicePlans = MutableLiveData<Event<Result<List<DevicePlanInfo>>>>()
    /**
     * Each backing MutableLiveData stays private and is exposed only as LiveData, so only this
     * class can post results to it.
     */
    val devicePlans: LiveData<Event<Result<List<DevicePlanInfo>>>> get() = _devicePlans

    // 更新摄像头版本
    private val _versionUpdate = MutableLiveData<Event<Result<String>>>()
    val versionUpdate: LiveData<Event<Result<String>>> get() = _versionUpdate

    // 设置时区结果
    private val _deviceNameResult = MutableLiveData<Event<Result<String>>>()
    val deviceNameResult: LiveData<Event<Result<String>>> get() = _deviceNameResult

    // 获取摄像头最新版本
    private val _latestVersion = MutableLiveData<Event<Result<CameraLatestVersion>>>()
    val latestVersion: LiveData<Event<Result<CameraLatestVersion>>> get() = _latestVersion

    // 获取摄像头版本
    private val _cameraVersions = MutableLiveData<Event<Result<List<WildCoverCamera>>>>()
    val cameraVersions: LiveData<Event<Result<List<WildCoverCamera>>>> get() = _cameraVersions

    // 重置设备结果
    private val _resetResult = MutableLiveData<Event<Result<String>>>()
    val resetResult: LiveData<Event<Result<String>>> get() = _resetResult

    // 摄像头配置
    private val _cameraConfig = MutableLiveData<Event<Result<CameraConfig>>>()
    val cameraConfig: LiveData<Event<Result<CameraConfig>>> get() = _cameraConfig

    // 子表列表
    private val _valueList = MutableLiveData<Event<Result<List<String>>>>()
    val valueList: LiveData<Event<Result<List<String>>>> get() = _valueList

    // 获取摄像头列表
    private val _cameraList = MutableLiveData<Event<Result<List<CameraInfo>>>>()
    val cameraList: LiveData<Event<Result<List<CameraInfo>>>> get() = _cameraList

    // 用户登出结果
    private val _logoutResult = MutableLiveData<Event<Result<String>>>()
    val logoutResult: LiveData<Event<Result<String>>> get() = _logoutResult

    // 获取摄像头状态
    private val _cameraStatus = MutableLiveData<Event<Result<CameraStatus>>>()
    val cameraStatus: LiveData<Event<Result<CameraStatus>>> get() = _cameraStatus

    // 删除摄像头结果
    private val _deleteResult = MutableLiveData<Event<Result<String>>>()
    val deleteResult: LiveData<Event<Result<String>>> get() = _deleteResult

    // 重命名摄像头结果
    private val _renameResult = MutableLiveData<Event<Result<String>>>()
    val renameResult: LiveData<Event<Result<String>>> get() = _renameResult

    // 绑定摄像头结果
    private val _bindResult = MutableLiveData<Event<Result<String>>>()
    val bindResult: LiveData<Event<Result<String>>> get() = _bindResult

    // 上报定位结果
    private val _locationResult = MutableLiveData<Event<Result<String>>>()
    val locationResult: LiveData<Event<Result<String>>> get() = _locationResult


    // 获取设备最新版本
    fun fetchLatestVersion(activity: FragmentActivity) {
        // The cast throws ClassCastException if the activity is not an AppCompatActivity. No
        // device id is passed, so the request works on whatever productId the manager holds at
        // this moment.
        WildCoverManager.getInstance().getCameraLatestVersion(
            activity as AppCompatActivity,
            { code, msg -> _latestVersion.postValue(Event(Result.Failure(code, msg))) },
            { data -> _latestVersion.postValue(Event(Result.Success(200, data))) }
        )
    }

    // 获取所有摄像头最新版本
    fun fetchCameraVersions(activity: FragmentActivity, list: List<CameraInfo>) {
        // Filled by the success callbacks in the order the responses arrive, not in the order of
        // list.
        val cameraInfos = ArrayList<WildCoverCamera>()
        // The camera whose page is open keeps productId: it is given back after the loop.
        val openCamera = WildCoverManager.getInstance().productId
        for (camera in list) {
            // productId is set on the shared instance right before each request, because
            // getCameraLatestVersion takes no device id (the request reads it when sent).
            WildCoverManager.getInstance().productId = camera.devid.toString()
            WildCoverManager.getInstance().getCameraLatestVersion(
                activity as AppCompatActivity,
                { code, msg -> _cameraVersions.postValue(Event(Result.Failure(code, msg))) },
                { data ->
                    val message = "getLatestVersions: $data"
                    // Only the serial, version name, update flag and current user id are copied. A
                    // null serial or versionName becomes an empty string.
                    WildCoverCamera().apply {
                        serial = camera.serial ?: ""
                        latestVersion = data.versionName ?: ""
                        hadUpdate = data.flag
                        uid = WildCoverManager.getInstance().userId
                    }.also { cameraVersion ->
                        cameraInfos.add(cameraVersion)
                        // Success is posted only once every camera has answered successfully. With
                        // 3 cameras, the third success brings the size to 3 and posts the whole
                        // list. An empty list posts nothing. If any request fails, Failure is
                        // posted and the size never reaches list.size, so no Success follows.
                        if (cameraInfos.size == list.size) {
                            // 所有数据获取完毕，更新 LiveData
                            _cameraVersions.postValue(Event(Result.Success(200, cameraInfos)))
                        }
                    }
                }
            )
        }
        // This runs right after the requests are sent, not after they complete, so it relies on
        // each request having read productId already.
        WildCoverManager.getInstance().productId = openCamera
    }

    // 注销登录
    fun logout(fragmentActivity: FragmentActivity) {
        // On success observers receive an empty string, so only the Success or Failure kind
        // carries meaning.
        repository.logout(
            fragmentActivity as AppCompatActivity,
            { code, msg -> _logoutResult.postValue(Event(Result.Failure(code, msg))) },
            {
                _logoutResult.postValue(Event(Result.Success(200, "")))
            }
        )
    }

    // 获取设备计划信息
    fun fetchDevicePlans(fragmentActivity: FragmentActivity, devId: String) {
        repository.getDevicePlans(
            fragmentActivity as AppCompatActivity,
            devId,
            { code, msg -> _devicePlans.postValue(Event(Result.Failure(code, msg))) },
            { plans -> _devicePlans.postValue(Event(Result.Success(200, plans))) }
        )
    }

    // 重置摄像头
    fun resetDevice(fragmentActivity: FragmentActivity) {
        // The success value is an empty string, and whatever the manager hands to the success
        // callback is dropped.
        WildCoverManager.getInstance().getProductInfo(
            fragmentActivity as AppCompatActivity,
            { code, msg -> _resetResult.postValue(Event(Result.Failure(code, msg))) },
            { _resetResult.postValue(Event(Result.Success(200, ""))) }
        )
    }

    // 查询子表数据
    fun queryValues(fragmentActivity: FragmentActivity, type: String, value: String, table: String) {
        // The success payload echoes the inputs rather than data from the reply. For example, type
        // "t", value "v" and table "tb" post listOf("t", "v", "tb").
        WildCoverManager.getInstance().queryTableData(
            fragmentActivity as AppCompatActivity,
            type, value, table,
            { code, msg -> _valueList.postValue(Event(Result.Failure(code, msg))) },
            { _valueList.postValue(Event(Result.Success(200, listOf(type, value, table)))) }
        )
    }

    // 重命名摄像头
    fun renameCamera(fragmentActivity: FragmentActivity, name: String, serialNum: String) {
        // renameDevice takes only the new name, so the serial number has to be on the manager
        // first. Success carries the new name back to the observer.
        repository.serialNum = serialNum
        repository.renameDevice(
            fragmentActivity as AppCompatActivity,
            name,
            { code, msg -> _renameResult.postValue(Event(Result.Failure(code, msg))) },
            { _renameResult.postValue(Event(Result.Success(200, name))) }
        )
    }

    // 更新摄像头版本
    fun updateCameraVersion(activity: FragmentActivity, targetVersion: String) {
        // On success observers get an empty string, not the target version.
        WildCoverManager.getInstance().checkUpgradeVersion(
            activity as AppCompatActivity, targetVersion,
            { code, msg -> _versionUpdate.postValue(Event(Result.Failure(code, msg))) },
            { _versionUpdate.postValue(Event(Result.Success(200, ""))) }
        )
    }

    // 修改设备时区
    fun updateTimeZone(activity: FragmentActivity, type: String, timeZone: String) {
        // Outcomes go to deviceNameResult, so that is the LiveData to observe for time-zone
        // changes.
        WildCoverManager.getInstance().updateTimeZone(
            activity as AppCompatActivity, type, timeZone,
            { code, msg -> _deviceNameResult.postValue(Event(Result.Failure(code, msg))) },
            { _deviceNameResult.postValue(Event(Result.Success(200, ""))) }
        )
    }

    // 删除摄像头
    fun deleteDevice(fragmentActivity: FragmentActivity, devId: String) {
        // This overwrites the shared productId and leaves it changed. Calls that pass no device
        // id, such as fetchLatestVersion, then use this device.
        repository.productId = devId
        repository.deleteDevice(
            fragmentActivity as AppCompatActivity,
            { code, msg -> _deleteResult.postValue(Event(Result.Failure(code, msg))) },
            { _deleteResult.postValue(Event(Result.Success(200, ""))) }
        )

    }

    // 上报摄像头定位
    fun reportLocation(fragmentActivity: FragmentActivity, cameraCode: String, location: Location?) {
        // With a null location the manager's location field is left as it was. Otherwise, latitude
        // 30.5 and longitude 114.25 become "30.5,114.25".
        if (location != null)
            WildCoverManager.getInstance().location = "${location.latitude},${location.longitude}"
        repository.uploadLocation(fragmentActivity as AppCompatActivity, cameraCode,
            { code, msg -> _locationResult.postValue(Event(Result.Failure(code, msg))) },
            { _locationResult.postValue(Event(Result.Success(200, ""))) }
        )
    }

    // 绑定摄像头
    fun bindDevice(fragmentActivity: FragmentActivity, iccid: String, serialNum: String) {
        // bindDevice takes no ids, so both values go onto the manager first. Success returns the
        // serial number, which tells the observer which camera was bound.
        repository.iccid = iccid
        repository.serialNum = serialNum
        repository.bindDevice(fragmentActivity as AppCompatActivity,
            { code, msg -> _bindResult.postValue(Event(Result.Failure(code, msg))) },
            { _bindResult.postValue(Event(Result.Success(200, serialNum))) }
        )
    }

    // 获取摄像头配置
    fun fetchCameraConfig(fragmentActivity: FragmentActivity) {
        WildCoverManager.getInstance().getCameraConfig(fragmentActivity as AppCompatActivity,
            { code, msg -> _cameraConfig.postValue(Event(Result.Failure(code, msg))) },
            { data -> _cameraConfig.postValue(Event(Result.Success(200, data))) }
        )
    }

    // 获取摄像头列表
    fun fetchCameraList(fragmentActivity: FragmentActivity) {
        // The list is posted exactly as the manager delivers it. It can then be passed to
        // fetchCameraVersions to check each camera's firmware.
        repository.getCameraList(
            fragmentActivity as AppCompatActivity,
            { code, msg -> _cameraList.postValue(Event(Result.Failure(code, msg))) },
            { data -> _cameraList.postValue(Event(Result.Success(200, data))) }
        )
    }

    // 获取摄像头状态
    fun fetchCameraStatus(fragmentActivity: FragmentActivity, devId: String) {
        // This sets productId for the status request and leaves it set, like deleteDevice does.
        repository.productId = devId
        repository.getCameraStatus(
            fragmentActivity as AppCompatActivity,
            { code, msg -> _cameraStatus.postValue(Event(Result.Failure(code, msg))) },
            { data -> _cameraStatus.postValue(Event(Result.Success(200, data))) }
        )
    }
}
