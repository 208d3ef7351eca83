/*
 * Connects the app's online image settings to a connected device in two ways: ISAPI-style text
 * requests sent through the shared getNetSdkResult, netSdkResult and putNetSdkRequest helpers, and
 * direct JNA calls into the native network SDK that read and write a camera-parameter structure.
 * Each public method builds a closure and passes it to the worker executor's
 * invokeEventNetworkCall, returning the LiveData that call yields. The ISAPI paths take the
 * channel from GlobalState.currentDevice inside the closure, while the JNA methods receive userId
 * and channel as arguments. Failures become an OperationResult wrapping a DataError of type
 * SDK_INVOKE with the SDK's last error code.
 */
package hik.business.sight.tvisiononline.data.online

import androidx.lifecycle.LiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalsabex.hcnetlib.HCNetSDKByJNA
import com.dalsabex.hcnetlib.HCNetSDKJNAInstance
import com.hikvision.netsdk.HCNetSDK
import com.sun.jna.ptr.IntByReference

import hik.common.sight.businesscommon.DataError
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.ErrorType
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.OperationResult
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.device.AudioCap
import hik.common.sight.businesscommon.device.SteplessRange
import hik.common.sight.businesscommon.device.SteplessSupport
import hik.common.sight.businesscommon.device.SteplessValue
import hik.common.sight.businesscommon.login.deviceability.ResponseStatus
import hik.common.sight.businesscommon.login.deviceability.invokeEventNetworkCall
import hik.common.sight.businesscommon.utils.getNetSdkResult
import hik.common.sight.businesscommon.utils.netSdkResult
import hik.common.sight.businesscommon.utils.putNetSdkRequest

import app.log.Logger

import java.util.concurrent.Executor

/**
 * The executor is the only field; each call builds new request strings and native structures
 * instead of reusing any.
 */
class OnlineRepoImpl constructor(private val workerExecutor: Executor) : OnlineSettingRepository {
    companion object {
        private const val TAG: String = "OnlineRepoImpl"
    }

    /**
     * The probe works by substring: the result is true only when the response body contains
     * "ManualRanging". A null response maps to false through the elvis operator rather than to an
     * error.
     */
    override fun isAdjustable(): LiveData<Event<DataResource<Boolean>>> {
        return workerExecutor.invokeEventNetworkCall {
            OperationResult(
                getNetSdkResult(
                    TAG,
                    "GET /ISAPI/Image/channels/${GlobalState.currentDevice?.channelNo}${"/manualRanging/capabilities"}"
                )?.contains("ManualRanging") ?: false
            )
        }
    }

    /**
     * Asks for the cursor setting as JSON but decides by text search: any occurrence of "true" in
     * the body yields true, and a null body yields false.
     */
    override fun getSteplessEnable(): LiveData<Event<DataResource<Boolean>>> {
        return workerExecutor.invokeEventNetworkCall {
            OperationResult(
                getNetSdkResult(
                    TAG,
                    "GET /ISAPI/Image/channels/${GlobalState.currentDevice?.channelNo}${"/manualRanging/cursor?format=json"}"
                )?.contains("true") ?: false
            )
        }
    }

    override fun setSteplessEnable(enabled: Boolean): LiveData<Event<DataResource<ResponseStatus>>> {
        // The body is built on the calling thread before the closure is queued. The Boolean
        // interpolates as "true" or "false", so setSteplessEnable(false) sends
        // <enabled>false</enabled>.
        val xml =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                    "<ManualRanging xmlns=\"http://www.isapi.org/ver20/XMLSchema\" version=\"2.0\">\n" +
                    "    <enabled>$enabled</enabled>\n" +
                    "</ManualRanging>"
        return workerExecutor.invokeEventNetworkCall {
            putNetSdkRequest(
                TAG,
                "PUT /ISAPI/Image/channels/${GlobalState.currentDevice?.channelNo}${"/manualRanging"}",
                xml
            )
        }
    }

