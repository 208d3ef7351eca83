/*
 * Loads one page of documents from the study API in a background coroutine and publishes the list
 * through the documents LiveData. Both fetch methods build a new service from ApiConfig on every
 * call and write to the same LiveData, so observers see whichever response was posted last.
 */
package com.hikvision.microstudy.document

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hikvision.microstudy.ApiConfig
import com.hikvision.microstudy.api.StudyApi
import com.hikvision.microstudy.bean.ListBean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.Logger

class DocumentViewModel : ViewModel() {

    val documents: MutableLiveData<List<ListBean>> = MutableLiveData()

    fun fetchDocuments(page: Int) {
        val api = ApiConfig.createRetrofit().create(StudyApi::class.java)

        // GlobalScope.launch runs off the main thread by default, so the result is sent with
        // postValue; any exception, such as a network failure, is only printed and leaves
        // documents unchanged.
        GlobalScope.launch {
            try {
            val result = api.getDocuments(page)

            // Observers get only a delivered list.
            result.body()?.list?.let { documents.postValue(it) }

            val list = result.body()?.list

            Logger.d("apple", "result:" + "getDocumentData-----" + list?.size)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun fetchDocumentsSince(page: Int, since: Long) {
        val api = ApiConfig.createRetrofit().create(StudyApi::class.java)

        GlobalScope.launch {
            try {
            // Follows the same flow as fetchDocuments, with since passed along with the page.
            val result = api.getDocumentsByDevice(page, since)

            result.body()?.list?.let { documents.postValue(it) }

            val list = result.body()?.list

            Logger.d("apple", "result:" + "getDocumentData-----" + list?.size)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
