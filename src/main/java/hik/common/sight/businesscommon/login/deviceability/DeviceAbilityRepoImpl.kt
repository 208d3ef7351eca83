/*
 * Fetches a camera channel's ability description from a device through HCNetSDK and turns the XML
 * reply into a CAMERAPARA object. createRequestXml builds the request text, the SDK fills a fixed
 * 128 KB buffer, getValidByte cuts the reply at its first zero byte, and Jackson's XmlMapper
 * parses the remaining text. getDeviceAbility also stores in the shared SettingConfig whether the
 * reply mentions DigitalZoom. Each failure becomes an OperationResult holding a DataError with the
 * SDK's last error code. getDeviceAbilityTest repeats the same steps on a new thread and logs what
 * it parses.
 */
package hik.common.sight.businesscommon.login.deviceability

import androidx.lifecycle.LiveData
import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.hikvision.netsdk.HCNetSDK
import hik.common.sight.businesscommon.DataError
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.ErrorType
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.OperationResult
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.login.deviceability.xmldao.CAMERAPARA
import app.log.Logger
import java.io.StringWriter
import java.util.concurrent.Executor
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.Transformer
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

/**
 * The work of getDeviceAbility is handed to invokeEventNetworkCall together with the executor
 * given here.
 */
class DeviceAbilityRepoImpl(private val workerExecutor: Executor) : DeviceAbilityRepo {

    companion object {
        const val TAG = "DeviceAbilityRepoImpl"
    }

