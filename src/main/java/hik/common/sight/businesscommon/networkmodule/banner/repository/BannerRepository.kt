/*
 * Turns one paged banner request into a flow of Result states: Loading first, then either Success
 * with the parsed list or Failure with a code and message. The body is parsed as a list of Banner.
 * If that fails, the body is read as an ApiException error object and thrown. The whole flow runs
 * on Dispatchers.IO.
 */
package hik.common.sight.businesscommon.networkmodule.banner.repository

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import hik.common.sight.businesscommon.retrofit.ApiException
import hik.common.sight.businesscommon.retrofit.Result
import com.google.gson.stream.MalformedJsonException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.lang.reflect.Type
import java.net.UnknownHostException

class BannerRepository(private val api: BannerApi) {

    /**
     * 请求banner列表
     */
    suspend fun getBanners(pageNum: Int, pageSize: Int): Flow<Result<List<Banner>>> =
        flow{
            // Collectors see Loading before the request starts.
            emit(Result.Loading)
            try {
                // Any failure of the request or the parsing, other than an ApiException, becomes ApiException(-1)
                val list = try {
                    val com = api.fetchBanners(pageNum, pageSize)
                    try {
                        // The TypeToken keeps the List<Banner> element type that erasure would
                        // otherwise drop.
                        val type: Type = object: TypeToken<List<Banner>>() {}.type
                        Gson().fromJson<List<Banner>>(com, type)
                    }catch (e : JsonSyntaxException) {
                        // A body that is not a banner list is parsed as an error object with code
                        // and message, then thrown.
                        throw Gson().fromJson(com, ApiException::class.java)
                    }
                }catch (e : ApiException) {
                    // This is rethrown as is, so the server's code and message reach Failure.
                    throw e
                }catch (e : Exception) {
                    throw ApiException(-1)
                }
                // Success always carries 200, whatever the body held.
                val response = Result.Success<List<Banner>>(200, list)
                emit(response)
            }catch (e : ApiException) {
                emit(Result.Failure(e.code, e.message))
            }catch (e : UnknownHostException) {
                emit(Result.Failure(-1, "请检查网络"))
            }catch (e: MalformedJsonException) {
                emit(Result.Failure(-1, "请检查网络"))
            }catch (e: Exception) {
                "getApiResponseFlow: $e"
                emit(Result.Failure(-2, "未知错误"))
            }
        }.flowOn(Dispatchers.IO)

}
