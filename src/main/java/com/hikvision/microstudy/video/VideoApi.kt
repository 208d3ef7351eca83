package com.hikvision.microstudy.video

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Path

/** The academy's video endpoints that StudyVideoActivity calls with a plain Retrofit call. */
interface VideoApi {

    /** Counts one view of the video; the answer carries no body the caller reads. */
    @POST("/sight/api/v1/media/videos/{videoId}/increase-views")
    fun addCount(@Path("videoId") videoId: Long?): Call<Any>
}
