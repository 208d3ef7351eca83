/*
 * Rewrites each HTTP call before and after it is sent. getResponse swaps the request headers for a
 * Bearer token header built from stored login data, then proceeds. intercept reads the body and
 * turns the result into a uniform 200 response: a login-page body becomes a code -1 error, an
 * empty body becomes a message-only JSON, a 401 becomes code 100006, and other statuses keep their
 * body. The token also goes into ApiClient.lastUrl, where addTempHeader reads it back.
 */
package hik.common.sight.businesscommon.retrofit

import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import java.io.IOException
import java.net.SocketException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import app.log.Logger
import app.network.ApiClient
import hik.common.sight.businesscommon.SettingConfig
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class OKHttpInterceptor : Interceptor {

    companion object {
        /**
         * A 200 body containing this path is treated as a login page rather than API data.
         */
        private const val RIGHT_RESPONSE_KEY = "/slogin/index.htm"
        private const val SUCCEED = 200
        private const val FAILURE = -1
        private const val TAG = "OKHttpInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = getResponse(chain)
        val body = response.body
        val httpCodeMessage = "intercept: http httpcode: " + response.code
        if (body != null) {
            // The body is read from a buffered clone, so the original body can still be passed on
            // by the else branch.
            val responseBodyString = getResponseBodyString(response)
            Logger.log(TAG, httpCodeMessage + ", body length: " + responseBodyString.length)
            when (response.code) {
                200 -> {
                    if (responseBodyString.isNotEmpty()) {
                        // For example, an HTML page containing "/slogin/index.htm" is replaced by
                        // {"code": -1, "message": "网络错误"} with the original content type.
                        if (isNotRightResponse(responseBodyString)) {
                            val errorResponse = getErrorResponse(FAILURE, "网络错误")
                            return response.newBuilder()
                                .body(errorResponse.toResponseBody(body.contentType()))
                                .build()
                        }
                    } else {
                        // This JSON has no code field, so a parser fills code with its own
                        // default.
                        return response.newBuilder()
                            .body("{\"message\":\"body为空\"}".toResponseBody(body.contentType()))
                            .build()
                    }
                }
                401 -> {
                    val errorCodeResponse = """
                    {
                        "code": 100006,
                        "message": "用户登录凭证无效"
                    }
                """.trimIndent()
                    // The status is forced to 200 so callers parse the body as a normal result and
                    // read 100006 from it.
                    return response.newBuilder().code(SUCCEED)
                        .body(errorCodeResponse.toResponseBody(body.contentType()))
                        .build()
                }
                else -> {
                    // Statuses such as 500 are also reported as 200 with the original body, so
                    // callers see the server's code only through the body.
                    return response.newBuilder().code(SUCCEED).body(body).build()
                }
            }
        }
        // Responses without a body pass through untouched.
        return response
    }

    private fun getCacheResponse(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // FORCE_CACHE serves the response only from OkHttp's cache, and OkHttp answers 504 when
        // nothing is cached.
        val newRequest = request.newBuilder()
            .cacheControl(CacheControl.FORCE_CACHE)
            .build()
        return chain.proceed(newRequest)
    }

    private fun getResponse(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
            .method(request.method, request.body)
        val headersBuilder = Headers.Builder()
        addHeader(headersBuilder)
        // headers() replaces every existing header, so the request carries only the Authorization
        // header, or none when the token is empty.
        val newRequest = requestBuilder
            .headers(headersBuilder.build())
            .build()

        if (newRequest.body != null) {
            val requestInfo = String.format(
                "\n发送请求\n请求method：%s\n请求url：%s\n请求headers: %s\n请求body：%s",
                newRequest.method,
                newRequest.url,
                newRequest.headers,
                ""
            )
        }

        return chain.proceed(newRequest)
    }

    private fun getErrorResponse(errorCode: Int, message: String): String {
        return """
            {
                "code": $errorCode,
                "message": "$message"
            }
            """.trimIndent()
    }

    private fun getResponseBodyString(response: Response): String {
        // The !! relies on intercept having checked that the body is non-null.
        val responseBody = response.body!!
        var charset: Charset? = StandardCharsets.UTF_8
        val source = responseBody.source()
        // Requesting Long.MAX_VALUE makes the source load the whole body into its buffer.
        source.request(java.lang.Long.MAX_VALUE) // 自行配置缓存大小，Buffer的默认大小为8K
        val buffer = source.buffer
        val contentType = responseBody.contentType()
        if (contentType != null) {
            try {
                // The declared charset wins, and UTF-8 is used when none is declared or it is
                // unsupported.
                charset = contentType.charset(charset)
            } catch (e: UnsupportedCharsetException) {
                e.printStackTrace()
            }
        }
        // Reading a clone leaves the buffer unconsumed for whoever reads the body next.
        return buffer.clone().readString(charset!!)
    }

    private fun isNotRightResponse(responseBodyString: String): Boolean {
        return responseBodyString.contains(RIGHT_RESPONSE_KEY)
    }

    private fun addHeader(builder: Headers.Builder) {
        val accessToken =
            SafeStorageUtil.INSTANCE.getLoginDataEncrypted(
                SettingConfig.lazyInstance.getObjectContext(),
                "accessToken"
            )
        // The token is stored here so addTempHeader can reuse it without reading storage again.
        ApiClient.lastUrl = accessToken
        // A null or empty token adds no header.
        if (!TextUtils.isEmpty(accessToken)) {
            builder.add("Authorization", "Bearer $accessToken")
        }
    }

    private fun addTempHeader(builder: Headers.Builder) {
        builder.add("Authorization", "Bearer " + ApiClient.lastUrl)
    }

    private fun addRefreshHeader(builder: Headers.Builder) {
        builder.add("Content-Type:application/json", "Accept:application/json")
    }

    @Throws(IOException::class)
    private fun processGetResponseError(chain: Interceptor.Chain): Response {
        // SocketException and UnknownHostException become a plain IOException without a cause.
        // Other exceptions propagate as they are.
        try {
            return getResponse(chain)
        } catch (e1: SocketException) {
            throw IOException()
        } catch (e2: UnknownHostException) {
            throw IOException()
        }
    }

    private fun delay(mSeconds: Int) {
        try {
            // The argument is in milliseconds, and an interruption is swallowed.
            Thread.sleep(mSeconds.toLong())
        } catch (e: Exception) {
        }
    }

    private fun toPrettyFormat(json: String?): String {
        val gson = GsonBuilder()
            .setPrettyPrinting()
            .create()
        // The JSON is parsed and re-serialized with indentation.
        return gson.toJson(JsonParser.parseString(json))
    }


}
