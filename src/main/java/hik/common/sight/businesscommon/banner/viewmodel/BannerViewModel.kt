/*
 * Supplies banners to observers: loadBanners collects every Result from the repository's
 * getBanners flow in the view model's scope and republishes it through the read-only banners
 * LiveData.
 */
package hik.common.sight.businesscommon.banner.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.dalsabex.library.livedata.BaseMutableLiveData
import hik.common.sight.businesscommon.networkmodule.banner.repository.Banner
import hik.common.sight.businesscommon.networkmodule.banner.repository.BannerRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class BannerViewModel(
    private val repository: BannerRepository = BannerRepository(
        ApiClient.getBannerApi()
    )
) :
    ViewModel() {

    private val _banners: MutableLiveData<hik.common.sight.businesscommon.retrofit.Result<List<Banner>>> = BaseMutableLiveData()

    val banners: LiveData<hik.common.sight.businesscommon.retrofit.Result<List<Banner>>>
        get() = _banners

    fun loadBanners(page: Int = 1, pageSize: Int = 20) {
        viewModelScope.launch {
            repository.getBanners(page, pageSize).collect {
                // postValue hands each Result to the main thread; if several arrive before it
                // runs, observers see only the latest one.
                _banners.postValue(it)
            }
        }
    }


}
