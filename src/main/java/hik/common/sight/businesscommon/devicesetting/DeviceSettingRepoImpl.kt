/*
 * Reads and writes settings of the device in GlobalState.currentDevice, mostly by sending ISAPI
 * request lines and bodies through shared NetSDK helpers, and in two places by reading the
 * extended camera parameter structure directly through the JNA binding. Each public method hands a
 * block and the worker executor to invokeEventNetworkCall and returns the LiveData it gives back,
 * with the block's value as the event content. The channel number in URL paths is read from
 * GlobalState inside each block. Bodies are built by string templates: JSON for the ranging
 * endpoints and ISAPI XML for device info, time and overlay.
 */
package hik.common.sight.businesscommon.devicesetting

import androidx.lifecycle.LiveData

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
import hik.common.sight.businesscommon.device.DateTimeOverlay
import hik.common.sight.businesscommon.device.DeviceIcon
import hik.common.sight.businesscommon.device.DeviceTime
import hik.common.sight.businesscommon.device.ImageChannel
import hik.common.sight.businesscommon.device.LaserCap
import hik.common.sight.businesscommon.entry.DeviceCapabilities
import hik.common.sight.businesscommon.entry.DeviceInfoFromISAPI
import hik.common.sight.businesscommon.login.deviceability.ResponseStatus
import hik.common.sight.businesscommon.login.deviceability.invokeEventNetworkCall
import hik.common.sight.businesscommon.utils.getNetSdkResult
import hik.common.sight.businesscommon.utils.jsonSdkPostResult
import hik.common.sight.businesscommon.utils.jsonSdkResult
import hik.common.sight.businesscommon.utils.netSdkResult
import hik.common.sight.businesscommon.utils.putNetSdkRequest
import hik.common.sight.businesscommon.utils.putNetSdkRequestThreePart

import java.util.concurrent.Executor

import app.log.Logger

/**
 * Holds no state besides the executor, so every call reads the current device afresh from
 * GlobalState.
 */
class DeviceSettingRepoImpl(workerExecutor: Executor) : DeviceApi {

  /**
   * Kept from the constructor and passed unchanged to every invokeEventNetworkCall.
   */
  private val executor: Executor = workerExecutor

  companion object {
    private const val TAG = "DeviceSettingRepoImpl"
  }

  /**
   * The Boolean prints as the literal true or false, so the body is {"enable": true} or {"enable":
   * false}. If no device is current, the channel path segment reads null.
   */
  override fun setDeviceEnabled(enabled: Boolean): LiveData<Event<DataResource<ResponseStatus>>> {
    return invokeEventNetworkCall(executor) {
      return@invokeEventNetworkCall putNetSdkRequest(
          TAG,
          "PUT /ISAPI/Image/channels/${GlobalState.currentDevice?.channelNo}/manualRanging/cursor?format=json",
          "{\n" + "    \"enable\": $enabled\n" + "}")
    }
  }

  /**
   * The body always sets enabled to true and only cycleTime varies: cycleTime 5 yields
   * "cycleTime":  5. The path has no channel segment, and the literal tag DeviceSettingRepository
   * is passed instead of TAG.
   */
  override fun setChannelNo(cycleTime: Int): LiveData<Event<DataResource<ResponseStatus>>> {
    return invokeEventNetworkCall(executor) {
      return@invokeEventNetworkCall putNetSdkRequest(
          "DeviceSettingRepository",
          "PUT /ISAPI/System/AutoLaserRanging?format=json",
          "{\n" + "\t\"enabled\":  true,\t\n" + "\t\"cycleTime\":  $cycleTime\n" + "}")
    }
  }

