/*
 * Loads login-related data through AppPageRepository. loadAppPages and loadUserInfo each launch a
 * coroutine in viewModelScope that collects one repository flow. Page URLs are stored encrypted
 * with SafeStorageUtil, and the JWT login URL is also set as the cookie head URL in SettingConfig
 * before appPages is updated. User profile fields are copied into SettingConfig. Both flows post a
 * progress message when they start and an empty string when they complete.
 */
package hik.common.sight.businesscommon.userlogin

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.login.repository.AppPageRepository
import hik.common.sight.businesscommon.networkmodule.appeal.data.AppPageBean
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Callers may pass their own repository; otherwise one built on ApiClient.apiService() is used.
 */
class AppPageViewModel(private val repository: AppPageRepository =AppPageRepository(ApiClient.apiService()) ): ViewModel(){

    /**
     * Set to an empty string by onCompletion, whether the flow ends normally or with an error.
     */
    private val loadingMessage  = MutableLiveData<String>()
    val appPages = MutableLiveData<AppPageBean>()

    fun loadAppPages(context: Context
    ): Job = this.viewModelScope.launch {
        repository.fetchAppPages()
            .onStart {
                loadingMessage.postValue("页面信息获取中...")
            }
            .catch { e ->
            }
            .onCompletion {
                loadingMessage.postValue("")
            }
            .collect { pageInfo ->
                SafeStorageUtil.INSTANCE.setPageEncrypted(
                    context,
                    pageInfo.signUpUrl,
                    pageInfo.resetPasswordUrl,
                    pageInfo.userHomeUrl,
                    pageInfo.jwtLoginUrl,
                )
                SettingConfig.getInstance().setCookieHeadUrl(pageInfo.jwtLoginUrl)
                SettingConfig.getInstance().getCookieHeadUrl()
                // viewModelScope runs on the main dispatcher, so value can be set directly. It is
                // set after the URLs are stored, so observers see pages that are already saved.
                appPages.value=pageInfo
            }
    }



    fun loadUserInfo(
    ): Job = this.viewModelScope.launch {
        repository.fetchUserInfo()
            .onStart {
                loadingMessage.postValue("登录信息获取中...")
            }
            .catch { e ->
            }
            .onCompletion {
                loadingMessage.postValue("")
            }
            .collect{
                // A null field is stored as an empty string, so an earlier value in SettingConfig
                // is overwritten instead of kept.
                SettingConfig.getInstance().setUid(it.uid ?:"")
                SettingConfig.getInstance().setCountryCode(it.countryCode ?:"")
                SettingConfig.getInstance().setState(it.state ?:"")
                SettingConfig.getInstance().setCity(it.city ?:"")
                SettingConfig.getInstance().setAddress(it.address ?:"")
                SettingConfig.getInstance().setZipCode(it.zipCode ?:"")
                SettingConfig.getInstance().setEmail(it.email ?:"")
            }
    }


    companion object
}
