/*
 * Sends configuration requests to the current device through the native NET_DVR_STDXMLConfig call
 * and turns the text reply into an OperationResult. getNetSdkResult builds the native input and
 * output structures and writes them to native memory. It returns the reply buffer, or on failure
 * the status buffer, as a string. The put overloads parse that text as XML into ResponseStatus and
 * fall back to JSON. The other helpers parse into a caller-given type with Jackson or Gson and
 * treat replies naming ResponseStatus as SDK errors. Every request uses
 * GlobalState.currentDevice's handle.
 */
package hik.common.sight.businesscommon.utils

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.google.gson.Gson
import com.dalsabex.hcnetlib.HCNetSDKByJNA.BYTE_ARRAY
import com.dalsabex.hcnetlib.HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT
import com.dalsabex.hcnetlib.HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT
import com.dalsabex.hcnetlib.HCNetSDKJNAInstance
import com.hikvision.netsdk.HCNetSDK
import hik.common.sight.businesscommon.DataError
import hik.common.sight.businesscommon.ErrorType
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.OperationResult
import hik.common.sight.businesscommon.login.deviceability.ResponseStatus
import app.log.Logger

/**
 * A non-null result is parsed as it is and no device request is sent. Every parsed status code, 0
 * and 1 or any other, comes back as data, so callers must check statusCode themselves.
 */
fun putNetSdkRequest(
        TAG: String,
        url: String,
        requestBody: String?,
        timeOut: Int?,
        result: String?
): OperationResult<ResponseStatus> {
    // Declared before try so the JsonParseException handler can re-read the same reply as JSON.
    var resultValue: String? = null
    try {
        // With no result given, the request is sent here with the given body and timeout and no
        // byte-array body.
        resultValue = result ?: getNetSdkResult(TAG, url, requestBody, timeOut, null)
        val xmlMapper = XmlMapper(JacksonXmlModule())
        Logger.log(TAG, "result11:$resultValue")
        val responseStatus = xmlMapper.readValue(resultValue, ResponseStatus::class.java)
        Logger.log(TAG, "responseStatus22:$responseStatus")
        return if (responseStatus.statusCode == 0 || responseStatus.statusCode == 1) {
            Logger.log(TAG, "result success statusCode:${responseStatus.statusCode}")
            OperationResult(responseStatus)
        } else {
            Logger.log(TAG, "result error statusCode:${responseStatus.statusCode}")
            OperationResult(responseStatus)
        }
    } catch (e: Error) {
        // Errors, which catch (e: Exception) would not reach, are also turned into an XML_RESPONSE
        // result here instead of propagating.
        Logger.log(TAG, "Find an error!!!")
        Logger.log(TAG, e.toString())
        // ResponseStatus is built with errorCode = 3; the DataError takes its statusCode and joins
        // statusString and subStatusCode with a colon.
        val status = ResponseStatus(errorCode = 3)
        return OperationResult(DataError(ErrorType.XML_RESPONSE, status.statusCode, status.statusString + ":" + status.subStatusCode))
    } catch (exception: JsonParseException) {
        // The response is not XML, try to read it as JSON
        Logger.log(TAG, "Find an JsonParseException!!!")
        // This fallback is reached only because its handler sits above catch (e: Exception), which
        // would otherwise take every JsonParseException.
        val parser = Gson()
        return try {
            val functionStatus = parser.fromJson(resultValue, ResponseStatus::class.java)
            Logger.log(TAG, "Parse json success$functionStatus")
            // Gson returns null for empty input, which becomes an error built from a default
            // ResponseStatus.
            if (functionStatus != null) {
                OperationResult(functionStatus)
            } else {
                val status = ResponseStatus()
                OperationResult(DataError(ErrorType.XML_RESPONSE, status.statusCode, status.statusString + ":" + status.subStatusCode))
            }
        } catch (e: Throwable) {
            // Any Gson failure, such as malformed JSON, ends in the same error result as the outer
            // handlers.
            Logger.log(TAG, "Find an gson error!!!")
            Logger.log(TAG, e.toString())
            val status = ResponseStatus(errorCode = 3)
            OperationResult(DataError(ErrorType.XML_RESPONSE, status.statusCode, status.statusString + ":" + status.subStatusCode))
        }
    } catch (e: Exception) {
        // Other Exceptions land here, including Jackson mapping errors on well-formed XML, which
        // are not JsonParseException.
        Logger.log(TAG, e.toString())
        val status = ResponseStatus(errorCode = 3)
        return OperationResult(DataError(ErrorType.XML_RESPONSE, status.statusCode, status.statusString + ":" + status.subStatusCode))
    }
}

