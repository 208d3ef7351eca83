package hik.common.sight.businesscommon.observation.device

import io.realm.RealmObject

/**
 * @desc 定点信息   数据库表
 */
open class ObservationDevice :RealmObject(){

    /**
     * Realm persists these fields by name. The data source queries "serialNum", "deleted",
     * "loginTime" and "firmcode" as strings, so renaming one breaks those queries without a
     * compile error.
     */
    var md5 : String? = ""//定点信息全json md5
     var otherName  : String= ""//定点名称
    var serialNum : String = ""// 序列号
    var ssid : String = ""//测温时所连接wifi的ssid
    var loginTime : Long = 0//登录时间
    var updateVersion  : String = ""//能否升级
    var devType  : String = ""//设备类型
    var version : String = ""//用来比较是否升级的版本号
    var fpgaVersion  : String = ""//用来比较是否升级的版本号
    var productName  : String = ""//产品名称
    var productType  : String = ""//产品类型
    var password : String = ""//密码
    var productSeries : String = ""//系列名
    var firmcode  : String = ""
     /**
      * Rows are soft-deleted: the data source sets this flag instead of removing the row, and most
      * reads filter on deleted == false.
      */
     var deleted  : Boolean = false//是否已删除
    var serverUrl   : String? = ""//服务器地址


     var remark  : String = "" //备注
    var hkDeviceType : Int = 0//设备类别：3 USB模组(UVC)，1 声呐，其他为观测设备
    var clickedUpdateVersion : String = ""//已点击过升级提示的版本
    var iconPath : String = ""//设备导出的图标文件

    /** The device category under the name the screens use; stored as hkDeviceType. */
    var unitType: Int
        get() = hkDeviceType
        set(value) {
            hkDeviceType = value
        }

    /**
     * Reassigns the same empty defaults as the declarations. md5 and serverUrl start empty
     * although typed nullable, so null only appears through their setters.
     */
    init {
        password = ""
        otherName = ""
        serialNum  = ""
        updateVersion = ""
        devType  = ""
        version  =""
        fpgaVersion = ""
        firmcode = ""
        md5 = ""
        serverUrl = ""
        ssid  = ""
        productType = ""
        productSeries = ""
        productName = ""

        remark = ""
    }

    /**
     * Leaves out productName, remark, hkDeviceType and clickedUpdateVersion, so two rows that
     * differ only there print the same.
     */
    override fun toString(): String {
        return "ObservationDevice(password='$password', otherName='$otherName', serialNum='$serialNum', loginTime=$loginTime, updateVersion='$updateVersion', devType='$devType', version='$version', fpgaVersion='$fpgaVersion', firmcode='$firmcode', MD5=$md5, serverUrl=$serverUrl, ssid='$ssid', productType='$productType', productSeries='$productSeries', deleted=$deleted)"
    }


}
