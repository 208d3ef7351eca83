/*
 * Wraps device SDK calls for activating devices, logging in and logging out, and most of them run
 * on the injected executor through invokeEventNetworkCall. Those calls return LiveData carrying an
 * OperationResult that holds either a value or a DataError built from the SDK or SADP last-error
 * code. loginDevice fills a JNA login structure from LoginInfoModel and logs in. It then writes
 * serial number, encoding type, type alias, build version, channel number and audio-talk support
 * back into that same model. The handle stored in the model is the kind of user handle that
 * deviceLogout and closeAlarmId take.
 */
package hik.common.sight.businesscommon.login

import androidx.lifecycle.LiveData
import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.dalsabex.hcnetlib.HCNetSDKByJNA
import com.dalsabex.hcnetlib.HCNetSDKJNAInstance
import com.hikvision.netsdk.HCNetSDK
import com.hikvision.netsdk.NET_DVR_ACTIVATECFG
import com.hikvision.netsdk.NET_DVR_DEVICECFG_V40
import com.hikvision.sadp.Sadp
import hik.common.sight.businesscommon.DataError
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.ErrorType
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.OperationResult
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.login.deviceability.invokeEventNetworkCall
import java.util.concurrent.Executor
import app.log.Logger
import hik.common.sight.businesscommon.utils.ByteUtil

/**
 * workerExecutor is the executor handed to invokeEventNetworkCall for each asynchronous SDK block,
 * and the repository keeps no other state.
 */
class LoginRepository(private val workerExecutor: Executor) {

  companion object {
    const val TAG = "LoginRepository"
  }

  // 版本号与编译日期按字节打包，拆分后格式化为 "Vx.y.z build yymmdd"
  private fun getBuildVersion(dwVersion: Int, dwBuildTime: Int): String {
    // The major version comes from the top byte, the minor version from bits 16 to 23 and the
    // patch from the low byte; bits 8 to 15 are not read, so 0x05040002 gives "V5.4.2".
    val value1 = dwVersion shr 24 and 0xFF
    val value2 = dwVersion shr 16 and 0xFF
    val value3 = dwVersion and 0xFF
    // Each build byte is padded to two digits, so 7 becomes "07" and 12 stays "12", and the three
    // are joined without separators.
    val translatebuildTime =
        ((dwBuildTime shr 16) and 0xFF).let {
          if (it >= 10) "%d".format(it) else "0%d".format(it)
        }
    val buildTime =
        ((dwBuildTime shr 8) and 0xFF).let {
          if (it >= 10) "%d".format(it) else "0%d".format(it)
        }
    val buildTime1 =
        (dwBuildTime and 0xFF).let { if (it >= 10) "%d".format(it) else "0%d".format(it) }
    val build = translatebuildTime + buildTime + buildTime1

    return "V%d.%d.%d build %s".format(value1, value2, value3, build)
  }

  /**
   * Reads ability type 1 as XML into a 128 KiB buffer, parses it into a map and sets
   * supportAudioTalk only when HardwareCapability.AudioTalkNum parses to a positive integer; a
   * missing or non-numeric count gives false, and a failed SDK call leaves the field unchanged.
   */
  private fun getSupportVoip(loginInfoModel: LoginInfoModel) {
    val data = ByteArray(1024 * 128)
    val success =
        HCNetSDK.getInstance().NET_DVR_GetDeviceAbility(loginInfoModel.handle,
            1,
            null,
            0,
            data,
            data.size)
    if (success) {
      val xml = data.getValidByte()?.let { String(it, Charsets.UTF_8) }
      val jacksonXmlModule = JacksonXmlModule()
      jacksonXmlModule.setDefaultUseWrapper(false)
      val deviceAbilityMap: Map<*, *> =
          XmlMapper(jacksonXmlModule).readValue(xml, Map::class.java)
      // If HardwareCapability is absent, this cast of null throws, and loginDevice handles that by
      // logging the handle out.
      val hardCapabilityMap = deviceAbilityMap["HardwareCapability"] as Map<*, *>

      Logger.d(TAG, "DeviceAbilityRepoImpl ${hardCapabilityMap["AudioTalkNum"]}")
      loginInfoModel.supportAudioTalk =
          (hardCapabilityMap["AudioTalkNum"]?.toString()?.toIntOrNull() ?: 0) > 0
    }
  }

  // 截取第一个 0 字节之前的内容，为空时返回 null
  private fun ByteArray.getValidByte(): ByteArray? {
    // A buffer of 60, 97, 0, 5 yields 60, 97; a buffer with no zero byte is copied whole.
    var length = 0
    this.takeWhile { it != 0.toByte() }.run {
      length = this.size
      if (length == 0) {
        // run is inline, so this return exits getValidByte itself, not just the lambda.
        return null
      }
      Logger.d(TAG, "xml lenght: $length")
    }
    return ByteArray(length).also { System.arraycopy(this, 0, it, 0, length) }
  }

