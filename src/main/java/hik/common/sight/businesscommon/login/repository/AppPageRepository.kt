/*
 * Wraps two H5Api calls as flows that each emit a single result, with the network work moved onto
 * the IO dispatcher.
 */
package hik.common.sight.businesscommon.login.repository

import hik.common.sight.businesscommon.networkmodule.appeal.data.AppPageBean
import hik.common.sight.businesscommon.retrofit.UserBean
import hik.common.sight.businesscommon.retrofit.api.H5Api
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AppPageRepository(private val api: H5Api) {
    /**
     * Nothing is requested until the flow is collected, and an exception from the call reaches the
     * collector.
     */
    suspend fun fetchAppPages(): Flow<AppPageBean> = flow {
        emit(api.appPages())
    }.flowOn(Dispatchers.IO)

    suspend fun fetchUserInfo(): Flow<UserBean> = flow {
        emit(api.getUserInfo())
    }.flowOn(Dispatchers.IO)
}
