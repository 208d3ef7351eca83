/*
 * Performs firmware upgrades and firmware-code queries through the network SDK, running every SDK
 * call on the injected executor and delivering results as LiveData events that wrap DataResource.
 * queryUpdateInfo logs into the device, starts an upgrade and polls its state once a second,
 * posting LOADING snapshots and then one final SUCCESS or ERROR. The upgrade handle obtained there
 * is stored in the shared upgradeHandle field, which queryUpdateState later passes to the SDK's
 * close call. queryFirmwareCodes is independent of that state: it sends an ISAPI GET through the
 * JNA passthrough and parses the XML reply.
 */
package com.hikvision.b_sight_devicemanager.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.dalsabex.hcnetlib.HCNetSDKByJNA.BYTE_ARRAY
import com.dalsabex.hcnetlib.HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT
import com.dalsabex.hcnetlib.HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT
import com.dalsabex.hcnetlib.HCNetSDKJNAInstance
import com.hikvision.netsdk.HCNetSDK
import com.hikvision.netsdk.INT_PTR
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30
import hik.common.sight.businesscommon.DataError
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.ErrorType
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.OperationResult
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.ktx.FirmwareCodeList
import hik.common.sight.businesscommon.login.deviceability.invokeEventNetworkCall
import app.log.Logger
import java.util.concurrent.Executor

/**
 * Description：用于设备版本查询和固件升级
 */
class FirmwareUpdateRepositoryImpl(workerExecutor: Executor) : DeviceUpdateRepository {

    private val executor = workerExecutor

    // 远程升级句柄
    private var upgradeHandle = -1
    /**
     * Closes the handle saved by runUpgrade; until one is saved the field still holds -1. Success
     * yields true, and failure yields an SDK_INVOKE error with the SDK's last error code.
     */
    override fun queryUpdateState(): LiveData<Event<DataResource<Boolean?>>> {
        return invokeEventNetworkCall(executor) {
            if (HCNetSDK.getInstance().NET_DVR_CloseUpgradeHandle(upgradeHandle)) {
                OperationResult(true)
            } else {
                OperationResult(
                    DataError(
                        ErrorType.SDK_INVOKE,
                        HCNetSDK.getInstance().NET_DVR_GetLastError()
                    )
                )
            }
        }
    }

    /**
     * Returns at once with a START event already posted; filePath is the firmware file handed to
     * NET_DVR_Upgrade.
     */
    override fun queryUpdateInfo(
        filePath: String,
        loginInfoModel: LoginInfoModel
    ): LiveData<Event<DataResource<UpdateModel>>> {
        val result = MutableLiveData<Event<DataResource<UpdateModel>>>()
        result.postValue(Event(DataResource.start()))

        // The executor thread stays busy for the whole upgrade, because runUpgrade blocks in its
        // polling loop until the state leaves UPGRADING.
        executor.execute {
            runUpgrade(loginInfoModel, result, filePath, this@FirmwareUpdateRepositoryImpl)
        }

        return result
    }