  /**
   * 根据设备序列号激活设备。
   *
   * @param password 激活密码
   * @param deviceSerial 设备序列号
   * @return 返回激活结果。
   */
  fun activeDevice(
      password: String,
      deviceSerial: String
  ): LiveData<Event<DataResource<Boolean>>> {
    return invokeEventNetworkCall(workerExecutor) {
      val activeResult: OperationResult<Boolean> =
          if (Sadp.getInstance().SADP_ActivateDevice(deviceSerial, password) == 1) {
            OperationResult(true)
          } else {
            Logger.i(
                TAG,
                "activeDevice sadpError:{${Sadp.getInstance().SADP_GetLastError()}}"
            )
            OperationResult(DataError(ErrorType.SADP, Sadp.getInstance().SADP_GetLastError()))
          }
      activeResult
    }
  }

  /**
   * 根据IP地址和密码激活设备。
   *
   * @param ip IP地址
   * @param password 密码
   * @return 返回激活结果。
   */
  fun activeDeviceByIpAndPassword(
      ip: String,
      password: String
  ): LiveData<Event<DataResource<Boolean>>> {
    return invokeEventNetworkCall(workerExecutor) {
      val activateSuccess =
          HCNetSDK.getInstance().NET_DVR_ActivateDevice(ip,
              DEFAULT_PORT_IP_DOMAIN,
              NET_DVR_ACTIVATECFG().apply {
                // The UTF-8 password must fit in sPassword, or arraycopy throws
                // IndexOutOfBoundsException.
                System.arraycopy(password.toByteArray(Charsets.UTF_8),
                    0,
                    sPassword,
                    0,
                    password.toByteArray(Charsets.UTF_8).size)
              })
      val activeResult: OperationResult<Boolean> =
          if (activateSuccess) {
            OperationResult(true)
          } else {
            OperationResult(DataError(ErrorType.SDK_INVOKE,
                HCNetSDK.getInstance().NET_DVR_GetLastError()))
          }
      activeResult
    }
  }

  /**
   * Opens an alarm channel for the handle and closes the returned alarm ID straight away on the
   * caller's thread; the outcome is only logged.
   */
  fun closeAlarmId(userHandler: Int) {
    val dateParam = HCNetSDKByJNA.NET_DVR_SETUPALARM_PARAM().apply {
      dwSize = this.size()
      byAlarmInfoType = 0
    }
    // The JNA structure has to be written to native memory before its pointer is passed, or the
    // SDK would not see dwSize and the info type.
    dateParam.write()
    val alarmID = HCNetSDKJNAInstance.getInstance()
        .NET_DVR_SetupAlarmChan_V41(userHandler, dateParam.pointer)
    val closeAlarmID =
        HCNetSDKJNAInstance.getInstance().NET_DVR_CloseAlarmChan_V30(alarmID)
    if (!closeAlarmID) {
      Logger.e(TAG,
          "NET_DVR_CloseAlarmChan_V30 failed! error:${HCNetSDK.getInstance().NET_DVR_GetLastError()}")
    } else {
      Logger.i(TAG, "NET_DVR_CloseAlarmChan_V30 succeed!")
    }
  }

  /**
   * 登出设备
   *
   * @param userHandler 用户句柄
   * @return 登出结果
   */
  fun deviceLogout(userHandler: Int): LiveData<Event<DataResource<Boolean>>> {
    return invokeEventNetworkCall(workerExecutor) {
      Logger.i(TAG, "正执行登出操作 userHandler:{${userHandler}}")
      // The if/else below is the block's last expression, so its OperationResult becomes the
      // posted result.
      val isLogout = HCNetSDK.getInstance().NET_DVR_Logout_V30(userHandler)
      if (isLogout) {
        Logger.i(TAG, "登出结果 isLogout:{${isLogout}}")
        OperationResult(true)
      } else {
        Logger.i(TAG, "登出结果 ErrorCode:${HCNetSDK.getInstance().NET_DVR_GetLastError()}")
        OperationResult(DataError(ErrorType.SDK_INVOKE,
            HCNetSDK.getInstance().NET_DVR_GetLastError()))
      }
    }
  }

  /**
   * 获取设备信息
   *
   * @param userHandler 用户句柄
   */
  fun getDeviceInfo(userHandler: Int) {
    // Runs on a new thread rather than workerExecutor, so the call returns before the config read
    // finishes; a failure is only logged.
    Thread {
          val config = NET_DVR_DEVICECFG_V40()
          val result = HCNetSDK.getInstance()
              .NET_DVR_GetDVRConfig(userHandler, 1100, 0, config)
          if (result) {
            ByteUtil.netSDKByteToString(ByteUtil.convertBytes(config.sSerialNumber))
          } else {
            Logger.e(TAG, "lastError: ${HCNetSDK.getInstance().NET_DVR_GetLastError()}")
          }
        }
        .start()
  }

