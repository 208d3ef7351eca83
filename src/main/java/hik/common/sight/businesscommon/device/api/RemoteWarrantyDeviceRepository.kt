/*
 * Turns the device calls of DeviceService into Kotlin flows of Result that a caller collects. Each
 * public method builds a cold flow that first emits Result.Loading, then runs one service request,
 * checks or parses the reply with Gson, and emits a Result.Success or a Result.Failure. Errors are
 * funnelled through ApiException: an inner try turns a bad reply or an unexpected exception into
 * an ApiException, and the outer catch turns that into a Failure with its code and message. The
 * work inside the flows runs on Dispatchers.IO through flowOn, and the methods share nothing but
 * the injected service.
 */
package hik.common.sight.businesscommon.device.api

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.MalformedJsonException

import hik.common.sight.businesscommon.networkmodule.appeal.data.UploadResult
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.BaseDeviceInfo
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.Product
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteUploadDevice
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.WarrantyHistory
import hik.common.sight.businesscommon.retrofit.ApiException
import hik.common.sight.businesscommon.retrofit.ApiList
import hik.common.sight.businesscommon.retrofit.Result

import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Keeps only the service it is given. No request is sent until a returned flow is collected, and
 * collecting the same flow again repeats the request.
 */
class RemoteWarrantyDeviceRepository(private val api: DeviceService) {

