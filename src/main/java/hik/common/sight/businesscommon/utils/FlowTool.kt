/*
 * Wraps a suspend call in a Flow of Result that first emits Loading, then either one Success with
 * code 200 and the call's value, or one Failure whose code and message depend on the exception
 * type. flowOn runs the call upstream on the IO dispatcher.
 */
package hik.common.sight.businesscommon.utils

import com.google.gson.stream.MalformedJsonException
import hik.common.sight.businesscommon.retrofit.ApiException
import hik.common.sight.businesscommon.retrofit.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.net.UnknownHostException

private const val TAG = "FlowTool"
const val UNKNOWN_HOST_ERROR_CODE = -1
const val UNKNOWN_ERROR_CODE = -2

/**
 *@description: 流封装
 */
@Suppress("EXPERIMENTAL_API_USAGE")
suspend inline fun <T> getApiResponseFlow(crossinline responseBack: suspend () -> T): Flow<Result<T>> {
    return flow {
        emit(Result.Loading)
        try {
            emit(Result.Success(code = 200, data = responseBack()))
        } catch (e: ApiException) {
            emit(Result.Failure(code = e.code, message = e.message))
        } catch (e: UnknownHostException) {
            emit(Result.Failure(code = UNKNOWN_HOST_ERROR_CODE, message = "请检查网络"))
        }catch (e: MalformedJsonException){
            emit(Result.Failure(code = UNKNOWN_HOST_ERROR_CODE, message = "请检查网络"))
        } catch (e: Exception) {
            val message = "getApiResponseFlow: $e"
            emit(Result.Failure(code = UNKNOWN_ERROR_CODE, message = "未知错误"))
        }
    }.flowOn(Dispatchers.IO)
}

fun <T> throwError(request: () -> T) {}
