package hik.common.sight.businesscommon.observation.device

import io.realm.RealmObject

/**
 * @desc 定点信息   数据库表
 */
open class ObservationDevice :RealmObject(){

    /**
     * Realm persists these private fields by name. The data source queries "serialNum", "deleted",
     * "loginTime" and "firmcode" as strings, so renaming one breaks those queries without a
     * compile error.
     */
    private var md5 : String? = ""//定点信息全json md5
     private var otherName  : String= ""//定点名称
    private var serialNum : String = ""// 序列号
    private var ssid : String = ""//测温时所连接wifi的ssid
    private var loginTime : Long = 0//登录时间
    private var updateVersion  : String = ""//能否升级
    private var devType  : String = ""//设备类型
    private var version : String = ""//用来比较是否升级的版本号
    private var fpgaVersion  : String = ""//用来比较是否升级的版本号
    private var productName  : String = ""//产品名称
    private var productType  : String = ""//产品类型
    private var password : String = ""//密码
    private var productSeries : String = ""//系列名
    private var firmcode  : String = ""
     /**
      * Rows are soft-deleted: the data source sets this flag instead of removing the row, and most
      * reads filter on deleted == false.
      */
     private var deleted  : Boolean = false//是否已删除
    private var serverUrl   : String? = ""//服务器地址


     private var remark  : String = "" //备注
    /**
     * 0 equals ThermometryUnitTypeCelsius.value. It is stored as a plain Int, so nothing checks it
     * against the enum.
     */
    private var unitType : Int = 0

    fun getUnitType() = unitType
    fun setUnitType(unitType: Int) {
        this.unitType = unitType
    }

    fun getProductName(): String {
        return productName
    }

    fun getLoginTime(): Long {
        return loginTime
    }

    fun getMd5(): String? {
        return md5
    }



    fun getOtherName(): String {
        return otherName
    }

    fun getPassword(): String {
        return password
    }

    fun getProductSeries(): String {
        return productSeries
    }

    fun getProductType(): String {
        return productType
    }

    fun getSerialNum(): String {
        return serialNum
    }

    fun getServerUrl(): String? {
        return serverUrl
    }

    fun getSsid(): String {
        return ssid
    }

    fun getUpdateVersion(): String {
        return updateVersion
    }

    fun getVersion(): String {
        return version
    }

    fun getRemark(): String {
        return remark
    }

    fun getDeleted(): Boolean {
        return deleted
    }

    fun getDevType(): String {
        return devType
    }

    fun getFirmcode(): String {
        return firmcode
    }

    fun getFpgaVersion(): String {
        return fpgaVersion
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

    fun setRemark(remark: String) {
        this.remark = remark
    }

    fun setDeleted(deleted: Boolean) {
        this.deleted = deleted
    }

    fun setDevType(devType: String) {
        this.devType = devType
    }

    fun setFirmcode(firmcode: String) {
        this.firmcode = firmcode
    }

    fun setFpgaVersion(fpgaVersion: String) {
        this.fpgaVersion = fpgaVersion
    }

    fun setProductName(productName: String) {
        this.productName = productName
    }

    fun setLoginTime(loginTime: Long) {
        this.loginTime = loginTime
    }

    fun setMd5(md5: String?) {
        this.md5 = md5
    }

    fun setOtherName(otherName: String) {
        this.otherName = otherName
    }

    fun setPassword(password: String) {
        this.password = password
    }

    fun setProductSeries(productSeries: String) {
        this.productSeries = productSeries
    }

    fun setProductType(productType: String) {
        this.productType = productType
    }

    fun setSerialNum(serialNum: String) {
        this.serialNum = serialNum
    }

    fun setServerUrl(serverUrl: String?) {
        this.serverUrl = serverUrl
    }

    fun setSsid(ssid: String) {
        this.ssid = ssid
    }

    fun setUpdateVersion(updateVersion: String) {
        this.updateVersion = updateVersion
    }

    fun setVersion(version: String) {
        this.version = version
    }

    /**
     * Leaves out productName, remark and unitType, so two rows that differ only there print the
     * same.
     */
    override fun toString(): String {
        return "ObservationDevice(password='$password', otherName='$otherName', serialNum='$serialNum', loginTime=$loginTime, updateVersion='$updateVersion', devType='$devType', version='$version', fpgaVersion='$fpgaVersion', firmcode='$firmcode', MD5=$md5, serverUrl=$serverUrl, ssid='$ssid', productType='$productType', productSeries='$productSeries', deleted=$deleted)"
    }


}
