/*
 * Fetches device types through the StudyApi Retrofit service and publishes the children of the
 * first returned element to a LiveData. A post happens only when the body and that first element's
 * children are both non-empty; otherwise the previous value stays. Any exception is printed and
 * not passed on.
 */
package com.hikvision.microstudy.productchoice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hikvision.microstudy.ApiConfig
import com.hikvision.microstudy.api.StudyApi
import com.hikvision.microstudy.bean.product.OutdoorBean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.Logger

class ProductTypeViewModel : ViewModel() {

    // 在ProductTypeViewModel类中定义一个保存数据的MutableLiveData对象
    private val outdoorListLiveData = MutableLiveData<List<OutdoorBean>>()

    // 向外部提供这个MutableLiveData对象
    fun getOutdoorListLiveData(): MutableLiveData<List<OutdoorBean>> {
        // Returns the mutable object itself, so callers can observe it and also set its value.
        return outdoorListLiveData
    }

    fun loadProductTypes() {
        try {
            // 获取产品类型数据
            val retrofitM = ApiConfig.createRetrofit()
                .create(StudyApi::class.java)

            // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, which is why
            // postValue is used instead of setValue.
            GlobalScope.launch {
                try {
                Logger.log("study", "result:getProductType")
                // Suspending network call; its exceptions are caught by the inner try, while the
                // outer try only covers building the service.
                val response = retrofitM.getDeviceTypes()
                // 判断 response.body() 是否为空或长度为0
                if (!response.body().isNullOrEmpty() &&
                    !response.body()?.get(0)?.children.isNullOrEmpty()
                ) {
                    // 在协程中通过 postValue 发布数据
                    outdoorListLiveData.postValue(response.body()?.get(0)?.children)
                    Logger.log("study", "result:getProductType" +
                            response.body()?.get(0)?.children?.get(0)!!.name)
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
