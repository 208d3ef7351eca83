/*
 * Wraps the guidance API calls in cold flows that run on the IO dispatcher and report progress as
 * Result values. Each flow emits Loading first, then either Success with code 200 and the data, or
 * Failure with a code and message. Each collection issues a fresh request.
 */
package hik.common.sight.businesscommon.networkmodule.deviceguide.repository

import com.google.gson.stream.MalformedJsonException
import hik.common.sight.businesscommon.retrofit.ApiException
import hik.common.sight.businesscommon.retrofit.Result
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GuidanceRepository(private val api :GuidanceApi) {
    suspend fun  getDetailGuidance(id :Long,language: String) :Flow<Result<DetailGuidance>>{
        return flow<Result<DetailGuidance>>{
            emit(Result.Loading)
            try {
                // Any failure of the request itself is reported as an ApiException with code -1
                val guidance = try {
                    api.fetchDetailGuidance(id,language).let {
                         // Stamps the requested language onto the returned object, replacing any
                         // value the response set, so callers see the language they asked for.
                         it.language = language
                        it
                    }
                } catch (e: ApiException) {
                    // An ApiException is rethrown unchanged so its own code reaches the Failure
                    // result. For example, a 404 stays 404 instead of becoming -1.
                    throw e
                } catch (e: Exception) {
                    throw ApiException(-1, e.message)
                }
                emit(Result.Success(200, guidance))
            } catch (e: ApiException) {
                // Failure takes the exception's code and message. For a wrapped request error this
                // is -1 and the original exception's message, which may be null.
                emit(Result.Failure(e.code, e.message))
            } catch (e: UnknownHostException) {
                emit(Result.Failure(-1, "请检查网络"))
            }catch (e: MalformedJsonException){
                emit(Result.Failure(-1, "请检查网络"))
            } catch (e: Exception) {
                emit(Result.Failure(-2, "未知错误"))
            }
        }. flowOn(Dispatchers.IO)
    }
    /**
     * Follows the same Loading, then Success or Failure, sequence as getDetailGuidance, for the
     * full guidance list and without setting a language.
     */
    suspend fun getGuidance():Flow<Result<List<Guidance>>> = flow<Result<List<Guidance>>> {
        emit(Result.Loading)
        try {
            // Any failure of the request itself is reported as an ApiException with code -1
            val guidances = try {
                api.fetchGuidances()
            } catch (e: ApiException) {
                throw e
            } catch (e: Exception) {
                throw ApiException(-1, e.message)
            }
            emit(Result.Success(200,guidances))
        } catch (e: ApiException) {
            emit(Result.Failure(e.code, e.message))
        } catch (e: UnknownHostException) {
            emit(Result.Failure(-1, "请检查网络"))
        }catch (e: MalformedJsonException){
            emit(Result.Failure(-1, "请检查网络"))
        } catch (e: Exception) {
            emit(Result.Failure(-2, "未知错误"))
        }
    }. flowOn(Dispatchers.IO)
}