    /**
     * Builds the request with DOM and writes it without an XML declaration, so channel 1 gives
     * <CAMERAPARA version="2.0"><ChannelNumber>1</ChannelNumber></CAMERAPARA>. If any parser or
     * transformer step throws, it returns null, and both callers then skip the SDK call.
     */
    @Suppress("SameParameterValue")
    private fun createRequestXml(channelNo: Int) = try {
        val builderFactory = DocumentBuilderFactory.newInstance()
        val documentBuilder = builderFactory.newDocumentBuilder()
        val doc = documentBuilder.newDocument()
        val rootElement = doc.createElement("CAMERAPARA").apply {
            setAttribute("version", "2.0")
        }
        val elemChannelNumber = doc.createElement("ChannelNumber")
        elemChannelNumber.textContent = channelNo.toString()
        rootElement.appendChild(elemChannelNumber)
        doc.appendChild(rootElement)
        val transformer: Transformer = TransformerFactory.newInstance().newTransformer()
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8")
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes")
        val result = StringWriter()
        transformer.transform(DOMSource(doc), StreamResult(result))
        result.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * The SDK writes a zero-terminated string into a buffer larger than the reply, so this counts
     * the bytes before the first zero and copies only those. A 300-byte reply followed by zeros
     * gives a 300-byte array. It returns null when the first byte is zero and the whole buffer
     * when no zero byte occurs.
     */
    private fun getValidByte(makeData: ByteArray): ByteArray? {
        var index = 0
        for (data in makeData) {
            if (data == 0.toByte()) {
                break
            }
            index++
        }
        val resultBuffer = ByteArray(index)
        if (index == 0) {
            return null
        }
        Logger.d(TAG, "xml lenght: $index")
        System.arraycopy(makeData, 0, resultBuffer, 0, index)
        return resultBuffer
    }

    /**
     * The lambda returns an OperationResult holding either the parsed CAMERAPARA or a DataError of
     * type SDK_INVOKE.
     */
    override fun getDeviceAbility(userID: Int, channelNo: Int): LiveData<Event<DataResource<CAMERAPARA>>> {
        return invokeEventNetworkCall(workerExecutor) {
            try {
                @Suppress("ConstPropertyName")
                val requestStr = createRequestXml(channelNo)
                // The reply has to fit in this buffer, whose size is passed to the SDK as the
                // output limit.
                val outBuffer = ByteArray(128 * 1024)
                val inBuffer = requestStr?.toByteArray()
                Logger.d(TAG, "getDeviceAbility channelNo:$channelNo")
                val invokeSdkResult = if (inBuffer != null) {
                    HCNetSDK.getInstance().NET_DVR_GetDeviceAbility(
                            userID,
                            9, inBuffer, inBuffer.size, outBuffer, outBuffer.size
                    )
                } else {
                    // A null request means XML building failed, so this returns early with the
                    // SDK's current last error.
                    return@invokeEventNetworkCall OperationResult<CAMERAPARA>(
                            DataError(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError())
                    )
                }

                // NET_DVR_GetDeviceAbility reports success as a boolean, and on false the details
                // come only from NET_DVR_GetLastError.
                if (invokeSdkResult) {
                    val validByte = getValidByte(outBuffer)
                    val result = if (validByte != null) {
                        String(validByte)
                    } else {
                        null
                    }

                    val module = JacksonXmlModule()
                    // With wrapping off, repeated XML elements bind to list fields directly,
                    // without an extra wrapper element.
                    module.setDefaultUseWrapper(false)
                    val xmlMapper = XmlMapper(module)

                    //judge if device support digital zoom
                    if (result != null && !result.contains("<DigitalZoom>")) {
                        // A plain substring test on the raw text sets the flag, and a null reply
                        // leaves the earlier value unchanged.
                        SettingConfig.lazyInstance.supportDigitalZoom = false
                    } else if (result != null && result.contains("<DigitalZoom>")) {
                        SettingConfig.lazyInstance.supportDigitalZoom = true
                    }
                    Logger.d(TAG, "${TAG} $result")
                    val cameraPara = xmlMapper.readValue(result, CAMERAPARA::class.java)
                    // This log reads channelList.channelEntry, so a reply without those elements
                    // throws into the catch below.
                    Logger.d(
                        TAG,
                        "${TAG} ${cameraPara.channelList.channelEntry.paletteMode?.range}  gearRange ${cameraPara.channelList.channelEntry.gearRange}"
                    )
                    OperationResult(cameraPara)
                } else {
                    OperationResult<CAMERAPARA>(
                            DataError(
                                    ErrorType.SDK_INVOKE,
                                    HCNetSDK.getInstance().NET_DVR_GetLastError()
                            )
                    )
                }
            } catch (e: java.lang.Exception) {
                // Any exception from parsing or logging ends here and is reported as SDK_INVOKE
                // with the last SDK error.
                e.printStackTrace()
                Logger.d(TAG, "${TAG} exception $e")
                OperationResult<CAMERAPARA>(DataError(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))
            }
        }
    }

    /**
     * Runs the same request on a new thread. It parses the reply once as a generic map to log its
     * ChannelList, and once as CAMERAPARA to log the palette range and fuse mode.
     */
    override fun getDeviceAbilityTest(userID: Int, channelNo: Int) {
        Thread {
            try {
                @Suppress("ConstPropertyName")
                val requestStr = createRequestXml(channelNo)
                Logger.d(TAG, "requestStr ${requestStr?.length}")
                val outBuffer = ByteArray(128 * 1024)
                val inBuffer = requestStr?.toByteArray()
                val invokeSdkResult = if (inBuffer != null) {
                    HCNetSDK.getInstance().NET_DVR_GetDeviceAbility(
                            userID,
                            9, inBuffer, inBuffer.size, outBuffer, outBuffer.size
                    )
                } else {
                    OperationResult<CAMERAPARA>(
                            DataError(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError())
                    )
                    return@Thread
                }

                if (invokeSdkResult) {
                    val validByte = getValidByte(outBuffer)
                    val result = if (validByte != null) {
                        String(validByte)
                    } else {
                        null
                    }

                    val module = JacksonXmlModule()
                    module.setDefaultUseWrapper(false)
                    val xmlMapper = XmlMapper(module)
                    val mCameraPara = xmlMapper.readValue(result, MutableMap::class.java)
                    // If ChannelList is missing or not a map, this cast throws and control goes to
                    // the catch.
                    val cameraPara = mCameraPara["ChannelList"] as Map<*, *>
                    Logger.d(TAG, "${TAG} $cameraPara")
                    val cameraPara2 = xmlMapper.readValue(result, CAMERAPARA::class.java)
                    Logger.d(
                        TAG,
                        "${TAG} ${cameraPara2.channelList.channelEntry.paletteMode?.range}  fuse mode ${cameraPara2.channelList.channelEntry.fuseMode}"
                    )
                    Result.success(cameraPara2)
                } else {
                    OperationResult<CAMERAPARA>(
                            DataError(
                                    ErrorType.SDK_INVOKE,
                                    HCNetSDK.getInstance().NET_DVR_GetLastError()
                            )
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Logger.d(TAG, "${TAG} exception $e")
                Result.success(null)
            }
        }.start()

    }

}