fun putNetSdkRequest(TAG: String, url: String, requestBody: String?): OperationResult<ResponseStatus> {
    // No timeout is passed, so the native structure's default receive timeout applies.
    return putNetSdkRequest(TAG, url, requestBody, null)
}

fun putNetSdkRequest(
        TAG: String,
        url: String,
        requestBody: String?,
        timeOut: Int?
): OperationResult<ResponseStatus> {
    // result is null, so this overload always sends the request.
    return putNetSdkRequest(TAG, url, requestBody, timeOut, null)
}

fun putNetSdkRequestThreePart(
        TAG: String,
        url: String,
        requestStartStr: String,
        requestBody: ByteArray,
        requestEndStr: String
): OperationResult<ResponseStatus> {

    // The start and end strings each pass through a 1024-byte buffer before getValidByte. The body
    // bytes are copied unchanged between them.
    val requestStartBody = ByteArray(1024)
    // The start string is copied into a fixed 1024-byte buffer, and getValidByte then yields the
    // array that is copied into the request.
    ByteUtil.stringToBytes(requestStartStr, requestStartBody)
    val requestStartArray = ByteUtil.getValidByte(requestStartBody)
    val requestEndBody = ByteArray(1024)
    ByteUtil.stringToBytes(requestEndStr, requestEndBody)
    val requestEndArray = ByteUtil.getValidByte(requestEndBody)

    // For example, 200 start bytes, 5000 body bytes and 40 end bytes give a 5240-byte request.
    val total = requestStartArray.size + requestBody.size + requestEndArray.size
    val requestByteArray = ByteArray(total)
    System.arraycopy(requestStartArray, 0, requestByteArray, 0, requestStartArray.size)
    System.arraycopy(requestBody, 0, requestByteArray, requestStartArray.size, requestBody.size)
    System.arraycopy(requestEndArray, 0, requestByteArray, requestStartArray.size + requestBody.size, requestEndArray.size)

    // No string body and no timeout go with the byte-array request.
    val result = getNetSdkResult(TAG, url, null, null, requestByteArray)
    // The reply is passed in as result, so the parsing overload does not send the request a second
    // time.
    return putNetSdkRequest(TAG, url, requestBody = null, timeOut = null, result = result)
}

/**
 * Sends no body and, unless the reply mentions ResponseStatus, maps the reply with Jackson into
 * clazz.
 */
fun <T> netSdkResult(TAG: String, url: String, clazz: Class<T>): OperationResult<T> {
    try {
        val result = getNetSdkResult(TAG, url)
        val xmlMapper = XmlMapper(JacksonXmlModule())
        if (result != null) {
            // Any reply containing ResponseStatus counts as a failure. The error code comes from
            // the SDK's last error, not from the reply.
            if (result.contains("ResponseStatus")) {
                return OperationResult(DataError(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))
            } else {
                // A reply that does not fit clazz throws, is logged below and ends as the shared
                // XML_RESPONSE error.
                return OperationResult(xmlMapper.readValue(result, clazz))
            }
        }
    } catch (e: Exception) {
        Logger.log(TAG, e.toString())
    }
    // Reached on a null reply or on any caught exception. Both give the same XML_RESPONSE error.
    val status = ResponseStatus(errorCode = 3)
    return OperationResult(DataError(ErrorType.XML_RESPONSE, status.statusCode, status.statusString + ":" + status.subStatusCode))
}