    override fun getSteplessSupport(): LiveData<Event<DataResource<SteplessSupport>>> {
        return workerExecutor.invokeEventNetworkCall {
            val requestUrl =
                "GET /ISAPI/Image/channels/${GlobalState.currentDevice?.channelNo}${"/capabilities"}"
            // The logged body comes from its own getNetSdkResult call, so the capabilities request
            // is issued once for the log and again inside netSdkResult below.
            Logger.e(TAG, "${TAG} loadSteplessDigitalZoomAbility:" + getNetSdkResult(TAG,requestUrl))
            Logger.e(
                TAG,
                "DevIsSupportDigitalZoomOR : " + SettingConfig.lazyInstance.isSupportDigitalZoom()
            )
            // netSdkResult receives the target class, so that helper parses the response into
            // SteplessSupport.
            netSdkResult(TAG, requestUrl, SteplessSupport::class.java)
        }
    }

    /**
     * Returns the current zoom ratio from the "zoomRadio" key of a flat JSON object. For example,
     * a body of {"zoomRadio":4} yields SteplessValue(4), and a body without that key yields
     * SteplessValue(0). A null body skips the let block and falls to the elvis branch with an SDK
     * error.
     */
    override fun getSteplessValue(): LiveData<Event<DataResource<SteplessValue>>> {
        return workerExecutor.invokeEventNetworkCall {
            val requestUrl =
                "GET /ISAPI/Image/channels/${GlobalState.currentDevice?.channelNo}${"/GetSteplessDigitalZoom?format=json"}"
            Logger.e(TAG, "${TAG} getSteplessDigitalZoom:" + getNetSdkResult(TAG, requestUrl))
            getNetSdkResult(
                TAG,
                requestUrl
            )?.let {
                // Any exception thrown while parsing or reading the map, such as a value that is
                // not an integer, becomes a DataError carrying the SDK's last error code instead
                // of escaping the closure.
                try {
                    val map =
                        Gson()
                            .fromJson<Map<String, Int>>(it, object : TypeToken<Map<String,Int>>() {}.type)
                    OperationResult(
                        SteplessValue(
                            map["zoomRadio"]?:0
                        )
                    )
                } catch (e: Exception) {
                    OperationResult(DataError(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))
                }
            }?: OperationResult(DataError(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))

        }
    }

    override fun getSteplessRange(): LiveData<Event<DataResource<SteplessRange>>> {
        return workerExecutor.invokeEventNetworkCall {
            val requestUrl =
                "GET /ISAPI/Image/channels/${GlobalState.currentDevice?.channelNo}${"/ControlSteplessDigitalZoom/capabilities?format=json"}"
            Logger.e(TAG, "${TAG} getSteplessDigitalZoomRange:" + getNetSdkResult(TAG, requestUrl))
            getNetSdkResult(
                TAG,
                requestUrl
            )?.let {
                try {
                    val map =
                        Gson()
                            .fromJson<Map<String, Int?>>(it,object : TypeToken<Map<String,Int>>() {}.type)
                    OperationResult(
                        SteplessRange(
                            map["@def"]?:0,
                            map["@min"]?:0,
                            map["@max"]?:0
                        )
                    )
                } catch (e: Exception) {
                    OperationResult(DataError(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))
                }
            }?: OperationResult(DataError(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))
        }
    }

    /**
     * Logs under the literal tag "DeviceSettingRepoImpl" instead of TAG. Like the zoom methods, it
     * performs one request for the log line and another inside netSdkResult, which parses the body
     * into AudioCap.
     */
    override fun getAudioCap(): LiveData<Event<DataResource<AudioCap>>> {
        return workerExecutor.invokeEventNetworkCall {
            val requestUrl =
                "GET /ISAPI/System/Audio/capabilities"
            Logger.e(
                "DeviceSettingRepoImpl",
                "DeviceSettingRepoImpl loadAudioFrequencyRequestAbility:" + getNetSdkResult(
                    "DeviceSettingRepoImpl",
                    requestUrl
                )
            )
            netSdkResult("DeviceSettingRepoImpl", requestUrl, AudioCap::class.java)
        }
    }