  /**
   * Read-modify-write of NET_DVR_CAMERAPARAMCFG_EX on channelNo of session userHandle: the whole
   * structure is fetched so every other field goes back as the device reported it, and only the
   * laser fields change. A failed get or set yields a DataError of SDK_INVOKE carrying
   * NET_DVR_GetLastError.
   */
  override fun setFocusMode(
      userHandle: Int,
      channelNo: Int,
      isOpenLaser: Boolean
  ): LiveData<Event<DataResource<Boolean>>> {
    return invokeEventNetworkCall(executor) {
      Logger.d(
          TAG,
          "DeviceSettingRepoImpl switchLaserState userHandle:$userHandle,channelNo:$channelNo,isOpenLaser:$isOpenLaser")
      val ccdParam =
          HCNetSDKByJNA.NET_DVR_CAMERAPARAMCFG_EX()
      // Passed as the get call's last, out-style argument.
      val ccdParamPtr = IntByReference(0)

      // The call fills native memory behind ccdParam.pointer, up to ccdParam.size() bytes; the
      // Kotlin-side fields stay as constructed until read().
      val result =
          HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(
              userHandle,
              3368, // get extended camera parameters
              channelNo,
              ccdParam.pointer,
              ccdParam.size(),
              ccdParamPtr)

      if (result) {
        // Copies the filled native memory into the fields; without it the laser fields below would
        // still hold their initial values.
        ccdParam.read()
        Logger.d(TAG, "DeviceSettingRepoImpl ccdParam size:" + ccdParam.size())
        // Any byEnabled value other than 1 counts as off.
        val isSetOpenLaser = ccdParam.struLaserParam.byEnabled == 1.toByte()
        // The control mode is set to 2 on every call, whatever it held before.
        ccdParam.struLaserParam.byControlMode = 2

        // isSetOpenLaser is only logged; it does not affect what is written.
        Logger.d(TAG, "DeviceSettingRepoImpl switchLaserState  result isOpenLaser:$isSetOpenLaser")

        // The laser is set to the requested state
        ccdParam.struLaserParam.byEnabled = (if (isOpenLaser) 1 else 0).toByte()
        // Copies the changed fields back into native memory; the set call sends that memory, so
        // skipping write() would resend the values just read.
        ccdParam.write()
        Logger.d(TAG, "DeviceSettingRepoImpl ccdParam size:" + ccdParam.size())
        val setResult =
            HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(
                userHandle,
                3369, // set extended camera parameters
                channelNo,
                ccdParam.pointer,
                ccdParam.size())

        if (setResult) {
          Logger.d(
              TAG, "switch laser success switch: ${ccdParam.struLaserParam.byEnabled.toInt()}")
          // The success result carries the isOpenLaser argument, which matches the byEnabled
          // value just written.
          OperationResult(isOpenLaser)
        } else {
          Logger.d(TAG, "DeviceSettingRepoImpl ccdParam size2:" + ccdParam.size())
          // GetLastError is queried here for the log and again on the next line for the result,
          // both right after the failed set.
          Logger.d(TAG, "DeviceSettingRepoImpl errorCode:${HCNetSDK.getInstance().NET_DVR_GetLastError()}")
          OperationResult(DataError(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))
        }
      } else {
        // The get failed, so no set was attempted.
        OperationResult(
            DataError(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))
      }
    }
  }

  /**
   * Returns true when the response text contains the substring true anywhere, as in {"enable":
   * true}; a null response, or one holding only false, gives false.
   */
  override fun getFeatureSupported(): LiveData<Event<DataResource<Boolean>>> {
    return invokeEventNetworkCall(executor) {
      val channelNo = GlobalState.currentDevice?.channelNo
      val getJson =
          getNetSdkResult(
              TAG,
              "GET /ISAPI/Image/channels/$channelNo/manualRanging/cursor?format=json")
      Logger.log(TAG, "JSON IS $getJson \n $channelNo")
      return@invokeEventNetworkCall OperationResult(getJson?.contains("true") ?: false)
    }
  }

  override fun getImageChannel(): LiveData<Event<DataResource<ImageChannel>>> {
    return invokeEventNetworkCall(executor) {
      // toString() on a null channelNo gives the text null, matching the other templates.
      val url = "GET /ISAPI/Image/channels/${GlobalState.currentDevice?.channelNo.toString()}/capabilities"
      // The same URL is requested once through getNetSdkResult only to log its raw text, then
      // again through netSdkResult, whose parsed ImageChannel is the result.
      Logger.d(TAG, "DeviceSettingRepoImpl loadManualRangingModeAbility:" + getNetSdkResult(TAG, url))
      netSdkResult(TAG, url, ImageChannel::class.java)
    }
  }

