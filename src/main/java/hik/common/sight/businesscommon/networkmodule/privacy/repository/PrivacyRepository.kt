/*
 * Wraps the PrivacyApi calls in flows that run on Dispatchers.IO, emit Result.Loading first, and
 * then a Success or a Failure. Inside each request block, any failure that is not an ApiException
 * becomes ApiException(-1, ""). A server code other than 0 becomes a Failure carrying that code
 * and message. History responses arrive as raw JSON and are parsed here with Gson.
 */
package hik.common.sight.businesscommon.networkmodule.privacy.repository

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.MalformedJsonException
import hik.common.sight.businesscommon.retrofit.ApiException
import hik.common.sight.businesscommon.retrofit.Result
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 隐私仓库
 *
 * @property api 隐私api
 */
class PrivacyRepository(
    internal val api: PrivacyApi,
) {
    // 将响应解析为隐私政策列表
    private fun getHistoriesFormJson(response: String): List<Privacy>? {
        val gson = Gson()
        // TypeToken keeps the List<Privacy> element type, which erasure would lose, so Gson builds
        // Privacy objects rather than maps.
        val listType = object : TypeToken<List<Privacy>>() {}.type
        return gson.fromJson(response, listType)

    }

    /**
     * 获取当前版本
     *
     * @param policyType 政策类型
     * @return [Flow<Result<Privacy>>]
     */
    suspend fun getCurrentVersion(
        policyType: String,
    ): Flow<Result<Privacy>> = flow {
        // Emitted before the request, so collectors can show progress first.
        emit(Result.Loading)
        try {
            // 非ApiException的请求异常统一转换为ApiException(-1, "")
            val privacy = try {
                val privacy = api.getCurrentVersion(policyType)
                // Only 0 counts as success, so a body with code 401 ends up as Failure(401,
                // message).
                when (privacy.code) {
                    0 -> privacy
                    else -> throw ApiException(privacy.code, privacy.message)
                }
            } catch (e: ApiException) {
                // Must be caught before Exception, so the server code and message survive rather
                // than being flattened to -1.
                throw e
            } catch (_: Exception) {
                // Network and parse errors all surface as Failure(-1, "").
                throw ApiException(-1, "")
            }
            emit(Result.Success(200, privacy))
        } catch (e: ApiException) {
            emit(Result.Failure(e.code, e.message))
        } catch (_: UnknownHostException) {
            emit(Result.Failure(-1, "请检查网络"))
        } catch (_: MalformedJsonException) {
            emit(Result.Failure(-1, "请检查网络"))
        } catch (e: Exception) {
            emit(Result.Failure(-2, "未知错误"))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 获取历史版本信息
     *
     * @param currentVersion 当前版本号
     * @return [Flow<Result<List<Privacy>>>]
     */
     suspend fun getHistories(
        currentVersion: Long,
    ): Flow<Result<List<Privacy>>> = flow {
        emit(Result.Loading)
        try {
            // 非ApiException的请求异常统一转换为ApiException(-1, "")
            val histories = try {
                val response = api.getHistories(currentVersion)
                // 错误响应带非0的code，否则按列表解析
                try {
                    val errCode = Gson().fromJson(response, ApiException::class.java)
                    when (errCode.code) {
                        0 -> getHistoriesFormJson(response) ?: emptyList()
                        else -> throw errCode
                    }
                } catch (e: JsonParseException) {
                    getHistoriesFormJson(response) ?: emptyList()
                }
            } catch (e: ApiException) {
                throw e
            } catch (_: Exception) {
                throw ApiException(-1, "")
            }
            // An empty history is still reported as a Success.
            emit(Result.Success(200, histories))
        } catch (e: ApiException) {
            emit(Result.Failure(e.code, e.message))
        } catch (_: UnknownHostException) {
            emit(Result.Failure(-1, "请检查网络"))
        } catch (_: MalformedJsonException) {
            emit(Result.Failure(-1, "请检查网络"))
        } catch (e: Exception) {
            emit(Result.Failure(-2, "未知错误"))
        }
    }.flowOn(Dispatchers.IO)

}
