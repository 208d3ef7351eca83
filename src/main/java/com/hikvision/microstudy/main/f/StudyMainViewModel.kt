package com.hikvision.microstudy.main.f

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.hikvision.microstudy.ApiConfig
import com.hikvision.microstudy.api.StudyApi
import com.hikvision.microstudy.bean.DeviceTypeBean

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StudyMainViewModel : ViewModel() {

    val homeListLiveData = MutableLiveData<List<DeviceTypeBean>>()

    private var homeListCache = mutableListOf<DeviceTypeBean>()

    fun getHomeListCache() = homeListCache

    fun getHomeList() {
        try {
            val apiService =
                ApiConfig.createRetrofit().create(StudyApi::class.java)
            // The request runs in GlobalScope, so it is not cancelled with this ViewModel. The
            // surrounding try covers only building the service and launching, not failures inside
            // the coroutine.
            GlobalScope.launch {
                val response =
                    apiService.getDeviceStages()

                // Keep only the enabled device types
                response.body()?.let {
                    list->
                    var len = list.size
                    for (i in 0 until len) {
                        // Enabled entries are appended and the cache is never cleared, so repeated
                        // calls add to earlier results. The same list object is then posted.
                        if (list[i].enable) homeListCache.add(list[i])
                    }
                    homeListLiveData.postValue(homeListCache)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
