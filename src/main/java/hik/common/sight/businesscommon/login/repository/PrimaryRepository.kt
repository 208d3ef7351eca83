/*
 * Exposes four LoginApi calls as flows that each emit one result, with the work run on the IO
 * dispatcher. Login and refresh each build a string map as the request argument, and refresh fills
 * its map from values kept by SafeStorageUtil.
 */
package hik.common.sight.businesscommon.login.repository

import android.content.Context
import hik.common.sight.businesscommon.retrofit.LoginBean
import hik.common.sight.businesscommon.retrofit.api.LoginApi
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.HashMap

class PrimaryRepository(private val api: LoginApi) {
    suspend fun generateSyCode(): Flow<LoginBean> = flow {
        emit(api.generateSyCode())
    }.flowOn(Dispatchers.IO)

    suspend fun fetchJwtSession(): Flow<LoginBean> = flow {
        emit(api.jwtSession())
    }.flowOn(Dispatchers.IO)

    /**
     * Each collection builds a fresh map keyed account and password.
     */
    suspend fun login(account: String, password: String): Flow<LoginBean> = flow {
        val map = HashMap<String, String>()
        map["account"] = account
        map["password"] = password
        emit(api.login(map))
    }.flowOn(Dispatchers.IO)

    /**
     * The three stored values are read when the flow is collected, not when refreshToken is
     * called.
     */
    suspend fun refreshToken(context: Context): Flow<LoginBean> = flow {
        val map = HashMap<String, String>()
        map["accessToken"] = SafeStorageUtil.INSTANCE.getLoginDataEncrypted(context, "accessToken")
        map["refreshToken"] = SafeStorageUtil.INSTANCE.getLoginDataEncrypted(context, "refreshToken")
        map["ssoUserId"] = SafeStorageUtil.INSTANCE.getLoginDataEncrypted(context, "ssoUserId")
        emit(api.refreshToken(map))
    }.flowOn(Dispatchers.IO)

    companion object
}
