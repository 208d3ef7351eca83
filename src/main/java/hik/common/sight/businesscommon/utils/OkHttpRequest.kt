/*
 * Sends digest-authenticated HTTP requests to the device stored in GlobalState.currentDevice and
 * turns the replies into OperationResult values. Each call signs in with that device's userName
 * and psw, builds its own OkHttpClient, reads the whole body and decodes it as UTF-8. getResult
 * performs a GET, and result parses that text as XML into the requested class or into a
 * ResponseStatus error. The two put overloads send an XML body and expect a ResponseStatus back,
 * and they retry with Gson when the XML parse throws JsonParseException. Failure paths that have
 * no status of their own report a ResponseStatus built with errorCode = 3.
 */
package hik.common.sight.businesscommon.utils

import com.burgstaller.okhttp.AuthenticationCacheInterceptor
import com.burgstaller.okhttp.CachingAuthenticatorDecorator
import com.burgstaller.okhttp.digest.CachingAuthenticator
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import app.log.Logger

import hik.common.sight.businesscommon.DataError
import hik.common.sight.businesscommon.ErrorType
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.OperationResult
import hik.common.sight.businesscommon.login.deviceability.ResponseStatus

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/**
 * Returns the body text of a GET. It returns null when no device is set, when the body or its
 * valid bytes are null, or when any Exception is thrown, and such exceptions are only logged under
 * adTag.
 */
fun getResult(adTag: String, url: String): String? {
    var result: String? = null
    try {
        GlobalState.currentDevice?.run {
            val credential = Credentials(userName, psw)
            val auth = DigestAuthenticator(credential)
            // The decorator and the interceptor share this map, so an authenticator set up on a
            // digest challenge can be reused inside this client. It is created per call, so
            // nothing carries over between requests.
            val dispatcherMap = ConcurrentHashMap<String, CachingAuthenticator>()
            val req: Request = Request.Builder().url(url).get().build()
            val response: ResponseBody? = OkHttpClient().newBuilder()
                    .authenticator(CachingAuthenticatorDecorator(auth, dispatcherMap))
                    .addInterceptor(AuthenticationCacheInterceptor(dispatcherMap)).build().newCall(req).execute().body

            val inputStream = response?.byteStream()?.readBytes()
            // Only a non-null result from ByteUtil.validBytes becomes the returned string.
            val resultBytes = ByteUtil.validBytes(inputStream)
            if (resultBytes != null) {
                result = String(resultBytes, Charsets.UTF_8)
            }
        }
    } catch (e: Exception) {
        Logger.e(adTag, e.toString())
    }
    return result
}

/**
 * A null body yields the errorCode = 3 status error. Any body that contains the text
 * ResponseStatus, even inside a normal payload, is parsed as a device status reply. Exceptions
 * from readValue are not caught here and reach the caller.
 */
fun <T> result(adTag: String, url: String, clazz: Class<T>): OperationResult<T> {
    val result: String? = getResult(adTag, url)
    val xmlMapper: ObjectMapper = XmlMapper(JacksonXmlModule())
    return if (result != null) {
        if (result.contains("ResponseStatus")) {
            val responseStatus = xmlMapper.readValue(result, ResponseStatus::class.java)
            // The DataError message joins statusString and subStatusCode with a colon, so a status
            // with statusCode 4 gives a DataError carrying 4 and "statusString:subStatusCode".
            OperationResult(DataError(ErrorType.XML_RESPONSE, responseStatus.statusCode, responseStatus.statusString + ":" + responseStatus.subStatusCode))
        } else {
            OperationResult(xmlMapper.readValue(result, clazz))
        }
    } else {
        val responseStatus = ResponseStatus(errorCode = 3)
        OperationResult(DataError(ErrorType.XML_RESPONSE, responseStatus.statusCode, responseStatus.statusString + ":" + responseStatus.subStatusCode))
    }
}

/**
 * PUTs requestBody as application/xml and returns the device's ResponseStatus. An IOException from
 * execute is not caught here and propagates to the caller.
 */
