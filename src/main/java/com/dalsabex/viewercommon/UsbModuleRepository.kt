/*
 * Wraps calls on a DeviceApi in cold Flows that report each call's outcome as Result2 values, so a
 * caller can show a pending state and then the result. Every public method follows the same path:
 * emit Result2.Idle, invoke one api method, turn a response whose code is 1 into Result2.Success
 * with its message and data, turn any other code into Result2.Error, and turn a thrown Exception
 * into Result2.Error through ErrorMapper.toErrorPair. flowOn(Dispatchers.IO) moves that upstream
 * work onto the IO dispatcher while the collector keeps its own context. The class holds no state
 * besides api, so its methods need no call order among themselves.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.DeviceApi
import com.dalsabex.modulelib.ModuleKey
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.model.ChannelState
import com.dalsabex.modulelib.model.HotspotInfo
import com.dalsabex.modulelib.model.ModeState
import com.dalsabex.modulelib.model.RecordInfo
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The injected api is the only dependency, and each method delegates to exactly one of its calls,
 * so changing what a method reaches on the device means changing which api method its flow body
 * invokes.
 */
class UsbModuleRepository(private val api: DeviceApi) {
    
    companion object {
    }
    
    // ============ 图像设置接口 ============
    
    /**
     * 获取图像亮度状态
     */
    suspend fun getImageBrightNess(): Flow<Result2<Int>> = flow {
        // Emitted before the api call so a collector can show a loading state. Each collection
        // therefore sees exactly two values: Idle, then one Success or one Error.
        emit(Result2.Idle)
        try {
            // Runs only when the flow is collected, not when getImageBrightNess is called, and
            // each new collection repeats the request. The Int delivered here is the data returned
            // by api.getDeviceCount().
            val result = api.getDeviceCount()
            // Only code 1 counts as success. For example, code 1 with message "ok" and data 5
            // becomes Success("ok", 5), while code 0 or -1 becomes Error carrying that code and
            // message and no data.
            emit(if (result.code == 1) {
                Result2.Success(result.message, result.data)
            } else {
                Result2.Error(result.code, result.message)
            })
        } catch (e: Exception) {
            // Exceptions do not reach the collector. ErrorMapper supplies a code and message pair,
            // so thrown failures and non-1 response codes both arrive as the same Error type.
            val (code, message) = ErrorMapper.toErrorPair(e)
            emit(Result2.Error(code, message))
        }
    }.flowOn(Dispatchers.IO)
    
    /**
     * 获取图像对比度状态
     */
    suspend fun getImageContrast(): Flow<Result2<Int>> = flow {
        emit(Result2.Idle)
        try {
            // Same sequence as getImageBrightNess. The Int here is the data of
            // api.getMaxDeviceCount().
            val result = api.getMaxDeviceCount()
            emit(if (result.code == 1) {
                Result2.Success(result.message, result.data)
            } else {
                Result2.Error(result.code, result.message)
            })
        } catch (e: Exception) {
            val (code, message) = ErrorMapper.toErrorPair(e)
            emit(Result2.Error(code, message))
        }
    }.flowOn(Dispatchers.IO)
    
    /**
     * 获取图像增强功能的状态
     */
    suspend fun getImageEnhancement(): Flow<Result2<RecordInfo>> = flow {
        emit(Result2.Idle)
        try {
            // The RecordInfo in the Success comes from api.getSettings(). setImageEnhancement
            // sends a RecordInfo the other way through api.getTitle.
            val result = api.getSettings()
            emit(if (result.code == 1) {
                Result2.Success(result.message, result.data)
            } else {
                Result2.Error(result.code, result.message)
            })
        } catch (e: Exception) {
            val (code, message) = ErrorMapper.toErrorPair(e)
            emit(Result2.Error(code, message))
        }
    }.flowOn(Dispatchers.IO)
    
    /**
     * 获取图像视频调节状态
     */
    suspend fun getImageVideoAdjust(): Flow<Result2<ModeState>> = flow {
        emit(Result2.Idle)
        try {
            // The ModeState is read through api.getStatus(). setImageVideoAdjust passes a
            // ModeState to api.getStatusText.
            val result = api.getStatus()
            emit(if (result.code == 1) {
                Result2.Success(result.message, result.data)
            } else {
                Result2.Error(result.code, result.message)
            })
        } catch (e: Exception) {
            val (code, message) = ErrorMapper.toErrorPair(e)
            emit(Result2.Error(code, message))
        }
    }.flowOn(Dispatchers.IO)
    
    // ============ 系统硬件接口 ============
    
