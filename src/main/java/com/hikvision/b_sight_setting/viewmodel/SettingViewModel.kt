/*
 * Backs the settings screen by turning login-repository flows into LiveData and routing clicks to
 * navigation destinations chosen from GlobalState flags. getTokenStates posts the expiry flag to
 * tokenExpireLiveData when a success carries no code; a success with a code, or a failure, hands
 * that code to the activity-level tryRefreshToken. loginOut publishes each emitted LoginBean, or a
 * network-error bean if the flow throws. Coroutines run in viewModelScope, so they stop when the
 * view model is cleared. The navigation methods need a view inside a navigation host.
 */
package com.hikvision.b_sight_setting.viewmodel

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import com.hikvision.b_sight_setting.R
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ktx.obtainViewModel
import hik.common.sight.businesscommon.userlogin.ApiResultCode
import hik.common.sight.businesscommon.login.repository.LoginRepository2
import hik.common.sight.businesscommon.retrofit.LoginBean
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.checkHikMicroLogin
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.log.Logger
import java.text.DateFormat
import java.text.SimpleDateFormat

class SettingViewModel (
    private val repository: LoginRepository2
) : ViewModel() {

    private val unitEvent = MutableLiveData<Unit>()
    private val _refreshTrigger = MutableLiveData<Unit>()

    val tokenStateEvent = MutableLiveData<Event<Unit>>()
    val loginBean = MutableLiveData<LoginBean>()

    private val loginStatus: MutableLiveData<Boolean> = MutableLiveData<Boolean>()


    fun setLoginStatus(status: Boolean){
        loginStatus.value = status
    }
    fun triggerRefresh() {
        _refreshTrigger.value = Unit // 发射一个事件，通知所有观察者
    }

    /**
     * Keeps a reference to the activity for the life of the collection. Loading results are
     * ignored.
     */
    fun getTokenStates(fragmentActivity: FragmentActivity) = viewModelScope.launch {
        repository.tokenStatus()
            .collect {
                Logger.log(
                    "DeviceSettingViewModel",
                    "进到getTokenStates了"
                )
                when (it) {
                    is Result.Success -> {

                        Logger.log(
                            "DeviceSettingViewModel",
                            "进到getTokenStates了,Result.Success"
                        )

                        // If data is null, code is null too, and the posted flag is false, because
                        // null == true is false.
                        val code = it.data?.code
                        if (code == null) {
                            tokenExpireLiveData.postValue(Event(it.data?.tokenExpireStatus == true))
                        } else {
                            fragmentActivity.obtainViewModel().tryRefreshToken(
                                code,
                                "getAccountCenter"
                            )
                        }
                    }


                    is Result.Loading -> {}

                    is Result.Failure -> {

                        Logger.log(
                            "DeviceSettingViewModel",
                            "进到getTokenStates了,Result.Failure了"
                        )

                            // Passes the failure's own code rather than a fixed one.
                            fragmentActivity.obtainViewModel().tryRefreshToken(
                                it.code,
                                "getAccountCenter"
                            )
                    }
                }
            }
    }


    /**
     * Declared below getTokenStates, but it is still initialised in the constructor, before any
     * call can post to it.
     */
    val tokenExpireLiveData = MutableLiveData<Event<Boolean>>()



    /**
     * Callers observe loginBean to learn whether the server replied or the request failed.
     */
    fun loginOut() = viewModelScope.launch {
        repository.loginOut().onStart {

        }.catch {
            val loginBean = LoginBean()
            loginBean.netWorkError = true
            // The qualifier is needed because the local loginBean shadows the property.
            this@SettingViewModel.loginBean.value = loginBean
        }.onCompletion {

        }.collect {
            loginBean.value = it
        }
    }


    fun navigateByLoginState(view: View) {
        // If refreshPending2 is true, it goes to the choose-login-type screen; otherwise it goes
        // to the login screen.
        if (GlobalState.refreshPending2){
            Navigation.findNavController(view).navigate(R.id.toChooseLoginTypeFragment3)
        }else{
            Navigation.findNavController(view).navigate(R.id.toLoginFragment3)
        }
    }

    fun navigateWithMicroLogin(view: View) {
        // Navigation happens only when checkHikMicroLogin invokes this block.
        view.checkHikMicroLogin {
            Navigation.findNavController(view).navigate(R.id.to_HikMicroLoginFragment)
        }
    }

    fun navigateToAccountCenter(view: View) {
         // The order matters: when refreshPending2 is true, logEnabled is never read. With
         // refreshPending2 false and logEnabled false, the target is toLogSettings3.
         when{
            GlobalState.refreshPending2 -> Navigation.findNavController(view).navigate(R.id.toMyAccount3)
             !GlobalState.logEnabled -> Navigation.findNavController(view).navigate(R.id.toLogSettings3)
             else -> Navigation.findNavController(view).navigate(R.id.toLogSettings)
        }
    }

    fun navigateToAboutPage(view: View) {
        Navigation.findNavController(view).navigate(R.id.toAboutFragment)
    }

    /**
     * Same check as navigateWithMicroLogin, with a different destination.
     */
    fun navigateWithMicroLoginAlt(view: View) {
        view.checkHikMicroLogin {
            Navigation.findNavController(view).navigate(R.id.to_HikMicroLoginFragment_sp)
        }
    }


    fun tryRefreshToken(fragmentActivity: FragmentActivity) = viewModelScope.launch {

        // Always passes the invalid-token code, so a refresh is requested whatever the current
        // token state.
        fragmentActivity.obtainViewModel().tryRefreshToken(
            ApiResultCode.ACCESSTOKEN_INVILID.code,
            "getAccountCenter"
        )
    }

    /**
     * 保存设置界面列表点击类型
     */
    var settingType: Int = 0
    var settingIndex: Int =0

    companion object {
        /**
         * The format is built without a Locale, which lint flags. The pattern gives offsets such
         * as +0800.
         */
        @SuppressLint("SimpleDateFormat")
        private val DATE_FORMAT: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
    }


}
