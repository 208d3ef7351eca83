/*
 * Wraps a camera-list lambda as a function object; invoke delegates to onCameraList, which
 * forwards the same list, empty or not, unchanged.
 */
package hik.common.sight.businesscommon.callback

import com.jalvotec.commonsdk.data.CameraInfo

/**
 * 获取摄像头列表回调
 */
internal class CameraListCallback(private val callback: (cameraList: List<CameraInfo>)->Unit): (List<CameraInfo>)->Unit{
    override fun invoke(cameraList: List<CameraInfo>) {
        onCameraList(cameraList)
    }

    fun onCameraList(cameraList: List<CameraInfo>){
        callback.invoke(cameraList)
    }

}