    /**
     * Sends mode as the "zoomRadio" field of a JSON body to the stepless zoom control path. The
     * value is inserted as a bare number, so setImageMode(3) puts {"zoomRadio": 3}.
     */
    override fun setImageMode(mode: Int): LiveData<Event<DataResource<ResponseStatus>>> {
        return workerExecutor.invokeEventNetworkCall {
            val requestUrl =
                "PUT /ISAPI/Image/channels/${GlobalState.currentDevice?.channelNo}${"/ControlSteplessDigitalZoom?format=json"}"
            Logger.e(
                TAG,
                "${TAG} putSteplessDigitalZoom:" + getNetSdkResult(TAG,requestUrl).toString()
            )
            putNetSdkRequest(TAG,requestUrl,                   """
                {
                "zoomRadio": $mode
                }
            """.trimIndent())
        }
    }

    /**
     * True only when the search-profile response contains "CMSearchProfile"; a null response maps
     * to false.
     */
    override fun isSupportFuse(): LiveData<Event<DataResource<Boolean>>> {
        return workerExecutor.invokeEventNetworkCall(){
            OperationResult(
                getNetSdkResult(
                    TAG,
                    "GET /ISAPI/ContentMgmt/search/profile"
                )?.contains("CMSearchProfile") ?: false
            )
        }
    }
    /**
     * Performs the same read as getOnlineSetting, but only after a remote-control command on the
     * channel succeeds. The command structure's dwSize must be set to its own size and written to
     * native memory before its pointer is passed.
     */
    override fun getOnlineSettingOfChannel(
        userId: Int, channel: Int
    ): LiveData<Event<DataResource<OnlineSettingEntity>>> {
        val function: () -> OperationResult<OnlineSettingEntity> = {
            // The manual FFC command is sent first; the parameters are read only if it succeeds.
            val manualInfo = HCNetSDKByJNA.NET_DVR_FFC_MANUAL_INFO()
            manualInfo.dwChannel = channel
            manualInfo.dwSize = manualInfo.size()
            manualInfo.write()
            if (HCNetSDKJNAInstance.getInstance().NET_DVR_RemoteControl(
                    userId, 3411, manualInfo.pointer, manualInfo.size()
                )
            ) {
                // Each call allocates a new structure. The IntByReference is passed to the SDK but
                // is not read afterwards.
                val lpParamConfig = HCNetSDKByJNA.NET_DVR_CAMERAPARAMCFG_EX()
                val pInt = IntByReference(0)
                val ispCameraParam = OnlineSettingEntity()
                // 0xd28 is the same command value that getOnlineSetting and queryImageSetting use
                // to read this structure.
                val b: Boolean = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(
                    userId, 0xd28, channel,
                    lpParamConfig.pointer, lpParamConfig.size(), pInt
                )
                if (b) {
                    // read() copies the native memory the SDK filled into the structure's Kotlin
                    // fields; without it the fields keep their initial values.
                    lpParamConfig.read()
                    // Byte fields are widened by toInt, which sign-extends, so a device byte above
                    // 127 arrives as a negative number; for example, 200 reads as -56.
                    ispCameraParam.brightness = (lpParamConfig.struVideoEffect.byBrightnessLevel.toInt())
                    ispCameraParam.contrast = (lpParamConfig.struVideoEffect.byContrastLevel.toInt())
                    ispCameraParam.zoomScale = (lpParamConfig.byDigitalZoom.toInt())
                    // The palette and fusion indices are converted to typed values by
                    // pseudoColorFromIndex and paletteFromIndex before they are stored.
                    ispCameraParam.pseudoColor = (pseudoColorFromIndex(
                        lpParamConfig.byPaletteMode.toInt()
                    ))
                    ispCameraParam.dualOpticalFusion = (paletteFromIndex(
                        lpParamConfig.byFusionMode.toInt()
                    ))
                    Logger.d(TAG, "thermometryDevice onlineSettingEntity $ispCameraParam")
                    OperationResult(ispCameraParam)
                } else {
                    logLastError("getISPCameraParam getSTDConfig")
                    OperationResult(
                        DataError(
                            ErrorType.SDK_INVOKE,
                            HCNetSDK.getInstance().NET_DVR_GetLastError()
                        )
                    )
                }
            } else {
                // When the remote-control command fails, no config read is attempted and
                // logLastError is not called; only the DataError is returned.
                OperationResult(
                    DataError(
                        ErrorType.SDK_INVOKE,
                        HCNetSDK.getInstance().NET_DVR_GetLastError()
                    )
                )
            }

        }
        return workerExecutor.invokeEventNetworkCall(function)

    }