/**
 * Same flow as netSdkResult, but the TypeReference lets Jackson build generic targets such as a
 * List of a given element type.
 */
fun <T> netSdkResultFZ(TAG: String, url: String, typeReference: TypeReference<T>): OperationResult<T> {
    try {
        val result = getNetSdkResult(TAG, url)
        val xmlMapper = XmlMapper(JacksonXmlModule())
        if (result != null) {
            if (result.contains("ResponseStatus")) {
                return OperationResult(DataError(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))
            } else {
                return OperationResult(xmlMapper.readValue(result, typeReference))
            }
        }
    } catch (e: Exception) {
        Logger.log(TAG, e.toString())
    }
    val status = ResponseStatus(errorCode = 3)
    return OperationResult(DataError(ErrorType.XML_RESPONSE, status.statusCode, status.statusString + ":" + status.subStatusCode))
}

/**
 * Same flow, but Gson parses the reply as JSON into clazz.
 */
fun <T> jsonSdkResult(TAG: String, url: String, clazz: Class<T>): OperationResult<T> {
    try {
        val result = getNetSdkResult(TAG, url)
        if (result != null) {
            // JSON replies also count as failures when they contain errorMsg.
            if (result.contains("ResponseStatus") || result.contains("errorMsg")) {
                // The error code is the SDK's last error even when the reply was JSON carrying
                // errorMsg.
                return OperationResult(DataError(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))
            } else {
                return OperationResult(Gson().fromJson(result, clazz))
            }
        }
    } catch (e: Exception) {
        Logger.log(TAG, e.toString())
    }
    val status = ResponseStatus(errorCode = 3)
    return OperationResult(DataError(ErrorType.XML_RESPONSE, status.statusCode, status.statusString + ":" + status.subStatusCode))
}


fun <T> jsonSdkPostResult(TAG: String, url: String, clazz: Class<T>): OperationResult<T> {
    try {
        // The non-null request body makes the SDK call carry an input buffer, unlike
        // jsonSdkResult.
        val result = getNetSdkResult(TAG, url, "adshdkjahdkha", null, null)
        if (result != null) {
            // Same failure test as jsonSdkResult: ResponseStatus or errorMsg anywhere in the text.
            if (result.contains("ResponseStatus") || result.contains("errorMsg")) {
                return OperationResult(DataError(ErrorType.SDK_INVOKE, HCNetSDK.getInstance().NET_DVR_GetLastError()))
            } else {
                return OperationResult(Gson().fromJson(result, clazz))
            }
        }
    } catch (e: Exception) {
        Logger.log(TAG, e.toString())
    }
    val status = ResponseStatus(errorCode = 3)
    return OperationResult(DataError(ErrorType.XML_RESPONSE, status.statusCode, status.statusString + ":" + status.subStatusCode))
}


/**
 * Sends no body, no timeout and no byte array.
 */
fun getNetSdkResult(TAG: String, url: String): String? {
    return getNetSdkResult(TAG, url, null, null, null)
}