    /**
     * 获取系统硬件服务状态
     */
    suspend fun getSystemHardwareServer(): Flow<Result2<ChannelState>> = flow {
        emit(Result2.Idle)
        try {
            // The ChannelState comes from api.getDeviceInfo(). No method in this class sends a
            // ChannelState back.
            val result = api.getDeviceInfo()
            emit(if (result.code == 1) {
                Result2.Success(result.message, result.data)
            } else {
                Result2.Error(result.code, result.message)
            })
        } catch (e: Exception) {
            val (code, message) = ErrorMapper.toErrorPair(e)
            emit(Result2.Error(code, message))
        }
    }.flowOn(Dispatchers.IO)
    
    // ============ 测温基础设置接口 ============
    
    /**
     * 获取测温基础设置模块的状态
     */
    suspend fun getThermometryBasic(): Flow<Result2<HotspotInfo>> = flow {
        emit(Result2.Idle)
        try {
            // The HotspotInfo is read through api.getCurrentConfig(). setThermometryBasic passes
            // one to api.getConfigValue.
            val result = api.getCurrentConfig()
            emit(if (result.code == 1) {
                Result2.Success(result.message, result.data)
            } else {
                Result2.Error(result.code, result.message)
            })
        } catch (e: Exception) {
            val (code, message) = ErrorMapper.toErrorPair(e)
            emit(Result2.Error(code, message))
        }
    }.flowOn(Dispatchers.IO)
    
    // ============ USB模组信息接口 ============
    
    /**
     * 获取 USB 模组信息
     */
    suspend fun getUsbModuleInfo(): Flow<Result2<UsbModuleInfo>> = flow {
        emit(Result2.Idle)
        try {
            // The UsbModuleInfo is whatever api.getUsbModuleInfo() returns as data, and it is
            // delivered only when code is 1.
            val result = api.getUsbModuleInfo()
            emit(if (result.code == 1) {
                Result2.Success(result.message, result.data)
            } else {
                Result2.Error(result.code, result.message)
            })
        } catch (e: Exception) {
            val (code, message) = ErrorMapper.toErrorPair(e)
            emit(Result2.Error(code, message))
        }
    }.flowOn(Dispatchers.IO)
    
    // ============ USB模组打开接口 ============
    
    /**
     * 打开 USB 模块
     */
    suspend fun openUsbModule(): Flow<Result2<String>> = flow {
        emit(Result2.Idle)
        try {
            // The String in the Success is the data of api.getVersion(). Whether the flow reports
            // success depends only on the response code being 1.
            val result = api.getVersion()
            emit(if (result.code == 1) {
                Result2.Success(result.message, result.data)
            } else {
                Result2.Error(result.code, result.message)
            })
        } catch (e: Exception) {
            val (code, message) = ErrorMapper.toErrorPair(e)
            emit(Result2.Error(code, message))
        }
    }.flowOn(Dispatchers.IO)
    
    // ============ USB模组关闭接口 ============
    
    /**
     * 关闭 USB 模块
     */
    suspend fun closeUsbModule(): Flow<Result2<String>> = flow {
        emit(Result2.Idle)
        try {
            // The outcome reflects api.getSerialNumber(). Its String data is delivered on code 1,
            // and any other code becomes an Error.
            val result = api.getSerialNumber()
            emit(if (result.code == 1) {
                Result2.Success(result.message, result.data)
            } else {
                Result2.Error(result.code, result.message)
            })
        } catch (e: Exception) {
            val (code, message) = ErrorMapper.toErrorPair(e)
            emit(Result2.Error(code, message))
        }
    }.flowOn(Dispatchers.IO)
    
    // ============ 开始预览接口 ============
    
    /**
     * 开始预览流
     */
    suspend fun startStreamPreview(moduleKey: ModuleKey): Flow<Result2<String>> = flow {
        emit(Result2.Idle)
        try {
            // moduleKey is captured when the flow is built and passed unchanged to
            // api.getDescription. Collecting the same flow again therefore sends the same key
            // again.
            val result = api.getDescription(moduleKey)
            emit(if (result.code == 1) {
                Result2.Success(result.message, result.data)
            } else {
                Result2.Error(result.code, result.message)
            })
        } catch (e: Exception) {
            val (code, message) = ErrorMapper.toErrorPair(e)
            emit(Result2.Error(code, message))
        }
    }.flowOn(Dispatchers.IO)
    
    // ============ 停止预览接口 ============
    