    /**
     * Reads brightness, contrast, digital zoom, palette and fusion mode in one native config call,
     * with no preceding command. A failure of that call is logged and returned as an SDK_INVOKE
     * error.
     */
    override fun getOnlineSetting(
        userId: Int, channel: Int
    ): LiveData<Event<DataResource<OnlineSettingEntity>>> {
        val function: () -> OperationResult<OnlineSettingEntity> = {
            val lpParamConfig = HCNetSDKByJNA.NET_DVR_CAMERAPARAMCFG_EX()
            val pInt = IntByReference(0)
            val ispCameraParam = OnlineSettingEntity()
            val b: Boolean = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(
                userId, 0xd28,channel,
                lpParamConfig.pointer, lpParamConfig.size(), pInt
            )
            if (b) {
                lpParamConfig.read()
                ispCameraParam.brightness = (lpParamConfig.struVideoEffect.byBrightnessLevel.toInt())
                ispCameraParam.contrast = (lpParamConfig.struVideoEffect.byContrastLevel.toInt())
                ispCameraParam.zoomScale = (lpParamConfig.byDigitalZoom.toInt())
                ispCameraParam.pseudoColor = (pseudoColorFromIndex(
                    lpParamConfig.byPaletteMode.toInt()
                ))
                ispCameraParam.dualOpticalFusion = (paletteFromIndex(
                    lpParamConfig.byFusionMode.toInt()
                ))
                Logger.d(TAG, "thermometryDevice onlineSettingEntity $ispCameraParam")
                OperationResult(ispCameraParam)
            } else {
                logLastError("getISPCameraParam getSTDConfig")
                OperationResult(
                    DataError(
                        ErrorType.SDK_INVOKE,
                        HCNetSDK.getInstance().NET_DVR_GetLastError()
                    )
                )
            }

        }
        return workerExecutor.invokeEventNetworkCall(function)

    }

