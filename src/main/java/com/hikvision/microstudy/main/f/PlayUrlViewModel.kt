/*
 * Holds data for the playback screen: the home device-type list and a product detail are set into
 * LiveData for observers, and resolvePlayUrl chooses which URL of a list entry to play. Only that
 * method changes currentQuality, so read it after the call to get the label of the latest pick.
 */
package com.hikvision.microstudy.main.f

import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.hikvision.microstudy.bean.DeviceTypeBean
import com.hikvision.microstudy.bean.ListBean
import com.hikvision.microstudy.bean.PlayListBean
import com.hikvision.microstudy.bean.product.ProductsDetailBean

import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.SingleLiveEvent

import app.log.Logger

class PlayUrlViewModel : ViewModel() {

    var homeListLiveData = MutableLiveData<List<DeviceTypeBean>>()

    var productsLiveData = MutableLiveData<ProductsDetailBean>()

    private val playEvent = SingleLiveEvent<Bundle>()



   var currentQuality = ""
       private set

    /**
     * Checks in order: a null playList returns listBean.url and leaves currentQuality as before;
     * an empty one clears the label and returns url; exactly three entries pick index 1 as 720p on
     * a SIM-bound network, else index 0 as 1080p; any other count picks index 0 and uses its type
     * as the label. Every pick from playList also copies that entry's size into listBean.
     */
    fun resolvePlayUrl(listBean: ListBean): String? {
        val playList = listBean.playList
        if (playList != null) {
            if (playList!!.isEmpty()) {
                //如果playList为空
                Logger.log("apple","-getVideoUrl1--"+playList!!.isEmpty())
                currentQuality = ""
                return listBean.url
            } else if (playList!!.size == 3) {
                //如果playList完整包含三个清晰度

                Logger.log("apple","-getVideoUrl2--"+playList.isEmpty())
                return if (NetworkManager.INSTANCE.isBindNetSim()) {
                    currentQuality = "720p"
                    listBean.size = playList[1].size
                    playList[1].url
                } else {
                    currentQuality = "1080p"
                    listBean.size = playList[0].size
                    playList[0].url
                }
            } else if (playList.isNotEmpty()) {
                //如果playList只包含两个或者一个清晰度
                currentQuality = playList[0].type.toString()
                listBean.size = playList[0].size
                return playList[0].url
            }
        }

        return listBean.url
    }

    fun setHomeList(list: List<DeviceTypeBean>) {

        homeListLiveData.value = list
    }

    fun setProductsDetail(productsBean: ProductsDetailBean) {
        productsLiveData.value = productsBean
    }

}
