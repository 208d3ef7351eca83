package hik.common.sight.businesscommon.networkmodule.remotedevice.data

import androidx.annotation.Keep

/**
 * A device bound to the account, with its warranty, as the device service returns it; every field
 * has a default so an empty device can stand in for a missing one.
 */
@Keep
data class RemoteWarrantyDevice(
    var serialNumber: String = "",          //设备序列号
    var alias: String? = "",                //设备别名
    var picture: String? = "",              //设备图片
    var deviceModelCode: String? = "",      //设备型号
    var fpgaVersion: String? = "",          //fpga版本
    var firmwareCode: String? = "",         //版本号code
    var firmwareVersion: String? = "",      //显示版本号
    var warrantyEndTime: String? = "",      //质保截止时间
    var warrantyStatus: String? = null,     //ActivationState 的名称
    var isRecovery: Boolean = false,        //设备已被回收
    var isExtendedWarranty: Boolean = false,//延保
    var isWarrantyFailure: Boolean = false  //质保失效
)
