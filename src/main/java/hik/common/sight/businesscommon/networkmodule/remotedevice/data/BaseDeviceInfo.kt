/*
 * Holds a device's serial number, alias, firmware code, display version and FPGA version. Every
 * field defaults to an empty string, so an instance can be built without arguments.
 */
package hik.common.sight.businesscommon.networkmodule.remotedevice.data

import androidx.annotation.Keep

@Keep
data class BaseDeviceInfo(var serialNumber: String = "",/*序列号*/
                          var alias: String = "",/*设备别名*/
                          var fpgaVersion: String = "",/*fpga版本*/
                          var firmwareCode: String = "",/*版本号code */
                          var firmwareVersion: String = ""/*显示版本号*/
)
