/*
 * A Retrofit callback for a string-bodied request that prints and logs the failure message on
 * error and ignores every response, including non-2xx ones.
 */
package com.hikvision.microstudy.video

import app.log.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

public class AddCountCallback : Callback<String> {
    override fun onFailure(call: Call<String>, throwable: Throwable) {
        System.out.println("请求失败")
        System.out.println(throwable.message)
        Logger.log("StudyVideoActivity", "Request ----addcount======"+throwable.message)

    }

    override fun onResponse(call: Call<String>, response: Response<String>) {

    }
}
