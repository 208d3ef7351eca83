/*
 * Loads ListBean lists from StudyApi into one nullable LiveData, following the same
 * request-then-post pattern as IntroductionViewModel. Each call creates a fresh Retrofit service
 * and runs the request in a GlobalScope coroutine. Whichever load finishes last sets videoList.
 */
package com.hikvision.microstudy.products.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hikvision.microstudy.ApiConfig
import com.hikvision.microstudy.api.StudyApi
import com.hikvision.microstudy.bean.ListBean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TutorialViewModel : ViewModel() {

    // 视频数据列表
    val videoList = MutableLiveData<List<ListBean>?>()

    /**
     * Fetches through getVideosByStage, passing videoId as its second argument.
     */
    fun loadVideoDetail(gradeId: Int,videoId:Long) {
        try {
            val apiService = ApiConfig.createRetrofit().create(StudyApi::class.java)
            GlobalScope.launch {
                try {
                val message = "result:getVideoDetail===getVideoDetail${videoId}---${gradeId}"
                // videoId takes the position that IntroductionViewModel fills with subjectId.
                val result = apiService.getVideosByStage(gradeId,videoId)

                // postValue is needed here because this runs off the main thread.
                videoList.postValue(result.body()?.list)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests a start and end range through getVideos and posts the result to the same videoList.
     */
    fun loadVideoProduct(gradeId: Int, start: Long, end: Long) {
        try {
            val apiService = ApiConfig.createRetrofit().create(StudyApi::class.java)
            GlobalScope.launch {
                try {
                val message = "result:getVideoDetail===getVideoProduct${start}---${gradeId}"
                val result = apiService.getVideos(gradeId,  start, end)
                videoList.postValue(result.body()?.list)
                } catch (e: Exception) {
                    // Failures are printed only, leaving videoList unchanged.
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
