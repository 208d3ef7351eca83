/*
 * Wraps LoginApi calls in cold flows that run on the IO dispatcher and do nothing until collected.
 * loginOut emits the raw API result once. tokenStatus emits Loading first, then exactly one
 * Success or Failure, turning any thrown exception into a numeric code and a message.
 */
package hik.common.sight.businesscommon.login.repository

import com.google.gson.stream.MalformedJsonException
import hik.common.sight.businesscommon.retrofit.ApiException
import hik.common.sight.businesscommon.retrofit.LoginBean
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.retrofit.api.LoginApi
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LoginRepository2(
    private val api: LoginApi,
) {
    companion object

    suspend fun loginOut() = flow {
        emit(api.loginOut())
    }.flowOn(Dispatchers.IO)

    suspend fun tokenStatus() = flow<Result<LoginBean>> {
        emit(Result.Loading)
        try {
            // Any failure of the request itself is reported as an ApiException with code -1
            val response = try {
                api.tokenStatus()
            } catch (e: Exception) {
                throw ApiException(-1, "")
            }
            // The success code is always 200 and is not read from the response.
            emit(Result.Success(200, response))
        } catch (e: ApiException) {
            // A failed request lands here as code -1.
            emit(Result.Failure(e.code, e.message))
        } catch (e: UnknownHostException) {
            emit(Result.Failure(-1, "请检查网络"))
        } catch (e: MalformedJsonException) {
            emit(Result.Failure(-1, "请检查网络"))
        } catch (e: Exception) {
            // Any other exception gives code -2, so callers can tell it apart from the -1
            // network-style failures.
            emit(Result.Failure(-2, "未知错误"))
        }
    }.flowOn(Dispatchers.IO)
}
