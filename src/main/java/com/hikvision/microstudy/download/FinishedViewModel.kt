/*
 * Fetches one video's details from StudyApi on a GlobalScope coroutine and, when a title comes
 * back, saves a DownloadingBean built from them through PrefsStore under "download", keyed by the
 * video id. The last response body is kept in bean, which starts as a new ListBean(), so a null
 * body leaves the previous value in place. Errors while building the client or during the call are
 * caught and printed, and the caller gets no result or callback.
 */
package com.hikvision.microstudy.download

import android.content.Context
import androidx.lifecycle.ViewModel
import com.hikvision.microstudy.ApiConfig
import com.hikvision.microstudy.PrefsStore
import com.hikvision.microstudy.api.StudyApi
import com.hikvision.microstudy.bean.ListBean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FinishedViewModel : ViewModel() {
    var bean: ListBean

    init {
        bean = ListBean()
    }


    /**
     * Returns at once; the request and the save run later on GlobalScope, which is not tied to
     * this ViewModel, so they can finish after it is cleared.
     */
    fun getVideoIdInfo(id: Long, context: Context) {
        // This outer try covers only building Retrofit and the API proxy; errors inside the
        // coroutine are caught by the inner try.
        try {
            val retrofit = ApiConfig.createRetrofit()
            val api = retrofit.create(StudyApi::class.java)
            GlobalScope.launch {
                try {
                val detailMessage = "result:getVideoDetail" + id
                val result = api.getVideoDetail(id)
                val body = result.body()
                // With a null body the bean from an earlier call stays, so that earlier video can
                // be saved again if it had a title.
                if (body != null) {
                    bean = body
                }
                val infoMessage = "result:getVideoIdInfo" + bean.remarks
                if (!bean.title.isNullOrEmpty()) {
                    val downloadingBean = DownloadingBean()
                    // Example: an id of 42 gives the file name 42.mp4; status is set to 0 and the
                    // other fields are copied from the response.
                    downloadingBean.fileName = bean.id.toString() + ".mp4"
                    downloadingBean.url = bean.url
                    downloadingBean.status = 0
                    downloadingBean.id = bean.id
                    downloadingBean.duration = bean.duration
                    downloadingBean.imageUrl = bean.imageUrl
                    downloadingBean.remarks = bean.remarks
                    downloadingBean.size = bean.size
                    downloadingBean.md5 = bean.md5
                    downloadingBean.title = bean.title
                    // The key is the id as text, for example "42".
                    PrefsStore.putObject(
                        context,
                        "download",
                        bean.id.toString(),
                        downloadingBean
                    );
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
