/*
 * Exposes privacy-policy data to observers. Each fetch method launches a coroutine in
 * viewModelScope that collects a repository flow and posts every emitted Result, wrapped in an
 * Event, to its own MutableLiveData, which the matching getter exposes read-only. Policy and
 * service terms use the same repository call with different type strings.
 */
package hik.common.sight.businesscommon.privacy.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.networkmodule.privacy.repository.Privacy
import hik.common.sight.businesscommon.networkmodule.privacy.repository.PrivacyRepository
import hik.common.sight.businesscommon.retrofit.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The default repository is built on ApiClient.getPrivacyApi(), and callers may inject another
 * one.
 */
class PolicyViewModel(
    private val repository: PrivacyRepository = PrivacyRepository(
        ApiClient.getPrivacyApi()
    )
) : ViewModel() {
    private val currentVersion = MutableLiveData<Event<Result<Privacy>>>()
    private val histories = MutableLiveData<Event<Result<List<Privacy>>>>()
    private val serviceTerm = MutableLiveData<Event<Result<Privacy>>>()

    fun getCurrentVersion(): LiveData<Event<Result<Privacy>>> = currentVersion
    fun getHistories(): LiveData<Event<Result<List<Privacy>>>> = histories

    fun getServiceTerm(): LiveData<Event<Result<Privacy>>> = serviceTerm
    /**
     * 获取 当前版本
     */
    fun fetchCurrentVersion(): Job =
        viewModelScope.launch {
            repository.getCurrentVersion("Privacy").collect() {
                // postValue works from any thread, but emissions posted before the main thread
                // runs may be coalesced so that only the latest is delivered.
                currentVersion.postValue(Event(it))
            }
        }

    /**
     * 获取隐私政策的历史文档信息
     */
    fun fetchHistories(id: Long): Job =
        viewModelScope.launch {
            // Each call starts a new Job without cancelling earlier ones, so overlapping fetches
            // all post into histories.
            repository.getHistories(id).collect() {
                histories.postValue(Event(it))
            }
        }

    /**
     * 获取服务条款
     */
    fun fetchServiceTerm(): Job =
        viewModelScope.launch {
            // Uses the same call as fetchCurrentVersion, with "Term" instead of "Privacy".
            repository.getCurrentVersion("Term").collect {
                serviceTerm.postValue(Event(it))
            }
        }
}