  /**
   * Parses the auto laser ranging JSON into LaserCap; the path has no channel segment.
   */
  override fun getLaserCap(): LiveData<Event<DataResource<LaserCap>>> {
    return invokeEventNetworkCall(executor) {
      return@invokeEventNetworkCall jsonSdkResult(
          TAG, "GET /ISAPI/System/AutoLaserRanging?format=json", LaserCap::class.java)
    }
  }

  /**
   * The deviceName bytes go unchanged between the XML prefix and suffix strings, so the caller
   * must supply them already encoded to match the UTF-8 declaration.
   */
  override fun uploadImage(deviceName: ByteArray): LiveData<Event<DataResource<ResponseStatus>>> {
    return invokeEventNetworkCall(executor) {
      return@invokeEventNetworkCall putNetSdkRequestThreePart(
          TAG,
          "PUT /ISAPI/System/deviceInfo",
          "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
          "<DeviceInfo version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
          "<deviceName>",
          deviceName,
          "</deviceName>\n" + "</DeviceInfo>")
    }
  }

  /**
   * No body argument is passed; the response is parsed as JSON into DeviceIcon.
   */
  override fun getDeviceIcon(): LiveData<Event<DataResource<DeviceIcon>>> {
    return invokeEventNetworkCall(executor) {
      jsonSdkPostResult(
          TAG,
          "POST /ISAPI/System/deviceInfo/ExportDeviceIcon?format=json\r\n",
          DeviceIcon::class.java)
    }
  }

  /**
   * Sends enable true and the given mode to the manual ranging cursor; mode is placed between
   * quotes verbatim, so it must not contain characters that need JSON escaping.
   */
  override fun setDeviceName(mode: String): LiveData<Event<DataResource<ResponseStatus>>> {
    return invokeEventNetworkCall(executor) {
      return@invokeEventNetworkCall putNetSdkRequest(
          "DeviceSettingRepository",
          "PUT /ISAPI/Image/channels/${GlobalState.currentDevice?.channelNo}/manualRanging/cursor?format=json",
          "{\n" + "\t\"enable\":  true,\t\n" + "\t\"mode\":  \"$mode\"\t\n" + "}")
    }
  }

  /**
   * Parsed by netSdkResult into DateTimeOverlay for the current channel.
   */
  override fun getDateTimeOverlay(): LiveData<Event<DataResource<DateTimeOverlay>>> {
    return invokeEventNetworkCall(executor) {
      return@invokeEventNetworkCall netSdkResult(
        TAG,
        "GET /ISAPI/System/Video/inputs/channels/${GlobalState.currentDevice?.channelNo}/overlays/dateTimeOverlay",
        DateTimeOverlay::class.java
      )
    }
  }

  /**
   * True only if the overlay capabilities text contains DateTimeOverlay, a case-sensitive
   * substring check; a null response gives false.
   */
  override fun isLaserEnabled(): LiveData<Event<DataResource<Boolean>>> {
    return invokeEventNetworkCall(executor) {
      val url = "GET /ISAPI/System/Video/inputs/channels/${GlobalState.currentDevice?.channelNo}/overlays/capabilities"
      return@invokeEventNetworkCall OperationResult(
          getNetSdkResult(TAG, url)?.contains("DateTimeOverlay") ?: false)
    }
  }

