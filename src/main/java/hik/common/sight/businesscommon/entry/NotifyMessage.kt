package hik.common.sight.businesscommon.entry

/**
 *  description : 告警信息实体类
 */
data class NotifyMessage(val serial: String = "",
                         val cid: Int = 0,
                         val uid: Int = 0,
                         val count: Int = 1,
                         val deviceModelId: Int = 0,        //设备模型id
                         val simId: Int = 0,
                         val message: String = "",
                         val simStatus: Int = 0,
                         val pullType: Int = 0,
                         val imageid: Int = 0)