fun getNetSdkResult(
        TAG: String,
        url: String,
        requestBody: String?,
        timeOut: Int?,
        requestBodyArray: ByteArray?
): String? {
    // The URL goes into a fixed 512-byte buffer, and the input always declares 512 as its length.
    val respUrl = ByteArray(512)
    ByteUtil.stringToBytes(url, respUrl)
    val xmlInputUrl = NET_DVR_XML_CONFIG_INPUT()
    xmlInputUrl.dwSize = xmlInputUrl.size()
    xmlInputUrl.dwRequestUrlLen = 512
    // With no timeout given, dwRecvTimeOut keeps the structure's default.
    timeOut?.let {
        // The given value is copied as it is; no unit conversion is done here.
        xmlInputUrl.dwRecvTimeOut = timeOut
    }

    requestBody?.let {
        // Buffer size grows with the length of the request body
        val requestBytes = when {
            requestBody.length < 256 -> {
                ByteArray(1024)
            }
            requestBody.length < 512 -> {
                ByteArray(2048)
            }
            requestBody.length < 1024 -> {
                ByteArray(4096)
            }
            requestBody.length < 2048 -> {
                ByteArray(8192)
            }
            requestBody.length < 4096 -> {
                ByteArray(16384)
            }
            requestBody.length < 8192 -> {
                ByteArray(32768)
            }
            else -> {
                // Any body of 8192 characters or more gets the same 524288-byte buffer.
                ByteArray(524288)
            }
        }
        ByteUtil.stringToBytes(requestBody, requestBytes)
        val bodySizeLog = "BODY SIZE " + requestBytes.size

        xmlInputUrl.dwInBufferSize = requestBytes.size
        // BYTE_ARRAY allocates native memory, and write() copies byValue into it, so lpInBuffer
        // points at the body bytes.
        val ptrByteStream = BYTE_ARRAY(requestBytes.size)
        ptrByteStream.byValue = requestBytes
        ptrByteStream.write()
        xmlInputUrl.lpInBuffer = ptrByteStream.pointer
    }

    // If both body forms are given, this byte array replaces the buffer built from the string
    // body.
    requestBodyArray?.let {
        // The array's own length becomes dwInBufferSize, so no padding follows the bytes, unlike
        // the string body.
        xmlInputUrl.dwInBufferSize = it.size
        val ptrByteStream = BYTE_ARRAY(it.size)
        ptrByteStream.byValue = it
        ptrByteStream.write()
        xmlInputUrl.lpInBuffer = ptrByteStream.pointer
    }

    // The pointer is taken before write(); what counts is that the bytes are written before the
    // native call.
    val ptrUrl = BYTE_ARRAY(512)
    ptrUrl.byValue = respUrl
    xmlInputUrl.lpRequestUrl = ptrUrl.pointer
    ptrUrl.write()

    // The output structure gets its own size and status size before its pointers are attached.
    val configOutput = NET_DVR_XML_CONFIG_OUTPUT()
    configOutput.dwSize = configOutput.size()
    // The status buffer allocated just below takes its 512-byte size from this field.
    configOutput.dwStatusSize = 512
    // The reply buffer holds 10485760 bytes (10 MiB).
    configOutput.lpOutBuffer = BYTE_ARRAY(10485760).pointer
    configOutput.dwOutBufferSize = 10485760

    val ptrStatusByte = BYTE_ARRAY(configOutput.dwStatusSize)
    configOutput.lpStatusBuffer = ptrStatusByte.pointer
    ptrStatusByte.write()

    // Values set on these structures reach native memory only through write(), so these calls must
    // follow every assignment above.
    xmlInputUrl.write()
    // configOutput is written after its buffer pointers are set, so the native call sees them.
    configOutput.write()

    // With no current device, handle 0 is passed. On failure the status buffer text is returned
    // instead of null, which is why callers search replies for ResponseStatus.
    return if (!HCNetSDKJNAInstance.getInstance().NET_DVR_STDXMLConfig(GlobalState.currentDevice?.handle
                    ?: 0, xmlInputUrl, configOutput)) {
        // getString(0) reads native memory from offset 0 up to the first zero byte.
        val error = configOutput.lpStatusBuffer.getString(0)
        Logger.log(TAG, error)
        Logger.log(TAG, "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa$error")
        error
    } else {
        // The reply is read the same way from the output buffer.
        var success = configOutput.lpOutBuffer.getString(0)
        Logger.log(TAG, success)
        Logger.log(TAG, "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb$success")
        success
    }
}