    /**
     * userId is passed straight to NET_DVR_STDXMLConfig, so it must be the handle of an existing
     * SDK login.
     */
    override fun queryFirmwareCodes(userId: Int): LiveData<Event<DataResource<FirmwareCodeList>>> {
        return invokeEventNetworkCall(executor) {
            // The request text fills the start of a zero-filled 512-byte buffer, the rest stays
            // zero, and the full 512 bytes are later reported as the URL length.
            val requestUrlArray = ByteArray(512)
            val strRequestUrl = "GET /ISAPI/System/firmwareCodeV2?startIndex=1&maxNumber=1"
            strRequestUrl.toByteArray().copyInto(requestUrlArray)

            // 构造ISAPI透传请求的输入、输出结构体
            val m_struUrl = NET_DVR_XML_CONFIG_INPUT()

            // dwSize must carry the structure's native size, which JNA's size() reports.
            val m = m_struUrl.size()

            // BYTE_ARRAY holds the request in native memory; write() copies byValue there so
            // lpRequestUrl points at filled bytes.
            val byteArray2 = BYTE_ARRAY(512)
            byteArray2.byValue = requestUrlArray
            byteArray2.write()

            m_struUrl.dwSize = m
            m_struUrl.dwRequestUrlLen = 512
            m_struUrl.lpRequestUrl = byteArray2.pointer


            val m_struOutPut = NET_DVR_XML_CONFIG_OUTPUT()


            val m_struOut = m_struOutPut.size()
            m_struOutPut.dwSize = m_struOut
            m_struOutPut.dwStatusSize = 512
            // The reply buffer is 10 * 1024 * 1024 = 10,485,760 bytes, and the same figure goes
            // into dwOutBufferSize.
            m_struOutPut.lpOutBuffer = BYTE_ARRAY(10 * 1024 * 1024).pointer
            m_struOutPut.dwOutBufferSize = 10 * 1024 * 1024

            // The status buffer takes its size from dwStatusSize, which is 512 bytes.
            val byteArray = BYTE_ARRAY(m_struOutPut.dwStatusSize)
            m_struOutPut.lpStatusBuffer = byteArray.pointer
            byteArray.write()

            // Both structures are written to native memory only after every field, including the
            // buffer pointers, has been set.
            m_struUrl.write()
            m_struOutPut.write()
            val errorCode =
                HCNetSDKJNAInstance.getInstance().NET_DVR_STDXMLConfig(userId, m_struUrl, m_struOutPut)
            // NET_DVR_STDXMLConfig returns a boolean, so false means failure; the SDK's last error
            // is logged and returned.
            if (!errorCode) {
                Logger.error(
                    "FirmwareUpdateRepositoryImpl",
                    "errorCode: ${HCNetSDK.getInstance().NET_DVR_GetLastError()}"
                )
                OperationResult(DataError(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))
            } else {
                try {
                    // Reads the reply as a NUL-terminated string from offset 0 of the native
                    // output buffer.
                    val data = m_struOutPut.lpOutBuffer.getString(0)
                    Logger.info("FirmwareUpdateRepositoryImpl", "getDeviceFirmwareCode $data")

                    val module = JacksonXmlModule()
                    // With wrappers off, repeated XML elements map straight onto list fields of
                    // FirmwareCodeList.
                    module.setDefaultUseWrapper(false)
                    val klaxon = XmlMapper(module)
                    val firmwareCodeList = klaxon.readValue(data, FirmwareCodeList::class.java)

                    Logger.info("FirmwareUpdateRepositoryImpl", "getDeviceFirmwareCode success")
                    OperationResult(firmwareCodeList)
                } catch (e: Exception) {
                    Logger.error("FirmwareUpdateRepositoryImpl", "getDeviceFirmwareCode $e")
                    OperationResult(DataError(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))
                }
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so the repository instance is passed in to record the handle;
         * all outcomes go to result as posted events.
         */
        private fun runUpgrade(
            loginInfoModel: LoginInfoModel,
            result: MutableLiveData<Event<DataResource<UpdateModel>>>,
            filePath: String,
            impl: FirmwareUpdateRepositoryImpl
        ) {
            val deviceInfo = NET_DVR_DEVICEINFO_V30()
            val userId = HCNetSDK.getInstance().NET_DVR_Login_V30(
                loginInfoModel.ipAddress, loginInfoModel.port,
                loginInfoModel.userName, loginInfoModel.psw, deviceInfo
            )
            // A negative userId means login failed, so no upgrade is started and a single ERROR
            // event is posted.
            if (userId < 0) {
                result.postValue(
                    Event(
                        DataResource(
                            ResultState.ERROR,
                            null,
                            DataError(
                                ErrorType.SDK_INVOKE,
                                HCNetSDK.getInstance().NET_DVR_GetLastError()
                            )
                        )
                    )
                )
            } else {
                // 开启升级服务
                val upgradeHandle = HCNetSDK.getInstance().NET_DVR_Upgrade(userId, filePath)
                // A negative handle means the SDK did not start the upgrade.
                if (upgradeHandle < 0) {
                    result.postValue(
                        Event(
                            DataResource(
                                ResultState.ERROR,
                                null,
                                DataError(
                                    ErrorType.SDK_INVOKE,
                                    HCNetSDK.getInstance().NET_DVR_GetLastError()
                                )
                            )
                        )
                    )
                } else {
                    // Saved on the instance so that a later queryUpdateState can close this
                    // handle.
                    impl.upgradeHandle = upgradeHandle
                    // One model is mutated and re-posted on every poll, starting unfinished with
                    // progress 0 and step 0.
                    val model = UpdateModel(
                        false,
                        0,
                        UpdateStatus.NETSDK_UPGRADING,
                        UpgradeStepStatus.UPDATE_STEAP_0,
                        upgradeHandle
                    )
                    // 获取升级状态，根据升级状态获取升级进度
                    while (HCNetSDK.getInstance()
                            .NET_DVR_GetUpgradeState(upgradeHandle) == UpdateStatus.NETSDK_UPGRADING.value
                    ) {
                        // An interrupt is only printed and the loop keeps polling.
                        try {
                            Thread.sleep(1000)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }

                        // The SDK's progress for this handle replaces the previous value in the
                        // model.
                        val upgradeProgress = HCNetSDK.getInstance()
                            .NET_DVR_GetUpgradeProgress(upgradeHandle)
                        Logger.debug("startUpgrade", "升级进度：$upgradeProgress")
                        model.updateProgress = upgradeProgress
                        model.updateStatus = UpdateStatus.NETSDK_UPGRADING

                        // The pointer is seeded with the progress value, but the step used below
                        // comes from the call's return value.
                        val iValue = INT_PTR()
                        iValue.iValue = upgradeProgress
                        val n = HCNetSDK.getInstance().NET_DVR_GetUpgradeStep(upgradeHandle, iValue)

                        // Only step 2 is kept; any other return value, 0 included, shows as step 1
                        // while polling.
                        model.upgradeStepStatus = if (n == UpgradeStepStatus.UPDATE_STEAP_2.value) {
                            UpgradeStepStatus.UPDATE_STEAP_2
                        } else {
                            UpgradeStepStatus.UPDATE_STEAP_1
                        }

                        result.postValue(Event(DataResource(ResultState.LOADING, model)))
                    }

                    model.isFinished = true
                    // The state is read again after the loop, and only NETSDK_UPGRADE_SUCCESS
                    // counts as success; any other value becomes an UPGRADE error that carries the
                    // state code.
                    val upgradeState = HCNetSDK.getInstance().NET_DVR_GetUpgradeState(upgradeHandle)
                    if (upgradeState == UpdateStatus.NETSDK_UPGRADE_SUCCESS.value) {
                        model.updateStatus = UpdateStatus.NETSDK_UPGRADE_SUCCESS
                        // 如果升级成功，则重启设备
                        HCNetSDK.getInstance().NET_DVR_RebootDVR(userId)
                        // Posted after the reboot request, with isFinished true and the success
                        // status.
                        result.postValue(Event(DataResource(ResultState.SUCCESS, model, null)))
                    } else {
                        model.updateStatus = UpdateStatus.NETSDK_UPGRADE_FAIL

                        // The failure event carries no model, so the FAIL status set above never
                        // reaches observers.
                        result.postValue(
                            Event(
                                DataResource(
                                    ResultState.ERROR,
                                    null,
                                    DataError(ErrorType.UPGRADE, upgradeState)
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
