package com.hikvision.microstudy.document

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hikvision.microstudy.ApiConfig
import com.hikvision.microstudy.api.StudyApi
import com.hikvision.microstudy.bean.ListBean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import n.a.a.a.f.c_2

class DocumentViewModel : ViewModel() {

    val documents: MutableLiveData<List<ListBean>> = MutableLiveData()

    fun fetchDocuments(page: Int) {
        val api = ApiConfig.createRetrofit().b(StudyApi::class.java)

        // The coroutine runs off the main thread, so LiveData is updated with postValue.
        GlobalScope.launch {
            val result = api.getDocuments(page)

            // Observers get this value, even null, before the !! below can throw.
            documents.postValue(result.a()?.list)

            val list = result.a()!!.list!!

            c_2.a("apple", "result:" + "getDocumentData-----" + list.size)

        }
    }

    fun fetchDocumentsSince(page: Int, since: Long) {
        val api = ApiConfig.createRetrofit().b(StudyApi::class.java)

        GlobalScope.launch {
            val result = api.getDocumentsByDevice(page, since)

            documents.postValue(result.a()?.list)

            val list = result.a()!!.list!!

            c_2.a("apple", "result:" + "getDocumentData-----" + list.size)

        }
    }

}
