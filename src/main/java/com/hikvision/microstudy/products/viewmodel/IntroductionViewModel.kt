/*
 * Fetches lists of ListBean from StudyApi and publishes them through one LiveData. Each loader
 * builds a new Retrofit service, launches a GlobalScope coroutine and posts the response body's
 * list to videoList. Because both loaders write the same field, observers see whichever response
 * arrives last.
 */
package com.hikvision.microstudy.products.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hikvision.microstudy.ApiConfig
import com.hikvision.microstudy.api.StudyApi
import com.hikvision.microstudy.bean.ListBean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IntroductionViewModel : ViewModel() {

    // 视频列表数据
    val videoList = MutableLiveData<List<ListBean>>()

    fun loadVideoListById(gradeId: Int, subjectId: Long) {
        // This catch covers only service creation; failures inside the coroutine are caught
        // separately.
        try {
            // 使用 ApiConfig 创建实例
            val apiService = ApiConfig.createRetrofit().create(StudyApi::class.java)

            // 使用协程在后台线程发起网络请求
            GlobalScope.launch {
                try {
                    val result = apiService.getVideosByStage(gradeId, subjectId)
                    // postValue is used because this runs on a background coroutine thread.
                    videoList.postValue(result.body()?.list)
                } catch (e: Exception) {
                    // Errors are only printed, so observers keep the previous value.
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as loadVideoListById, but queries getVideos with a start and end range.
     */
    fun loadVideoListByRange(gradeId: Int,  start: Long, end: Long) {
        try {
            val apiService = ApiConfig.createRetrofit().create(StudyApi::class.java)

            GlobalScope.launch {
                try {
                    val result = apiService.getVideos(gradeId,  start, end)
                    videoList.postValue(result.body()?.list)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
