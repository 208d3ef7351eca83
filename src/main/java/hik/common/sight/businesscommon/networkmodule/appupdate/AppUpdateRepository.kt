package hik.common.sight.businesscommon.networkmodule.appupdate

import com.google.gson.stream.MalformedJsonException
import hik.common.sight.businesscommon.retrofit.ApiException
import hik.common.sight.businesscommon.retrofit.Result
import java.net.HttpURLConnection
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AppUpdateRepository(private val api: AppUpdateApi) {
    /**
     * Emits Loading first, then exactly one Success or Failure. Only the upstream runs on IO.
     */
    suspend fun isCompatible(appVersion: String) = flow<Result<AppUpdate>> {
        emit(Result.Loading)
        try {
            // Any failure of the request itself is passed on to the handlers below
            val isCompatible = try {
                api.isCompatible(appVersion, "android")
            } catch (e: Exception) {
                // Request errors keep their original type, so the network
                // handlers below receive request failures.
                throw e
            }
            emit(Result.Success(HttpURLConnection.HTTP_OK, isCompatible))
        } catch (e: ApiException) {
            emit(Result.Failure(e.code, e.message))
        } catch (e: UnknownHostException) {
            emit(Result.Failure(-1, "请检查网络"))
        } catch (e: MalformedJsonException) {
            emit(Result.Failure(-1, "请检查网络"))
        } catch (e: Exception) {
            val message = "getApiResponseFlow: $e"
            emit(Result.Failure(-2, "未知错误"))
        }

    }.flowOn(Dispatchers.IO)
}
