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
                try {
                val response =
                    apiService.getDeviceStages()

                // Keep only the enabled device types
                response.body()?.let {
                    list->
                    // A new list each time: a repeated call (the tab opened again) replaces the
                    // stages instead of adding them again to the list the screen already shows.
                    homeListCache = list.filter { it.enable }.toMutableList()
                    homeListLiveData.postValue(homeListCache)
                }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
