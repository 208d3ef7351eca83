package hik.common.sight.businesscommon.entry

/**
 *  description : 本地设备升级数据模型
 */
data class LocalDeviceUpdateInfo(var md5: String = "",
                                 var devType: String? = "",
                                 var serialNo: String? = null,
                                 var firmcode: String = "",
                                 var language: String = "",
                                 var localUrl: String = "",
                                 var serverUrl: String = "",
                                 var version : String?= "")