@Throws(IOException::class)
fun put(adTag: String, url: String, requestBody: String): OperationResult<ResponseStatus> {
    var result: String? = null
    return try {
        // With no current device the let block is skipped, and the elvis fallback returns the
        // errorCode = 3 status error.
        GlobalState.currentDevice?.let {
            val credential = Credentials(it.userName, it.psw)
            val auth = DigestAuthenticator(credential)
            val dispatcherMap = ConcurrentHashMap<String, CachingAuthenticator>()
            val req = Request.Builder().url(url)
                    .put(requestBody.toRequestBody("application/xml".toMediaTypeOrNull()))
                    .build()
            val response = OkHttpClient().newBuilder()
                    .authenticator(CachingAuthenticatorDecorator(auth, dispatcherMap))
                    .addInterceptor(AuthenticationCacheInterceptor(dispatcherMap)).build().newCall(req).execute().body
            val inputStream = response?.byteStream()?.readBytes()
            val resultBytes = ByteUtil.validBytes(inputStream)
            if (resultBytes != null) {
                result = String(resultBytes, Charsets.UTF_8)
            }

            val xmlMapper: ObjectMapper = XmlMapper(JacksonXmlModule())

            val responseStatus = xmlMapper.readValue(result, ResponseStatus::class.java)
            // Status codes 0 and 1 both count as success. Any other code, for example 4, becomes a
            // DataError that carries that code.
            if (responseStatus.statusCode != 0 && (responseStatus.statusCode != 1)) {
                OperationResult(DataError(ErrorType.XML_RESPONSE, responseStatus.statusCode, responseStatus.statusString + ":" + responseStatus.subStatusCode))
            } else {
                OperationResult(responseStatus)
            }
        } ?: OperationResult(DataError(ErrorType.XML_RESPONSE, ResponseStatus(errorCode = 3).statusCode, ResponseStatus(errorCode = 3).statusString + ":" + ResponseStatus(errorCode = 3).subStatusCode))

    } catch (parseError: JsonParseException) {
        // The body failed as XML, so it is tried as JSON. A Gson result is returned as it is,
        // without the 0/1 status check.
        try {
            val responseStatus = Gson().fromJson(result, ResponseStatus::class.java)
            OperationResult(responseStatus)
        } catch (e: JsonSyntaxException) {
            e.toString()
            OperationResult(DataError(ErrorType.XML_RESPONSE, ResponseStatus(errorCode = 3).statusCode, ResponseStatus(errorCode = 3).statusString + ":" + ResponseStatus(errorCode = 3).subStatusCode))
        } catch (e: Error) {
            e.toString()
            OperationResult(DataError(ErrorType.XML_RESPONSE, ResponseStatus(errorCode = 3).statusCode, ResponseStatus(errorCode = 3).statusString + ":" + ResponseStatus(errorCode = 3).subStatusCode))
        }
    } catch (e: Error) {
        // Only Error subclasses are handled here. Other exceptions, such as IOException from the
        // request, leave the function.
        e.toString()
        OperationResult(DataError(ErrorType.XML_RESPONSE, ResponseStatus(errorCode = 3).statusCode, ResponseStatus(errorCode = 3).statusString + ":" + ResponseStatus(errorCode = 3).subStatusCode))
    }
}

/**
 * Sends the same request as the other put, but the read timeout is counted in minutes, so a
 * timeout of 2 waits up to two minutes for response data.
 */
@Throws(IOException::class)
fun put(adTag: String, url: String, requestBody: String, timeout: Long): OperationResult<ResponseStatus> {
    var result: String? = null
    GlobalState.currentDevice?.let {
        val credential = Credentials(it.userName, it.psw)
        val auth = DigestAuthenticator(credential)
        val dispatcherMap = ConcurrentHashMap<String, CachingAuthenticator>()
        val req = Request.Builder().url(url)
                .put(requestBody.toRequestBody("application/xml".toMediaTypeOrNull()))
                .build()
        val response = OkHttpClient().newBuilder()
                .authenticator(CachingAuthenticatorDecorator(auth, dispatcherMap))
                .addInterceptor(AuthenticationCacheInterceptor(dispatcherMap)).readTimeout(timeout, TimeUnit.MINUTES).build().newCall(req).execute().body
        val inputStream = response?.byteStream()?.readBytes()
        val resultBytes = ByteUtil.validBytes(inputStream)
        if (resultBytes != null) {
            result = String(resultBytes, Charsets.UTF_8)
        }
        // Only parsing is guarded here, so request failures propagate to the caller.
        try {
            val xmlMapper: ObjectMapper = XmlMapper(JacksonXmlModule())

            val responseStatus = xmlMapper.readValue(result, ResponseStatus::class.java)
            if (responseStatus.statusCode != 0 && (responseStatus.statusCode != 1)) {
                return OperationResult(DataError(ErrorType.XML_RESPONSE, responseStatus.statusCode, responseStatus.statusString + ":" + responseStatus.subStatusCode))
            } else {
                return OperationResult(responseStatus)
            }
        } catch (parseError: JsonParseException) {
            return try {
                val responseStatus = Gson().fromJson(result, ResponseStatus::class.java)
                OperationResult(responseStatus)
            } catch (e: JsonSyntaxException) {
                e.toString()
                OperationResult(DataError(ErrorType.XML_RESPONSE, ResponseStatus(errorCode = 3).statusCode, ResponseStatus(errorCode = 3).statusString + ":" + ResponseStatus(errorCode = 3).subStatusCode))
            } catch (e: Error) {
                e.toString()
                OperationResult(DataError(ErrorType.XML_RESPONSE, ResponseStatus(errorCode = 3).statusCode, ResponseStatus(errorCode = 3).statusString + ":" + ResponseStatus(errorCode = 3).subStatusCode))
            }
        } catch (e: Error) {
            // After an Error during parsing, control falls through to the errorCode = 3 result
            // below.
            e.toString()
        }
    }
    // Reached when no device is set or when parsing threw an Error.
    return OperationResult(DataError(ErrorType.XML_RESPONSE, ResponseStatus(errorCode = 3).statusCode, ResponseStatus(errorCode = 3).statusString + ":" + ResponseStatus(errorCode = 3).subStatusCode))
}
