/*
 * Wraps a CameraConfig lambda as a function object; invoke delegates to onCameraConfig, which
 * forwards the config unchanged to the wrapped lambda.
 */
package hik.common.sight.businesscommon.callback

import com.jalvotec.commonsdk.data.CameraConfig

/**
 * 摄像头配置信息回调
 */
internal class CameraConfigCallback(private val callback: (cameraConfig: CameraConfig) -> Unit
) : (CameraConfig) -> Unit {
    override fun invoke(cameraConfig: CameraConfig) {
        onCameraConfig(cameraConfig)
    }

    fun onCameraConfig(cameraConfig: CameraConfig) {
        callback.invoke(cameraConfig)
    }

}