    /**
     * Performs a read-modify-write. It fetches the full parameter structure, replaces only the
     * field named by onlineRequest.second with the matching value from onlineRequest.first, and
     * writes the whole structure back, so unselected settings keep what the device reported. On
     * success the entity in onlineRequest.first is itself mutated and returned, so the caller's
     * instance changes.
     */
    override fun queryImageSetting(
        userId: Int,
        channel: Int,
        onlineRequest: Pair<OnlineSettingEntity, ImageParam>
    ): LiveData<Event<DataResource<OnlineSettingEntity>>> {


        val function: () -> OperationResult<OnlineSettingEntity> = {

            val lpOutBuffer = HCNetSDKByJNA.NET_DVR_CAMERAPARAMCFG_EX()
            val byReference = IntByReference(0)
            val onlineSettingEntity = onlineRequest.first
            val os: OperationResult<OnlineSettingEntity> = if (HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(
                    userId,
                    0xD28,
                    channel,lpOutBuffer.pointer,lpOutBuffer.size(),byReference)
            ) {
                // This must run before the when block; otherwise the untouched fields would be
                // written back with a fresh structure's initial values instead of the device's.
                lpOutBuffer.read()
                // Only the requested parameter is overwritten before the config is written back.
                when (onlineRequest.second) {
                    ImageParam.Brightness -> {
                        // toByte keeps only the low 8 bits, so a brightness of 200 is stored as
                        // -56 and is copied back into the entity as -56 after a successful set.
                        lpOutBuffer.struVideoEffect.byBrightnessLevel= onlineSettingEntity.brightness.toByte()
                    }

                    ImageParam.Contrast -> {
                        lpOutBuffer.struVideoEffect.byContrastLevel = onlineSettingEntity.contrast.toByte()
                    }

                    ImageParam.Scale -> {
                        lpOutBuffer.byDigitalZoom = onlineSettingEntity.zoomScale.toByte()
                    }

                    ImageParam.Pseudo -> {
                        lpOutBuffer.byPaletteMode = onlineSettingEntity.pseudoColor.value.toByte()
                    }

                    ImageParam.FuseMode -> {
                        lpOutBuffer.byFusionMode = onlineSettingEntity.dualOpticalFusion.getValue().toByte()
                    }

                    // Sets palette and fusion together in one write, whereas Pseudo and FuseMode
                    // each change only one of them.
                    ImageParam.PseudoFuseMode -> {
                        lpOutBuffer.byPaletteMode = onlineSettingEntity.pseudoColor.value.toByte()
                        lpOutBuffer.byFusionMode = onlineSettingEntity.dualOpticalFusion.getValue().toByte()
                    }

                    else -> {}
                }

                // Any other ImageParam leaves the structure as it was read, and it is still
                // written back. write() copies the edited Kotlin fields into native memory;
                // without it the set would send the values as originally read.
                lpOutBuffer.write()
                Logger.d(TAG, "updateDevice param $onlineSettingEntity")
                // The set uses a different command value from the get but the same structure, size
                // and channel.
                if (HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(
                        userId,
                        3369,
                        channel,
                        lpOutBuffer.pointer,
                        lpOutBuffer.size()
                    )
                ){
                    // Reloads every field from the buffer, not only the edited one, so the
                    // returned entity reflects exactly what was sent, including any values wrapped
                    // by toByte.
                    onlineSettingEntity.brightness = (lpOutBuffer.struVideoEffect.byBrightnessLevel.toInt())
                    onlineSettingEntity.contrast = (lpOutBuffer.struVideoEffect.byContrastLevel.toInt())
                    onlineSettingEntity.zoomScale = (lpOutBuffer.byDigitalZoom.toInt())
                    onlineSettingEntity.pseudoColor = (pseudoColorFromIndex(
                        lpOutBuffer.byPaletteMode.toInt()
                    ))
                    onlineSettingEntity.dualOpticalFusion = (paletteFromIndex(
                        lpOutBuffer.byFusionMode.toInt()
                    ))
                    Logger.d(TAG, "NET_DVR_SET_CCDPARAMCFG_EX $lpOutBuffer")
                    OperationResult(onlineSettingEntity)
                }else{
                    logLastError("updateDevice setFailed")
                    OperationResult(
                        DataError(
                            ErrorType.SDK_INVOKE,
                            HCNetSDK.getInstance().NET_DVR_GetLastError()
                        )
                    )
                }
            } else {
                // A failed get returns before anything is written, so the device configuration is
                // left untouched in that case.
                logLastError("updateDevice getFailed")
                 OperationResult(
                    DataError(
                        ErrorType.SDK_INVOKE,
                        HCNetSDK.getInstance().NET_DVR_GetLastError()
                    )
                )
            }
            os

        }
        return workerExecutor.invokeEventNetworkCall(function)

    }

    /**
     * Logs the last error from the JNA instance, while the returned DataError codes come from
     * HCNetSDK.getInstance(). Both are read right after the failing call.
     */
    private fun logLastError(reason: String) {
        Logger.e(
            TAG,
            "$reason-lastError: ${HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError()}"
        )
    }
}
