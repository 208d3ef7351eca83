/*
 * Queries a firmware update server over HTTP and reports each outcome through LiveData holding an
 * Event wrapped around a DataResource. The device methods build a URL from the request model, send
 * it with the shared OkHttp client, parse the JSON with Gson into UpdateResponse and post its
 * packageInfo. The connection probe enforces its timeout with a polling thread, and the
 * single-device check uses a Handler timer. Both coordinate with their request through the
 * volatile isRequestFinished flag. The list check runs on the injected executor and posts once,
 * when every request has answered.
 */
package hik.common.sight.businesscommon.deviceupdate.data

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.utils.isDeviceUpdateTestServer
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.Executor
import kotlin.concurrent.thread
import app.log.Logger
import app.network.ServerSetting
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class CheckUpdateRepositoryImpl(private val workerExecutor: Executor) {
    /**
     * Base addresses for the update server. The device methods choose the test, China or
     * international base from isDeviceUpdateTestServer() and the request's region, while
     * checkUpdateListTest uses the full DEVIT_TEST address as it stands.
     */
    companion object {
        const val TAG = "CheckUpdateRepositoryImpl"
        const val DEVICE_UPDATE_EZVIZ_API_TEST = "https://test.update.example/upgrade/package/query?firmwareCode="
        const val DEVICE_UPDATE_EZVIZ_API_CHINA = "https://cn.update.example"
        const val DEVICE_UPDATE_EZVIZ_API_INTERNATIONAL = "https://global.update.example"
        const val TETS_URL = "https://test.update.example/v3/packages/"

        const val YS_TEST_URL =
            "https://cn.update.example/v3/packages/0000000000000000000000000000000000000000000000000000/517677919"
        const val DEVIT_TEST =
            "https://test.update.example/upgrade/package/query?firmwareCode=0000000000000000000000000000000000000000000000000000"
    }


    @Volatile
    var isRequestFinished: Boolean = false


    /**
     * Probes the host and posts SUCCESS(true) on HTTP 200 and ERROR otherwise. Reading
     * responseCode blocks the calling thread until the server answers or the 5000 ms connect
     * timeout throws; the watchdog thread posts ERROR sooner if no answer arrives.
     */
    fun checkConnectionWithHost(): LiveData<Event<DataResource<Boolean>>> {
        val liveData = MutableLiveData<Event<DataResource<Boolean>>>()
        val startTime = System.currentTimeMillis()
        // With no ServerSetting.url the probe uses the fixed test query address; otherwise the
        // query path is appended directly, so the configured url must end with a slash for the two
        // to join.
        val url = URL(ServerSetting.url?.plus("upgrade/package/query?firmwareCode=") ?: DEVICE_UPDATE_EZVIZ_API_TEST)
        // 创建链接
        val urlConnection = url.openConnection() as HttpURLConnection
        // 设置连接超时为5秒
        urlConnection.connectTimeout = 5000
        // Watchdog: checks the flag every 100 ms and, once sleepTime reaches 700 after seven
        // sleeps, posts ERROR and exits. It only posts and leaves urlConnection open, so the
        // blocking read below still finishes and can post its own result afterward.
        var sleepTime = 0
        isRequestFinished = false
        val thread = thread(start = false) {
            while (!isRequestFinished) {
                Logger.i(TAG, "sleeptime $sleepTime")
                if (sleepTime >= 700) {
                    Logger.i(TAG, "RequestFinished timeout")
                    liveData.postValue(Event(DataResource(ResultState.ERROR)))
                    break
                }
                Thread.sleep(100)
                sleepTime += 100
            }
        }
        //启动线程
        if (!thread.isAlive) {
            thread.start()
        }
        try {
            val responseCode = urlConnection.responseCode
            // Set before posting, so the watchdog exits at its next 100 ms check without posting
            // its timeout ERROR.
            isRequestFinished = true
            if (responseCode == 200) {
                Logger.i(TAG, "connect waste ${System.currentTimeMillis() - startTime}")
                liveData.postValue(Event(DataResource(ResultState.SUCCESS, true)))
            } else {
                Logger.i(TAG, "connect waste ${System.currentTimeMillis() - startTime}")
                liveData.postValue(Event(DataResource(ResultState.ERROR)))
            }
        } catch (e: Exception) {
            // Covers connect timeouts and I/O errors; setting the flag still stops the watchdog.
            isRequestFinished = true
            liveData.postValue(Event(DataResource(ResultState.ERROR)))
        }
        return liveData
    }


    /**
     * check the update info of the specified device by the serialNo.
     *
     * @param updateRequestModel  the firmwareCode and serial no of the device.
     * @return LiveData of the package info of the device.
     */
    fun checkCurrentDeviceUpdateInfo(updateRequestModel: UpdateRequestModel): LiveData<Event<DataResource<PackageInfo?>>> {
        val liveData = MutableLiveData<Event<DataResource<PackageInfo?>>>()
        // Example with firmwareCode "A" and serialNo "B" off the test server: China gives the
        // China base + /v3/packages/A/B, and other regions give the international base +
        // /v3/packages/v2/A/B. The test server ignores region and uses TETS_URL + A/B.
        val ysApi = if (updateRequestModel.isRegionChina) DEVICE_UPDATE_EZVIZ_API_CHINA else DEVICE_UPDATE_EZVIZ_API_INTERNATIONAL

        val url = if (isDeviceUpdateTestServer()) {
            "$TETS_URL${updateRequestModel.firmwareCode}/${updateRequestModel.serialNo}"
        } else if (updateRequestModel.isRegionChina) {
            "$ysApi/v3/packages/${updateRequestModel.firmwareCode}/${updateRequestModel.serialNo}"
        } else {
            "$ysApi/v3/packages/v2/${updateRequestModel.firmwareCode}/${updateRequestModel.serialNo}"
        }

        val request = Request.Builder().get()
            .url(url)
            .build()
        isRequestFinished = false
        // Decides which of the 1000 ms timer and onFailure posts ERROR: only the first
        // compareAndSet(false, true) succeeds, so at most one of them posts.
        val requestFinished = AtomicBoolean(false)
        Logger.i(TAG, "checkCurrentDeviceUpdateInfo start $url")
        val newCall = OkHttpInstance.client.newCall(request)
        val startTime = System.currentTimeMillis()
        // Handler() binds to the calling thread's Looper, so this method must be called on a
        // thread that has one. After 1000 ms the timer runs there, posts ERROR and cancels the
        // call.
        Handler().postDelayed({
            if (requestFinished.compareAndSet(false, true)) {
                Logger.e(TAG, "onFailure: handler")
                isRequestFinished = true
                liveData.postValue(Event(DataResource(ResultState.ERROR)))
                newCall.cancel()
            }
        }, 1000)
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.e(TAG, "onFailure: $e requestFinished:$isRequestFinished")
                Logger.i(TAG, "time use:  ${System.currentTimeMillis() - startTime}")
                if (requestFinished.compareAndSet(false, true)) {
                    liveData.postValue(Event(DataResource(ResultState.ERROR)))
                    isRequestFinished = true
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // A null body posts nothing and leaves requestFinished false, so the 1000 ms timer
                // posts ERROR if it has not fired yet.
                val responseString = response.body?.string()
                if (responseString != null) {
                    requestFinished.set(true)
                    isRequestFinished = true
                    Logger.i(TAG, "time use:  ${System.currentTimeMillis() - startTime}")
                    val gson = Gson()
                    try {
                        val updateResponse = gson.fromJson(responseString, UpdateResponse::class.java)
                        // Stamps the requested firmwareCode onto the parsed packageInfo, so the
                        // result carries the code it was asked for.
                        updateResponse?.packageInfo?.firmwareCode = updateRequestModel.firmwareCode
                        liveData.postValue(Event(DataResource(ResultState.SUCCESS, updateResponse.packageInfo)))
                        Logger.i(TAG, "packageinfo: ${updateResponse.packageInfo}")
                    } catch (e: Exception) {
                        Logger.e(TAG, "checkUpdateList onResponseError: $e")
                        liveData.postValue(Event(DataResource(ResultState.ERROR)))
                    }
                }
            }
        })
        return liveData
    }


    /**
     * check the get the update info list for each firmwareCode.
     */
    fun checkUpdateList(requestList: List<UpdateRequestModel>): LiveData<Event<DataResource<List<PackageInfo?>>>> {
        val liveData = MutableLiveData<Event<DataResource<List<PackageInfo?>>>>()
        // Filled from OkHttp's threads; delivered once every request has answered, whichever answers last.
        val resultList = Collections.synchronizedList(ArrayList<PackageInfo?>())
        val answered = AtomicInteger()

        // The loop runs on workerExecutor, so this method returns the LiveData at once; each
        // request's callback then runs on OkHttp's threads.
        workerExecutor.execute {
            requestList.forEachIndexed { index, updateRequestModel ->
                val ysApi = if (updateRequestModel.isRegionChina) DEVICE_UPDATE_EZVIZ_API_CHINA else DEVICE_UPDATE_EZVIZ_API_INTERNATIONAL
                val url = if (isDeviceUpdateTestServer()) {
                    "$TETS_URL${updateRequestModel.firmwareCode}/${updateRequestModel.serialNo}"
                } else if (updateRequestModel.isRegionChina) {
                    "$ysApi/v3/packages/${updateRequestModel.firmwareCode}/${updateRequestModel.serialNo}"
                } else {
                    "$ysApi/v3/packages/v2/${updateRequestModel.firmwareCode}/${updateRequestModel.serialNo}"
                }
                val request = Request.Builder().get()
                    .url(url)
                    .build()
                OkHttpInstance.client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Logger.e(TAG, "onFailure: $e")
                        // The last answer delivers, and it reports SUCCESS even on failure. An
                        // empty requestList never posts.
                        if (answered.incrementAndGet() == requestList.size) {
                            Logger.i(TAG, "delivery result onFailure")
                            liveData.postValue(Event(DataResource(ResultState.SUCCESS, resultList)))
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        val string = response.body?.string()
                            Logger.i(TAG, "responseString: $string")
                            val gson = Gson()
                            try {
                                val updateResponse = gson.fromJson(string, UpdateResponse::class.java)
                                updateResponse?.packageInfo?.firmwareCode = updateRequestModel.firmwareCode
                                // Entries arrive in answer order, not requestList order, and
                                // failed or unparsable responses add nothing. With three requests
                                // and one failure, the delivered list holds at most two entries,
                                // each identified by its stamped firmwareCode.
                                resultList.add(updateResponse.packageInfo)
                                Logger.i(TAG, "packageinfo: ${updateResponse.packageInfo}")
                            } catch (e: Exception) {
                                Logger.e(TAG, "checkUpdateList onResponseError: $e")
                            }

                        // Counted whether or not parsing succeeded. OkHttp calls one callback per
                        // request, so the count equals requestList.size in exactly one callback,
                        // and that callback posts.
                        if (answered.incrementAndGet() == requestList.size) {
                            Logger.i(TAG, "delivery result size: ${resultList.size}")
                            liveData.postValue(Event(DataResource(ResultState.SUCCESS, resultList)))
                        }
                    }
                })
            }
        }
        return liveData
    }

    /**
     * Sends one GET to the fixed DEVIT_TEST address for each element of firmwareCode without using
     * the element's value, and appends each parsed packageInfo to list from OkHttp's threads.
     */
    fun checkUpdateListTest(firmwareCode: List<String>): LiveData<Event<DataResource<List<PackageInfo?>>>> {
        val liveData = MutableLiveData<Event<DataResource<List<PackageInfo?>>>>()
        val list = ArrayList<PackageInfo?>()
        firmwareCode.forEach {

            val request = Request.Builder().get()
                .url(DEVIT_TEST)
                .build()
            OkHttpInstance.client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger.e(TAG, "checkUpdateListTest onFailure $e")
                }

                override fun onResponse(call: Call, response: Response) {
                    val responseString = response.body?.string()
                    // A null body is skipped, and onFailure above only logs.
                    if (responseString != null) {
                        Logger.i(TAG, "responseString: $responseString")
                        val gson = Gson()
                        val updateResponse = gson.fromJson(responseString, UpdateResponse::class.java)
                        list.add(updateResponse.packageInfo)
                        Logger.i(TAG, "packageinfo: ${updateResponse.packageInfo}")
                    }
                }
            })
        }
        return liveData
    }



}
