/*
 * Wraps each AppealApi call in a cold Flow that emits Result.Loading first and then exactly one
 * Result.Success or Result.Failure, with the upstream work moved to Dispatchers.IO by flowOn.
 * Every method uses the same two-level try: the inner level rethrows ApiException as is and turns
 * any other exception into ApiException(-1, ""), and the outer level maps ApiException to Failure
 * with its code and message. Nothing is requested until a collector starts the flow, and each
 * collection repeats the request.
 */
package hik.common.sight.businesscommon.appeal.api

import com.google.gson.Gson
import com.google.gson.stream.MalformedJsonException
import hik.common.sight.businesscommon.networkmodule.appeal.data.Appeal
import hik.common.sight.businesscommon.networkmodule.appeal.data.AppealDetail
import hik.common.sight.businesscommon.networkmodule.appeal.data.PostAppeal
import hik.common.sight.businesscommon.retrofit.ApiException
import hik.common.sight.businesscommon.retrofit.ApiList
import hik.common.sight.businesscommon.retrofit.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.UnknownHostException

/**
 * 售后API-协程Flow方式
 */
class AppealRepository(
    private val api: AppealApi
) {

    /**
     * Fetches one appeal by id; a response whose code is not 0 is thrown as ApiException, so a
     * body with code 5 and message "x" ends as Failure(5, "x"), while code 0 emits Success(200,
     * response) with the whole response as the detail.
     */
    suspend fun getAppeal(id: Long): Flow<Result<AppealDetail>> {
        return flow {
            emit(Result.Loading)
            try {
                val detail = try {
                    val response = api.getAppealDetail(id)
                    if (response.code != 0) {
                        throw ApiException(response.code, response.message)
                    }
                    response
                } catch (e: ApiException) {
                    // Rethrown so the generic catch below does not replace the server's code and
                    // message with -1.
                    throw e
                } catch (e: Exception) {
                    // 请求中的其他异常统一转为 ApiException(-1, "")
                    throw ApiException(-1, "")
                }
                // 200 is a fixed value here, not read from the HTTP response.
                emit(Result.Success(200, detail))
            } catch (e: ApiException) {
                emit(Result.Failure(e.code, e.message))
            } catch (e: UnknownHostException) {
                emit(Result.Failure(-1, "请检查网络"))
            } catch (e: MalformedJsonException) {
                emit(Result.Failure(-1, "请检查网络"))
            } catch (e: Exception) {
                // Any exception not matched above ends as Failure(-2, "未知错误").
                emit(Result.Failure(-2, "未知错误"))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Looks an appeal up by serial number; unlike getAppeal there is no code check, so whatever
     * object the call returns is emitted as Success.
     */
    suspend fun getAppealByNo(serialNumber: String): Flow<Result<AppealDetail>> {
        return flow {
            emit(Result.Loading)
            try {
                val detail = try {
                    api.findAppealBySn(serialNumber)
                } catch (e: ApiException) {
                    throw e
                } catch (e: Exception) {
                    // 请求中的其他异常统一转为 ApiException(-1, "")
                    throw ApiException(-1, "")
                }
                emit(Result.Success(200, detail))
            } catch (e: ApiException) {
                emit(Result.Failure(e.code, e.message))
            } catch (e: UnknownHostException) {
                emit(Result.Failure(-1, "请检查网络"))
            } catch (e: MalformedJsonException) {
                emit(Result.Failure(-1, "请检查网络"))
            } catch (e: Exception) {
                emit(Result.Failure(-2, "未知错误"))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Loads one page of appeals, page 1 with 10 items unless given; like getAppeal, a non-zero
     * response code becomes Failure with that code and message.
     */
    suspend fun getAppeals(page: Int = 1, size: Int = 10): Flow<Result<ApiList<Appeal>>> {
        return flow {
            emit(Result.Loading)
            try {
                val list = try {
                    val response = api.getAppeals(page, size)
                    if (response.code != 0) {
                        throw ApiException(response.code, response.message)
                    }
                    response
                } catch (e: ApiException) {
                    throw e
                } catch (e: Exception) {
                    // 请求中的其他异常统一转为 ApiException(-1, "")
                    throw ApiException(-1, "")
                }
                emit(Result.Success(200, list))
            } catch (e: ApiException) {
                emit(Result.Failure(e.code, e.message))
            } catch (e: UnknownHostException) {
                emit(Result.Failure(-1, "请检查网络"))
            } catch (e: MalformedJsonException) {
                emit(Result.Failure(-1, "请检查网络"))
            } catch (e: Exception) {
                emit(Result.Failure(-2, "未知错误"))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Submits an appeal as a multipart form and answers with Success(200, "") or Failure; the
     * server's reply string is only inspected for its code, never passed on.
     */
    suspend fun postAppeal(appeal: PostAppeal): Flow<Result<String>> {
        return flow {
            emit(Result.Loading)
            try {
                try {
                    // Both image parts carry multipart/form-data as their own content type, and
                    // both text parts carry application/json.
                    val mediaTypeImgForm = "multipart/form-data".toMediaType()
                    val mediaTypeJson = "application/json".toMediaType()

                    val invoiceRequestBody = appeal.invoiceFile.asRequestBody(mediaTypeImgForm)
                    val box2RequestBody = appeal.serialNumFile.asRequestBody(mediaTypeImgForm)
                    val serialNumRequestBody = appeal.serialNum.toRequestBody(mediaTypeJson)
                    val appealReasonRequestBody = appeal.appealReason.toRequestBody(mediaTypeJson)

                    // Both files go under the same field name "files", each with its own file
                    // name, while "sn" and "appealReason" are sent as parts without a file name.
                    val requestBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("files", appeal.invoiceFile.name, invoiceRequestBody)
                        .addFormDataPart("files", appeal.serialNumFile.name, box2RequestBody)
                        .addFormDataPart("sn", null, serialNumRequestBody)
                        .addFormDataPart("appealReason", null, appealReasonRequestBody)
                        .build()

                    val response = api.submitWarranty(requestBody)

                    // The reply string is parsed into ApiException to read its code; here only
                    // -100 counts as accepted, and any other code is parsed again and thrown, so
                    // it reaches the collector as Failure with that code and message.
                    if (Gson().fromJson(response, ApiException::class.java).code != -100) {
                        throw Gson().fromJson(response, ApiException::class.java)
                    }
                } catch (e: ApiException) {
                    throw e
                } catch (e: Exception) {
                    // 请求中的其他异常统一转为 ApiException(-1, "")
                    throw ApiException(-1, "")
                }
                // The collector receives an empty string rather than the server reply.
                emit(Result.Success(200, ""))
            } catch (e: ApiException) {
                emit(Result.Failure(e.code, e.message))
            } catch (e: UnknownHostException) {
                emit(Result.Failure(-1, "请检查网络"))
            } catch (e: MalformedJsonException) {
                emit(Result.Failure(-1, "请检查网络"))
            } catch (e: Exception) {
                emit(Result.Failure(-2, "未知错误"))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Asks the server to revoke the appeal with this id; unlike postAppeal, a parsed code of 0
     * means accepted here.
     */
    suspend fun revokeAppeal(id: Long): Flow<Result<String>> {
        return flow {
            emit(Result.Loading)
            try {
                val s = try {
                    // A refusal comes back as a body with a non-zero code; it is thrown so that it becomes a Failure.
                    api.revokeAppeal(id).also { if (Gson().fromJson(it, ApiException::class.java).code != 0) throw Gson().fromJson(it, ApiException::class.java) }
                } catch (e: ApiException) {
                    throw e
                } catch (e: Exception) {
                    // 请求中的其他异常统一转为 ApiException(-1, "")
                    throw ApiException(-1, "")
                }
                // An accepted revoke's result string is passed to the collector unchanged.
                emit(Result.Success(200, s))
            } catch (e: ApiException) {
                // Carries a refusal's code and message, or -1 and "" for a request error, to the
                // collector.
                emit(Result.Failure(e.code, e.message))
            } catch (e: UnknownHostException) {
                emit(Result.Failure(-1, "请检查网络"))
            } catch (e: MalformedJsonException) {
                emit(Result.Failure(-1, "请检查网络"))
            } catch (e: Exception) {
                emit(Result.Failure(-2, "未知错误"))
            }
        }.flowOn(Dispatchers.IO)
    }

}
