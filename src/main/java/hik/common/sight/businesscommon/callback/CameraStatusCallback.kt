/*
 * Wraps a CameraStatus lambda as a function object; invoke delegates to onCameraStatus, which
 * forwards the status unchanged to the wrapped lambda.
 */
package hik.common.sight.businesscommon.callback

import com.jalvotec.commonsdk.data.CameraStatus

/**
 * 摄像头状态信息回调
 */
internal class CameraStatusCallback(private val callback: (cameraStatus: CameraStatus) -> Unit
) : (CameraStatus) -> Unit {
    override fun invoke(cameraStatus: CameraStatus) {
        onCameraStatus(cameraStatus)
    }

    fun onCameraStatus(cameraStatus: CameraStatus) {
        callback.invoke(cameraStatus)
    }

}