    /**
     * Looks up one device by serial number. The service's return value is emitted as it is, and
     * status 200 is set here rather than read from the reply.
     */
    suspend fun getDevice(sn: String): Flow<Result<RemoteWarrantyDevice>> {
        return flow<Result<RemoteWarrantyDevice>> {
            emit(Result.Loading)
            try {
                // Any failure of the request itself is reported as a generic ApiException
                val result = try {
                    api.findDeviceBySerialNumber(sn)
                } catch (e: Exception) {
                    throw ApiException(-1, "")
                }
                emit(Result.Success(200, data = result))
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
     * Fetches one page of devices, page 1 with 10 entries unless told otherwise. The paging values
     * go straight to the service without any checks.
     */
    suspend fun getDevices(
        page: Int = 1,
        pageSize: Int = 10
    ): Flow<Result<ApiList<RemoteWarrantyDevice>>> {
        return flow<Result<ApiList<RemoteWarrantyDevice>>> {
            emit(Result.Loading)
            try {
                val result = try {
                    val list = api.getDevices(page, pageSize)
                    // The list wrapper carries its own status, and any code other than 0 becomes a
                    // failure. For example, a reply with code 3 and message m reaches the
                    // collector as Failure(3, m).
                    if (list.code != 0) {
                        throw ApiException(list.code, list.message)
                    }
                    list
                } catch (e: ApiException) {
                    throw e
                } catch (e: Exception) {
                    throw ApiException(-1, "")
                }
                emit(Result.Success(200, data = result))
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
     * Reads the product registration applications. The service returns raw text, which is parsed
     * here so that either a JSON list or an error object can be handled.
     */
    suspend fun getWarrantyHistory(): Flow<Result<List<WarrantyHistory>>> {
        return flow<Result<List<WarrantyHistory>>> {
            emit(Result.Loading)
            try {
                val warrantyList = try {
                    val result = api.getProductRegistrationApplications()
                    val json = Gson()
                    try {
                        // A list body becomes the success data. An object body makes Gson throw
                        // JsonSyntaxException, which sends control to the error parse below.
                        json.fromJson<List<WarrantyHistory>>(
                            result,
                            WarrantyHistoryListType().type
                        )
                    } catch (e: JsonSyntaxException) {
                        throw Gson().fromJson(result, ApiException::class.java) // 这个错误要传给上一层
                    }
                } catch (e: ApiException) {
                    throw e
                } catch (e: Exception) {
                    // Unlike most methods here, this keeps the original message. So a failed
                    // second parse, or a network error, shows its own text with code -1.
                    throw ApiException(-1, e.message)
                }
                emit(Result.Success(200, data = warrantyList))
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
     * Registers a product by uploading its file together with a JSON description, both sent as one
     * multipart form.
     */
    suspend fun registerProduct(product: Product): Flow<Result<RemoteWarrantyDevice>> {
        return flow<Result<RemoteWarrantyDevice>> {
            emit(Result.Loading)
            try {
                val registeredProduct = try {
                    val result = api.registerProduct(
                        MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(
                                "file", product.file.name,
                                RequestBody.create(
                                    "multipart/form-data".toMediaTypeOrNull(), product.file
                                )
                            )
                            .addFormDataPart(
                                "upCloudRequest",
                                null,
                                RequestBody.create(
                                    "application/json".toMediaTypeOrNull(),
                                    Gson().toJson(product.upCloudRequest)
                                )
                            ).build()
                    )
                    // The server answers a successful registration with code -100
                    if (Gson().fromJson(result, ApiException::class.java).code != -100) {
                        // The reply is parsed a second time to get the exception that is thrown.
                        // So a reply with code 0 is reported as Failure(0, its message).
                        throw Gson().fromJson(result, ApiException::class.java)
                    }
                    // On code -100 the same text is parsed a third time, now as the registered
                    // device that is handed to the collector.
                    Gson().fromJson(result, RemoteWarrantyDevice::class.java)
                } catch (e: ApiException) {
                    throw e
                } catch (e: Exception) {
                    throw ApiException(-1, "")
                }
                emit(Result.Success(200, data = registeredProduct))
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
     * Unbinds a device by posting a map whose only key is sn. On success the raw response text
     * itself is the emitted data.
     */
    suspend fun unbindDevice(sn: String): Flow<Result<String>> {
        return flow<Result<String>> {
            emit(Result.Loading)
            try {
                val result = try {
                    val response = api.unbindDevice(HashMap<String, String>().also {
                        it["sn"] = sn
                    })
                    // The reply is read as an ApiException only to check its code. When the code
                    // is not -100, this parsed object is thrown as it is.
                    val apiException = Gson().fromJson(response, ApiException::class.java)
                    if (apiException.code != -100)
                        throw apiException
                    response
                } catch (e: ApiException) {
                    throw e
                } catch (e: Exception) {
                    throw ApiException(-1, "")
                }
                emit(Result.Success(200, data = result))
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

    suspend fun updateBaseDeviceInfo(
        baseDeviceInfo: BaseDeviceInfo
    ): Flow<Result<String>> {
        return flow<Result<String>> {
            emit(Result.Loading)
            try {
                val result = try {
                    // The map holds exactly these five fields of the given info, each keyed by its
                    // field name.
                    val response = api.updateDevice(HashMap<String, String>().also {
                        it["serialNumber"] = baseDeviceInfo.serialNumber
                        it["alias"] = baseDeviceInfo.alias
                        it["fpgaVersion"] = baseDeviceInfo.fpgaVersion
                        it["firmwareCode"] = baseDeviceInfo.firmwareCode
                        it["firmwareVersion"] = baseDeviceInfo.firmwareVersion
                    })
                    // A non-blank response carries an error
                    if (response.isNotBlank())
                        throw Gson().fromJson(response, ApiException::class.java)
                    // Reaching here means the response was empty or whitespace, so the success
                    // data is that blank string.
                    response
                } catch (e: ApiException) {
                    throw e
                } catch (e: Exception) {
                    // Keeps the message of the unexpected exception, so the collector sees its
                    // text with code -1.
                    throw ApiException(-1, e.message)
                }
                emit(Result.Success(200, data = result))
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
     * Binds a list of uploaded devices and emits the upload results parsed from the reply.
     */
    suspend fun uploadDevices(deviceList: List<RemoteUploadDevice>): Flow<Result<List<UploadResult>>> {
        return flow<Result<List<UploadResult>>> {
            emit(Result.Loading)
            try {
                val uploadResults = try {
                    val result = api.bindDevices(deviceList)
                    try {
                        // An object reply is read as a status envelope. Code 0 passes and any
                        // other code is thrown, so a reply of {"code":7} becomes Failure(7, its
                        // message).
                        val apiException = Gson().fromJson(result, ApiException::class.java)
                        if (apiException.code != 0) {
                            throw apiException
                        }
                        parseUploadResults(result) ?: emptyList()
                    } catch (e: JsonSyntaxException) {
                        // An array reply cannot be read as an ApiException, so Gson's
                        // JsonSyntaxException lands here and the array is parsed directly as the
                        // result list.
                        parseUploadResults(result) ?: emptyList()
                    }
                } catch (e: ApiException) {
                    throw e
                } catch (e: Exception) {
                    throw ApiException(-1, "")
                }
                emit(Result.Success(200, data = uploadResults))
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
     * Returns whatever Gson returns, which is null for an empty or null body. Callers replace that
     * null with an empty list.
     */
    private fun parseUploadResults(result: String): List<UploadResult>? {
        return Gson().fromJson(result, UploadResultListType().type)
    }

    /**
     * These TypeToken subclasses keep the full generic list type at runtime. This lets Gson build
     * lists of the real element class instead of generic maps.
     */
    private class WarrantyHistoryListType : TypeToken<List<WarrantyHistory>>()
    private class UploadResultListType : TypeToken<List<UploadResult>>()

    companion object
}
