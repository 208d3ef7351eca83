/*
 * Loads device guidance lists and single guidance details for the UI. Each load method launches a
 * coroutine in the view model's scope, collects the GuidanceRepository flow, and posts each Result
 * wrapped in an Event to a private LiveData. Callers observe that LiveData through a getter that
 * returns it as read-only. The repository is built lazily from a Retrofit GuidanceApi the first
 * time a load method uses it.
 */
package hik.common.sight.businesscommon.guidance.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.networkmodule.deviceguide.repository.DetailGuidance
import hik.common.sight.businesscommon.networkmodule.deviceguide.repository.Guidance
import hik.common.sight.businesscommon.networkmodule.deviceguide.repository.GuidanceApi
import hik.common.sight.businesscommon.networkmodule.deviceguide.repository.GuidanceRepository
import hik.common.sight.businesscommon.retrofit.Result
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class GuidanceViewModel : ViewModel() {
    private val repository: GuidanceRepository by lazy {
        GuidanceRepository(
            ApiClient.createRetrofit()
                .create(GuidanceApi::class.java))
    }
    private val guidances = MutableLiveData<Event<Result<List<Guidance>>>>()
    private val detailGuidance = MutableLiveData<Event<Result<DetailGuidance>>>()

    fun getDetailGuidanceData(): LiveData<Event<Result<DetailGuidance>>> {
        return detailGuidance
    }

    fun getGuidanceData(): LiveData<Event<Result<List<Guidance>>>> {
        return guidances
    }

    /**
     * Returns the launched Job, so a caller can cancel the load or wait for it; each call starts
     * its own collection.
     */
    fun loadDetailGuidance(id: Long, language: String) =
        viewModelScope.launch {
            repository.getDetailGuidance(id, language).collect {
                detailGuidance.postValue(Event(it))
            }
        }


    /**
     * 设备指引
     */
    fun loadGuidances() =
        viewModelScope.launch {
            repository.getGuidance().collect {
                guidances.postValue(Event(it))
            }
        }

}
