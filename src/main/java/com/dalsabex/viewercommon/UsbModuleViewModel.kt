package com.dalsabex.viewercommon

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalsabex.modulelib.model.RecordInfo
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class UsbModuleViewModel : ViewModel() {
    companion object {
        @JvmStatic
        private val TAG = UsbModuleViewModel::class.java.simpleName
    }

    /**
     * Work launched here is cancelled when the ViewModel is cleared, so a pending result is then
     * never posted.
     */
    private val scope = viewModelScope

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * 关闭USB模块数据。
     */
    private val closeUsbModuleData = MutableLiveData<Result2<String>>()
    /**
     * Callers get the mutable LiveData itself, so they can also set values that observers will
     * receive.
     */
    fun readCloseUsbModuleData(): MutableLiveData<Result2<String>> {
        return closeUsbModuleData
    }

    /**
     * 关闭USB模块。
     *
     * @param deviceId 设备Id。
     */
    fun closeUsbModule(deviceId: String) {
        // Each call launches its own coroutine. Overlapping calls run concurrently, and whichever
        // finishes last sets the value observers end up with.
        scope.launch {
            flow {
                // This runs on the IO dispatcher because flowOn applies to everything above it. If
                // it throws, the empty catch swallows the exception, so no value is posted and
                // observers are never told.
                val result: Result2<String> = closeDeviceUsbModuleInteractor(deviceId)
                emit(result)
            }.flowOn(dispatcher).onStart {
            }.catch {
            }.onCompletion {
            }.collect {
                // collect runs in the scope's context, not on the IO dispatcher, and postValue
                // hands the value to the main thread. If several values are posted before it runs,
                // observers see only the latest.
                closeUsbModuleData.postValue(it)
            }
        }
    }

    /**
     * 亮度读取数据。
     */
    private val loadBrightnessData = MutableLiveData<Result2<Int>>()

    /**
     * 读取亮度数据。
     */
    fun readLoadProgress(): MutableLiveData<Result2<Int>> {
        return loadBrightnessData
    }

    /**
     * 当前读取亮度值。
     *
     * @param deviceId 设备Id。
     * @param usbModuleId usbModule链接的Id。
     */
    fun getImageBrightNess(deviceId: String, usbModuleId: String) {
        scope.launch {
            flow {
                // Like the other reads, this posts to its own LiveData, so brightness and contrast
                // results never overwrite each other.
                val result: Result2<Int> = getDeviceUsbModuleBrightnessInteractor(deviceId, usbModuleId)
                emit(result)
            }.flowOn(dispatcher).onStart {
            }.catch {
            }.onCompletion {
            }.collect {
                loadBrightnessData.postValue(it)
            }
        }
    }

    /**
     * 对比度读取数据。
     */
    private val contrastData = MutableLiveData<Result2<Int>>()

    /**
     * 读取对比数据。
     */
    fun readExposureValue(): MutableLiveData<Result2<Int>> {
        return contrastData
    }

    /**
     * 当前读取对比度值。
     *
     * @param deviceId 设备Id。
     * @param usbModuleId usbModule链接的Id。
     */
    fun getImageContrast(deviceId: String, usbModuleId: String) {
        scope.launch {
            flow {
                val result: Result2<Int> = getDeviceUsbModuleContrastInteractor(deviceId, usbModuleId)
                emit(result)
            }.flowOn(dispatcher).onStart {
            }.catch {
            }.onCompletion {
            }.collect {
                contrastData.postValue(it)
            }
        }
    }

    /**
     * 增强数据。
     */
    private val enhanceData = MutableLiveData<Result2<RecordInfo>>()

    /**
     * 读取增强数据。
     */
    fun readGainsValue(): MutableLiveData<Result2<RecordInfo>> {
        return enhanceData
    }

    /**
     * 是否增强。
     *
     * @param deviceId 设备Id。
     * @param usbModuleId usbModule链接的Id。
     * @param isEnhance 是否增强。
     */
    fun getImageEnhancement(
        deviceId: String?,
        usbModuleId: String?,
        isEnhance: Boolean
    ) {
        scope.launch {
            flow {
                val result: Result2<RecordInfo> =
                    enableUsbModuleVideoEnhanceInteractor(deviceId, usbModuleId, isEnhance)
                emit(result)
            }.flowOn(dispatcher).onStart {
            }.catch {
            }.onCompletion {
            }.collect {
                enhanceData.postValue(it)
            }
        }
    }


    /**
     * 是否负片模式。
     *
     * @param deviceId 设备Id。
     * @param usbModuleId usbModule链接的Id。
     * @param isNegative 是否负片(true代表负片模式, false代表非负片模式)。
     */
    fun isNegativeMode(
        deviceId: String?,
        usbModuleId: String?,
        isNegative: Boolean
    ) {
            flow {
                val result: Result2<RecordInfo> =
                    enableUsbModuleNegativeModeInteractor(deviceId, usbModuleId, isNegative)
                emit(result)
            }.flowOn(dispatcher).catch {
                Logger.e(TAG, "isNegativeMode error.", it)
                it.printStackTrace()
            }
        }
}