  /**
   * Writes all seven DateTimeOverlay fields as ISAPI XML to the current channel; each value is
   * inserted as its string form, so a null field would be sent as the text null.
   */
  override fun setDateTimeOverlay(
      dateTimeOverlay: DateTimeOverlay
  ): LiveData<Event<DataResource<ResponseStatus>>> {
    return invokeEventNetworkCall(executor) {
      return@invokeEventNetworkCall putNetSdkRequest(
          TAG,
          "PUT /ISAPI/System/Video/inputs/channels/${GlobalState.currentDevice?.channelNo}/overlays/dateTimeOverlay",
          "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
              "<DateTimeOverlay version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
              "    <enabled>${dateTimeOverlay.enabled}</enabled>\n" +
              "    <positionX>${dateTimeOverlay.positionX}</positionX>\n" +
              "    <positionY>${dateTimeOverlay.positionY}</positionY>\n" +
              "    <dateStyle>${dateTimeOverlay.dateStyle}</dateStyle>\n" +
              "    <timeStyle>${dateTimeOverlay.timeStyle}</timeStyle>\n" +
              "    <displayWeek>${dateTimeOverlay.displayWeek}</displayWeek>\n" +
              "    <displayDate>${dateTimeOverlay.displayDate}</displayDate>\n" +
              "</DateTimeOverlay>")
    }
  }

  override fun getDeviceTime(): LiveData<Event<DataResource<DeviceTime>>> {
    return invokeEventNetworkCall(executor) {
      return@invokeEventNetworkCall netSdkResult(
          TAG, "GET /ISAPI/System/time", DeviceTime::class.java)
    }
  }

  /**
   * Parsed by netSdkResult into DeviceInfoFromISAPI.
   */
  override fun getDeviceInfo(): LiveData<Event<DataResource<DeviceInfoFromISAPI>>> {
    return invokeEventNetworkCall(executor) {
      return@invokeEventNetworkCall netSdkResult(
          TAG, "GET /ISAPI/System/deviceInfo", DeviceInfoFromISAPI::class.java)
    }
  }

  override fun getDeviceCapabilities(): LiveData<Event<DataResource<DeviceCapabilities>>> {
    return invokeEventNetworkCall(executor) {
      return@invokeEventNetworkCall netSdkResult(
          TAG,
          "GET /ISAPI/System/deviceInfo/capabilities",
          DeviceCapabilities::class.java)
    }
  }

  /**
   * timeMode, localTime and timeZone are inserted with no formatting or escaping, so they must
   * already be in the form the device expects.
   */
  override fun setDeviceTime(deviceTime: DeviceTime): LiveData<Event<DataResource<ResponseStatus>>> {
    return invokeEventNetworkCall(executor) {
      putNetSdkRequest(
        TAG,
        "PUT /ISAPI/System/time",
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<Time version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "    <timeMode>${deviceTime.timeMode}</timeMode>\n" +
                "    <localTime>${deviceTime.localTime}</localTime>\n" +
                "    <timeZone>${deviceTime.timeZone}</timeZone>\n" +
                "</Time>")
    }
  }

  /**
   * Reads the same extended camera structure as setFocusMode but never writes it back. The result
   * is true only when byEnabled is exactly 1, so 0 or 2 both give false; a failed get returns a
   * DataError of SDK_INVOKE with NET_DVR_GetLastError.
   */
  override fun isSupported(userHandle: Int, channelNo: Int) : LiveData<Event<DataResource<Boolean>>> {
    return invokeEventNetworkCall(executor) {
      Logger.d(TAG, "DeviceSettingRepoImpl detectLaserState userHandle:$userHandle,channelNo:$channelNo")
      val ccdParam =
        HCNetSDKByJNA
          .NET_DVR_CAMERAPARAMCFG_EX()
      val ccdParamPtr =
        IntByReference(0)
      val result =
        HCNetSDKJNAInstance.getInstance()
          .NET_DVR_GetDVRConfig(
            userHandle,
            3368, // get extended camera parameters
            channelNo,
            ccdParam.pointer,
            ccdParam.size(),
            ccdParamPtr
          )
      if (result) {
        ccdParam.read()
        Logger.d(TAG, "DeviceSettingRepoImpl ccdParam size:" + ccdParam.size())
        val isSetOpenLaser = ccdParam.struLaserParam.byEnabled.toInt() == 1

        return@invokeEventNetworkCall OperationResult(isSetOpenLaser)
      } else {
        Logger.d(TAG, "DeviceSettingRepoImpl errorCode:${HCNetSDK.getInstance().NET_DVR_GetLastError()}")
        return@invokeEventNetworkCall OperationResult(
          DataError(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError())
        )
      }
    }
  }
}