    /**
     * 停止预览流
     */
    suspend fun stopStreamPreview(): Flow<Result2<String>> = flow {
        emit(Result2.Idle)
        try {
            // The result reflects api.getModel(). Like every method here, it takes no arguments
            // and emits Idle before calling.
            val result = api.getModel()
            emit(if (result.code == 1) {
                Result2.Success(result.message, result.data)
            } else {
                Result2.Error(result.code, result.message)
            })
        } catch (e: Exception) {
            val (code, message) = ErrorMapper.toErrorPair(e)
            emit(Result2.Error(code, message))
        }
    }.flowOn(Dispatchers.IO)
    
    /**
     * 设置图像亮度
     */
    suspend fun setImageBrightNess(value: Int): Flow<Result2<String>> = flow {
        emit(Result2.Idle)
        try {
            // value goes unchanged to api.getStringById. This method does no range check of its
            // own, so the value is sent as given, for example 0 or a negative Int.
            val result = api.getStringById(value)
            emit(if (result.code == 1) {
                Result2.Success(result.message, result.data)
            } else {
                Result2.Error(result.code, result.message)
            })
        } catch (e: Exception) {
            val (code, message) = ErrorMapper.toErrorPair(e)
            emit(Result2.Error(code, message))
        }
    }.flowOn(Dispatchers.IO)
    
    /**
     * 设置图像对比度
     */
    suspend fun setImageContrast(value: Int): Flow<Result2<String>> = flow {
        emit(Result2.Idle)
        try {
            // value goes unchanged to api.getLabel, and the returned String becomes the Success
            // data.
            val result = api.getLabel(value)
            emit(if (result.code == 1) {
                Result2.Success(result.message, result.data)
            } else {
                Result2.Error(result.code, result.message)
            })
        } catch (e: Exception) {
            val (code, message) = ErrorMapper.toErrorPair(e)
            emit(Result2.Error(code, message))
        }
    }.flowOn(Dispatchers.IO)
    
    /**
     * 设置测温基础配置
     */
    suspend fun setThermometryBasic(info: HotspotInfo): Flow<Result2<String>> = flow {
        emit(Result2.Idle)
        try {
            // info goes as is to api.getConfigValue. Success carries the String data, not the
            // HotspotInfo that was sent.
            val result = api.getConfigValue(info)
            emit(if (result.code == 1) {
                Result2.Success(result.message, result.data)
            } else {
                Result2.Error(result.code, result.message)
            })
        } catch (e: Exception) {
            val (code, message) = ErrorMapper.toErrorPair(e)
            emit(Result2.Error(code, message))
        }
    }.flowOn(Dispatchers.IO)
    
    /**
     * 设置图像视频调节
     */
    suspend fun setImageVideoAdjust(state: ModeState): Flow<Result2<String>> = flow {
        emit(Result2.Idle)
        try {
            // state goes unchanged to api.getStatusText. The ModeState returned by
            // getImageVideoAdjust can be passed here directly.
            val result = api.getStatusText(state)
            emit(if (result.code == 1) {
                Result2.Success(result.message, result.data)
            } else {
                Result2.Error(result.code, result.message)
            })
        } catch (e: Exception) {
            val (code, message) = ErrorMapper.toErrorPair(e)
            emit(Result2.Error(code, message))
        }
    }.flowOn(Dispatchers.IO)
    
    /**
     * 设置图像增强功能
     */
    suspend fun setImageEnhancement(info: RecordInfo): Flow<Result2<String>> = flow {
        emit(Result2.Idle)
        try {
            // info goes to api.getTitle. A RecordInfo read by getImageEnhancement can be sent back
            // here unchanged.
            val result = api.getTitle(info)
            emit(if (result.code == 1) {
                Result2.Success(result.message, result.data)
            } else {
                Result2.Error(result.code, result.message)
            })
        } catch (e: Exception) {
            val (code, message) = ErrorMapper.toErrorPair(e)
            emit(Result2.Error(code, message))
        }
    }.flowOn(Dispatchers.IO)
    
    /**
     * 设置手动调节
     */
    suspend fun setManualAdjust(): Flow<Result2<String>> = flow {
        emit(Result2.Idle)
        try {
            // Takes no input, so every collection sends the same api.getFirmwareVersion() request
            // and reports its String data on code 1.
            val result = api.getFirmwareVersion()
            emit(if (result.code == 1) {
                Result2.Success(result.message, result.data)
            } else {
                Result2.Error(result.code, result.message)
            })
        } catch (e: Exception) {
            // As in every method, the exception is caught inside the flow body, so the collector
            // receives one Error instead of a thrown failure.
            val (code, message) = ErrorMapper.toErrorPair(e)
            emit(Result2.Error(code, message))
        }
    }.flowOn(Dispatchers.IO)
}
