/*
 * Exposes appeal operations to screens. Each fetch, post or revoke method launches a coroutine in
 * viewModelScope and collects the repository's flow with collectLatest. A Failure's code goes to
 * the activity-scoped view model's handleError; any other result is wrapped in an Event and posted
 * to the matching LiveData for observers. The paging fields pageNo, total and appeals are read by
 * isFirstPageShort and hasMore but not assigned by any method here.
 */
package hik.common.sight.businesscommon.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.appeal.api.AppealRepository
import hik.common.sight.businesscommon.ktx.obtainViewModel
import hik.common.sight.businesscommon.networkmodule.appeal.data.Appeal
import hik.common.sight.businesscommon.networkmodule.appeal.data.AppealDetail
import hik.common.sight.businesscommon.networkmodule.appeal.data.PostAppeal
import hik.common.sight.businesscommon.retrofit.ApiList
import hik.common.sight.businesscommon.retrofit.Result
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The default repository is built on ApiClient.appealApi, and the constructor parameter lets
 * another repository be passed in.
 */
class RemoteAppealViewModel(private val repository:AppealRepository = AppealRepository(ApiClient.appealApi)) : ViewModel(){

    val appealsLiveData:MutableLiveData<Event<Result<ApiList<Appeal>>>> = MutableLiveData()
    val appealDetailLiveData:MutableLiveData<Event<Result<AppealDetail>>> = MutableLiveData()
    val postAppealLiveData:MutableLiveData<Event<Result<String>>> = MutableLiveData()
    val revokeAppealLiveData:MutableLiveData<Event<Result<String>>> = MutableLiveData()
    val appealSerialNumLiveData : MutableLiveData<Event<Result<AppealDetail>>> = MutableLiveData()
    fun fetchAppeal(fragmentActivity: FragmentActivity,appealId:Long) = viewModelScope.launch {
        repository.getAppeal(appealId).collectLatest {
            // Failures never reach appealDetailLiveData, but any non-Failure result, such as
            // Loading, is posted as is.
            if (it is Result.Failure) {
                fragmentActivity.obtainViewModel().handleError(it.code, "getAppeal")
            } else {
                appealDetailLiveData.postValue(Event(it))
            }
        }
    }
    var pageNo = 0
    var total = 0
    val appeals: MutableList<Appeal> = mutableListOf()
    var requestedPage = 1
    fun fetchAppeals(fragmentActivity: FragmentActivity,page:Int = 1) = viewModelScope.launch {
        // Recorded before collection starts, so it names the page that the next posted result
        // belongs to.
        this@RemoteAppealViewModel.requestedPage = page
        repository.getAppeals(page).collectLatest{
            if (it is Result.Failure) {
                fragmentActivity.obtainViewModel().handleError(it.code, "getAppeals")
            } else if (it is Result.Success){
                appealsLiveData.postValue(Event(it))
            }
        }
    }
    /**
     * For example, pageNo 1 with 7 appeals gives true, while pageNo 2 gives false whatever the
     * list size.
     */
    fun isFirstPageShort() = pageNo == 1 && appeals.size < 10
    /**
     * For example, total 3 and pageNo 2 give true, and total 3 and pageNo 3 give false.
     */
    fun hasMore() = total > pageNo
    fun postAppeal(fragmentActivity: FragmentActivity,data:PostAppeal) = viewModelScope.launch {
        repository.postAppeal(data).collectLatest {
            if(it is Result.Failure){
                fragmentActivity.obtainViewModel().handleError(it.code,"postAppeal")
            }else{
                postAppealLiveData.postValue(Event(it))
            }
        }
    }

    fun revokeAppeal(fragmentActivity: FragmentActivity,id:Long) = viewModelScope.launch {
        repository.revokeAppeal(id).collectLatest {
            if(it is Result.Failure){
                fragmentActivity.obtainViewModel().handleError(it.code,"revokeAppeal")
            }else{
                revokeAppealLiveData.postValue(Event(it))
            }
        }
    }

    fun fetchAppealBySerialNum(fragmentActivity: FragmentActivity, appealId: String) = viewModelScope.launch {
        repository.getAppealByNo(appealId).collectLatest {
            if(it is Result.Failure){
                fragmentActivity.obtainViewModel().handleError(it.code,"getAppealSerialNum")
            }else{
                appealSerialNumLiveData.postValue(Event(it))
            }
        }
    }

    fun getAppealDetail():AppealDetail{
        // postValue sets the value asynchronously, so this can still return an older result; an
        // absent value counts as Loading.
        val result = appealDetailLiveData.value?.peekContent() ?: Result.Loading
        return if(result is Result.Success<AppealDetail>){
            // A Success whose data is null still yields an empty AppealDetail rather than null.
            result.data ?: AppealDetail()
        }else{
            AppealDetail()
        }
    }
}