  /**
   * On success the same LoginInfoModel instance is filled in and returned; on failure its fields
   * may be left untouched.
   */
  fun loginDevice(loginInfoModel: LoginInfoModel)
      : LiveData<Event<DataResource<LoginInfoModel>>> {
    return invokeEventNetworkCall(workerExecutor) {
      try {
        // Each UTF-8 string must fit its fixed-size array, or arraycopy throws and the outer catch
        // reports code -1.
        val deviceLoginInfo = HCNetSDKByJNA.NET_DVR_USER_LOGIN_INFO().apply {
          System.arraycopy(loginInfoModel.ipAddress.toByteArray(Charsets.UTF_8),
              0,
              sDeviceAddress,
              0,
              loginInfoModel.ipAddress.toByteArray(Charsets.UTF_8).size)
          System.arraycopy(loginInfoModel.userName.toByteArray(Charsets.UTF_8),
              0,
              sUserName,
              0,
              loginInfoModel.userName.toByteArray(Charsets.UTF_8).size)
          System.arraycopy(loginInfoModel.psw.toByteArray(Charsets.UTF_8),
              0,
              sPassword,
              0,
              loginInfoModel.psw.toByteArray(Charsets.UTF_8).size)
          // toShort keeps the low 16 bits, so a port such as 37777 is stored as -27759 with the
          // same bit pattern.
          wPort = loginInfoModel.port.toShort()
          // This write copies the filled fields into native memory before the pointer goes to
          // NET_DVR_Login_V40.
          write()
        }
        val deviceInfoV40 = HCNetSDKByJNA.NET_DVR_DEVICEINFO_V40()
        deviceInfoV40.write()
        val userHandler = HCNetSDKJNAInstance.getInstance()
            .NET_DVR_Login_V40(deviceLoginInfo.pointer, deviceInfoV40.pointer)
        // read pulls the device info that the SDK wrote natively back into the Java fields;
        // without it they keep their initial values.
        deviceInfoV40.read()
        Logger.e(TAG,
            "userHandler:$userHandler  deviceInfoV40:$deviceInfoV40  error code:${HCNetSDK.getInstance().NET_DVR_GetLastError()}")

        // A non-negative return is a valid user handle, and a negative one means the login failed.
        if (userHandler >= 0) {
          val deviceSerialNoByte = ByteUtil.netSDKByteToString(
              ByteUtil.convertBytes(deviceInfoV40.struDeviceV30.sSerialNumber))
          val charCodeType = deviceInfoV40.byCharEncodeType
          val retryLoginTime = deviceInfoV40.byRetryLoginTime
          loginInfoModel.serialNo = deviceSerialNoByte
          loginInfoModel.handle = userHandler
          loginInfoModel.charCodeType = charCodeType
          loginInfoModel.retryLoginTime = retryLoginTime
          Logger.e(TAG,
              "deviceSerialNoByte:$deviceSerialNoByte  charCodeType:$charCodeType  retryLoginTime:$retryLoginTime")
          val config = NET_DVR_DEVICECFG_V40()
          // If this config read fails, login still succeeds and only deviceTypeAlias and
          // buildVersion stay unset.
          if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(userHandler,
                  1100,
                  0,
                  config)
          ) {
            loginInfoModel.deviceTypeAlias =
                ByteUtil.netSDKByteToString(ByteUtil.convertBytes(config.byDevTypeName))
            // Every occurrence of either prefix is removed, so "AGM X1" becomes "X1".
            loginInfoModel.deviceTypeAlias = loginInfoModel.deviceTypeAlias.replace("AGM ", "")
                .replace("Asp ", "")
            try {
              loginInfoModel.buildVersion =
                  getBuildVersion(config.dwSoftwareVersion, config.dwSoftwareBuildDate)
              Logger.d(TAG,
                  "buildVersion: ${loginInfoModel.buildVersion} deviceTypeAlias:${loginInfoModel.deviceTypeAlias}")
            } catch (e: Exception) {
              Logger.e(TAG, "getBuildVersion exception $e")
            }
          }

          // Gives the last channel number: a start of 1 with 4 channels gives 4.
          loginInfoModel.channelNo =
              deviceInfoV40.struDeviceV30.run {
                byStartChan + (byChanNum - 1)
              }
          Logger.i(TAG, "LoginRepository channelNo:${loginInfoModel.channelNo}")
          try {
            getSupportVoip(loginInfoModel)
          } catch (e: Exception) {
            // The fresh handle is logged out before rethrowing, so the outer catch never reports
            // an error while a session is still open.
            HCNetSDK.getInstance().NET_DVR_Logout_V30(userHandler)
            throw e
          }
          OperationResult(loginInfoModel)
        } else {
          Logger.errorWithTrace(TAG,
              "login failed errorCode: ${HCNetSDK.getInstance().NET_DVR_GetLastError()}",
              Throwable())
          OperationResult(DataError(ErrorType.SDK_INVOKE,
              HCNetSDK.getInstance().NET_DVR_GetLastError()))
        }
      } catch (e: Exception) {
        val error = "loginDevice: $e"
        // Any exception, including arraycopy overflow or XML parsing errors, is reported as
        // SDK_INVOKE with code -1 instead of an SDK error code.
        OperationResult(DataError(ErrorType.SDK_INVOKE, -1))
      }
    }

  }
}
