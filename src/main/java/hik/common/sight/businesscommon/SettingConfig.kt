/*
 * Keeps the app's settings in one private SharedPreferences file and reads or writes that file on
 * every access instead of caching values in fields. initialize must run first, because it binds
 * the context and the preferences handle that every accessor uses. Each scalar maps to one key and
 * has a fixed default that is returned when the key is absent. Lists and maps are stored as JSON
 * strings, encoded with a shared Jackson mapper or a new Gson instance, and decoded back into new
 * mutable collections. Many values can be reached under several Kotlin property and Java method
 * names that all lead to the same key, so changing a key or default in one accessor changes it for
 * every alias. Login state and offline mode come from outside this file.
 */
package hik.common.sight.businesscommon

import android.content.Context
import android.content.SharedPreferences

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import hik.common.sight.businesscommon.entry.DeviceInfo
import hik.common.sight.businesscommon.entry.LocalDeviceUpdateInfo
import hik.common.sight.businesscommon.networkmodule.banner.repository.Banner
import hik.common.sight.businesscommon.networkmodule.deviceguide.repository.DetailGuidance
import hik.common.sight.businesscommon.networkmodule.deviceguide.repository.Guidance
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import hik.common.sight.businesscommon.wifi.WifiInfo
import hik.common.sight.businesscommon.wildcover.NoticeInfoBean
import app.log.Logger

/**
 * Callers reach the class through the companion accessors, which share one lazily built instance.
 * The class holds no settings in fields of its own, only the mapper and the context and preference
 * handles.
 */
class SettingConfig {

    /**
     * One Jackson mapper is reused by every Jackson-backed reader and writer, while the
     * Gson-backed methods build a new Gson on each call. For any one key, data is read back by the
     * same library that wrote it, so moving a key to the other library means checking that both
     * produce compatible JSON.
     */
    private val mapper = ObjectMapper()

    companion object {
        // SYNCHRONIZED lazy builds the instance once on first access, even when several threads
        // race for it. Every companion accessor below returns holder.value, so they all give that
        // one object. Building it does not call initialize.
        private val holder: Lazy<SettingConfig> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SettingConfig() }

        // JvmStatic lets Java call SettingConfig.getInstance() directly instead of going through
        // the Companion object.
        @JvmStatic
        fun getInstance() = holder.value

        /** The same instance under the names callers read it by. */
        @get:JvmName("instanceValue")
        val instance: SettingConfig get() = holder.value
        // The JvmName renames keep these getters from clashing with the JVM names of getInstance
        // and getLazyInstance, which their default names would otherwise duplicate.
        @get:JvmName("lazyInstanceValue")
        val lazyInstance: SettingConfig get() = holder.value
        fun getLazyInstance() = holder.value
        val privateInstance: SettingConfig get() = holder.value
    }

    private var context: Context? = null

    /**
     * This property is lateinit, so reading it before initialize throws
     * UninitializedPropertyAccessException, and isLogin depends on it. Its getter is renamed so
     * that the explicit getObjectContext below can exist without a signature clash.
     */
    @get:JvmName("objectContext")
    lateinit var objectContext: Context
    fun getObjectContext() = objectContext

    /**
     * This handle backs every value below. It is lateinit, so any accessor used before initialize
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * This must run before any other member is used. MODE_PRIVATE makes the file readable only by
     * this app. Calling it again rebinds both contexts and the preferences handle to the same
     * named file.
     */
    fun initialize(context: Context) {
        this.context = context
        this.objectContext = context
        sharedPreferences = context.getSharedPreferences("com.hikvison.commercialvision:settingConfig",
            Context.MODE_PRIVATE)
    }

    /**
     * Renaming the Java setter to isGuide frees the default name setGuide, so the explicit
     * setGuide and setIsGuide below compile without a JVM signature clash. Java then sees
     * isGuide() and isGuide(boolean) as overloads. The flag reads false until it is written.
     */
    @set:JvmName("isGuide")
    var isGuide: Boolean
        set(value) {
            // apply updates the in-memory value at once and writes to disk in the background, so a
            // following get sees the new value before the disk write finishes. Nearly every setter
            // in this class follows this pattern.
            sharedPreferences.edit().putBoolean("_guide", value).apply()
        }
        get() = sharedPreferences.getBoolean("_guide", false)
    fun setGuide(value: Boolean) { isGuide = value }
    fun setIsGuide(value: Boolean) { isGuide = value }
    fun getIsGuide() = isGuide

    @set:JvmName("isPreviewGuide")
    var isPreviewGuide: Boolean
        set(value) { sharedPreferences.edit().putBoolean("preview_guide", value).apply() }
        get() = sharedPreferences.getBoolean("preview_guide", false)
    fun setPreviewGuide(value: Boolean) { isPreviewGuide = value }

    @set:JvmName("isSplashGuide")
    var isSplashGuide: Boolean
        set(value) { sharedPreferences.edit().putBoolean("splash_guide", value).apply() }
        get() = sharedPreferences.getBoolean("splash_guide", false)
    fun setSplashGuide(value: Boolean) { isSplashGuide = value }

    /**
     * Unlike the three flags above, this one keeps the default setter name setSplashGuide21, and
     * splashGuide21 below adds a second name pair for the same key.
     */
    var isSplashGuide21: Boolean
        set(value) { sharedPreferences.edit().putBoolean("splash_guide_2_1", value).apply() }
        get() = sharedPreferences.getBoolean("splash_guide_2_1", false)
    var splashGuide21: Boolean
        /**
         * The getter and setter share the JVM name splashGuide21 and differ only by parameter, so
         * Java sees them as an overload pair.
         */
        @JvmName("splashGuide21") get() = isSplashGuide21
        @JvmName("splashGuide21") set(value) { isSplashGuide21 = value }

    /**
     * Each contact field is stored under its own key with its own apply, so saving several fields
     * makes several separate writes rather than one batch.
     */
    fun setZipCode(zipCode: String) {
        sharedPreferences.edit().putString("zipCode", zipCode).apply()
    }

    fun setCity(city: String) {
        sharedPreferences.edit().putString("city", city).apply()
    }

    fun setAddress(address: String) {
        sharedPreferences.edit().putString("address", address).apply()
    }

    fun setEmail(email: String) {
        sharedPreferences.edit().putString("email", email).apply()
    }

    /**
     * orEmpty turns a null result into an empty string, so an unset email reads as empty. The
     * property below renames its getter and setter so they do not clash with getEmail and
     * setEmail.
     */
    fun getEmail() = sharedPreferences.getString("email", "").orEmpty()
    var email: String
        @JvmName("email") get() = getEmail()
        @JvmName("email") set(value) { setEmail(value) }

    fun getAddress() = sharedPreferences.getString("address", "").orEmpty()
    val address: String
        @JvmName("address") get() = getAddress()

    fun setUid(uid: String) {
        sharedPreferences.edit().putString("uid", uid).apply()
    }

    fun setState(state: String) {
        sharedPreferences.edit().putString("state", state).apply()
    }

    fun getLastTimeDeviceLanguage(): String {
        return sharedPreferences.getString("last_time_device_language", "").orEmpty()
    }

    /**
     * The default -1 marks that no uid has been stored. Any stored value, including 0, is returned
     * as it is.
     */
    fun setWildCoverUid(uid: Int) {
        sharedPreferences.edit().putInt("wild_cover_uid", uid).apply()
    }
    fun getWildCoverUid(): Int {
        return sharedPreferences.getInt("wild_cover_uid", -1)
    }
    val wildCoverUid: Int
        @JvmName("wildCoverUid") get() = getWildCoverUid()

    fun getCookieHeadUrl() = sharedPreferences.getString("cookieHeadUrl", "").orEmpty()

    fun setCookieHeadUrl(url: String) {
        sharedPreferences.edit().putString("cookieHeadUrl", url).apply()
    }

    fun setResultCookie(cookie: String) {
        sharedPreferences.edit().putString("result_cookie", cookie).apply()
    }

    fun getResultCookie() = sharedPreferences.getString("result_cookie", "").orEmpty()
    val resultCookie: String
        @JvmName("resultCookie") get() = getResultCookie()

    fun setAgreePrivacyVersion(version: Long) {
        sharedPreferences.edit().putLong("agree_privacy_version", version).apply()
    }

    fun setLatestPrivacyVersion(version: Long) {
        sharedPreferences.edit().putLong("latest_privacy_version", version).apply()
    }

    fun setLatestPrivacyUrl(url: String) {
        sharedPreferences.edit().putString("latest_privacy_url", url).apply()
    }

    /**
     * The agreed and latest privacy versions have different defaults, 0 and 1. On a fresh install
     * they therefore read 0 and 1 and differ until both keys are written.
     */
    fun getAgreePrivacyVersion() = sharedPreferences.getLong("agree_privacy_version", 0)

    fun getLatestPrivacyVersion() = sharedPreferences.getLong("latest_privacy_version", 1L)

    fun getLatestPrivacyUrl() = sharedPreferences.getString("latest_privacy_url", "").orEmpty()
    var agreePrivacyVersion: Long
        @JvmName("agreePrivacyVersion") get() = getAgreePrivacyVersion()
        @JvmName("agreePrivacyVersion") set(value) { setAgreePrivacyVersion(value) }
    var latestPrivacyVersion: Long
        @JvmName("latestPrivacyVersion") get() = getLatestPrivacyVersion()
        @JvmName("latestPrivacyVersion") set(value) { setLatestPrivacyVersion(value) }
    var latestPrivacyUrl: String
        @JvmName("latestPrivacyUrl") get() = getLatestPrivacyUrl()
        @JvmName("latestPrivacyUrl") set(value) { setLatestPrivacyUrl(value) }

    fun setExtendPrivacyAgree(flag: Boolean) {
        sharedPreferences.edit().putBoolean("extend_privacy_agree", flag).apply()
    }

    fun isExtendPrivacyAgree() = sharedPreferences.getBoolean("extend_privacy_agree", false)

    fun getUserHead(): String {
        return sharedPreferences.getString("user_head", "").orEmpty()
    }

    fun setFeedbackUserName(name: String) {
        sharedPreferences.edit().putString("feedback_user_name", name).apply()
    }

    fun setFeedbackUserPhone(phone: String) {
        sharedPreferences.edit().putString("feedback_user_phone", phone).apply()
    }

    fun getFeedbackUserName(): String {
        return sharedPreferences.getString("feedback_user_name", "").orEmpty()
    }

    fun getFeedbackUserPhone(): String {
        return sharedPreferences.getString("feedback_user_phone", "").orEmpty()
    }

    /**
     * Each skip flag reads false until its update method stores true.
     */
    fun isSkipOrderTipDialog(): Boolean {
        return sharedPreferences.getBoolean("skip_order_tip_dialog", false)
    }

    fun updateSkipOrderTipDialog(value: Boolean) {
        sharedPreferences.edit().putBoolean("skip_order_tip_dialog", value).apply()
    }

    fun isSkipCloudResourceDownloadTipDialog(): Boolean {
        return sharedPreferences.getBoolean("skip_cloud_resource_download_tip_dialog", false)
    }

    fun updateSkipCloudResourceDownloadTipDialog(value: Boolean) {
        sharedPreferences.edit().putBoolean("skip_cloud_resource_download_tip_dialog", value).apply()
    }

    fun isSkipCloudVideoDownloadTipDialog(): Boolean {
        return sharedPreferences.getBoolean("skip_cloud_video_download_tip_dialog", false)
    }

    fun updateSkipCloudVideoDownloadTipDialog(value: Boolean) {
        sharedPreferences.edit().putBoolean("skip_cloud_video_download_tip_dialog", value).apply()
    }

    fun isSkipCloudPictureDownloadTipDialog(): Boolean {
        return sharedPreferences.getBoolean("skip_cloud_picture_download_tip_dialog", false)
    }

    fun updateSkipCloudPictureDownloadTipDialog(value: Boolean) {
        sharedPreferences.edit().putBoolean("skip_cloud_picture_download_tip_dialog", value).apply()
    }

    /**
     * Gson writes the Int keys as JSON strings, and the TypeToken gives it the full map type so
     * the keys come back as Int and the values as NoticeInfoBean. A missing value, an empty string
     * or a stored "[]" returns a new empty map without parsing, and a parse exception is caught
     * and also yields an empty map.
     */
    fun getSyNoticeTimeMap(): MutableMap<Int, NoticeInfoBean> {
        val json = sharedPreferences.getString("sy_notice_time_map", "")
        return if (!json.isNullOrEmpty() && json != "[]") {
            try {
                Gson().fromJson<MutableMap<Int, NoticeInfoBean>>(json, object : TypeToken<MutableMap<Int, NoticeInfoBean>>() {}.type)
            } catch (e: Exception) {
                mutableMapOf()
            }
        } else {
            mutableMapOf()
        }
    }

    /**
     * commit is used instead of apply, so the write reaches disk before this returns and its
     * success flag can be logged, which blocks the calling thread for that time. The whole map
     * replaces the stored value, so callers add entries by reading, changing and saving the full
     * map.
     */
    fun saveSyNoticeTimeMap(map: MutableMap<Int, NoticeInfoBean>) {
        val json = Gson().toJson(map)
        val saved = sharedPreferences.edit().putString("sy_notice_time_map", json).commit()
        Logger.e("SettingConfig", "SP commit result = $saved")
    }

    /**
     * Jackson decodes into an array type because a List class token would lose its element type,
     * and toMutableList then copies the result into a new list. Editing the returned list changes
     * nothing stored until setBanners is called. Missing or empty data, or any parse exception,
     * gives an empty list.
     */
    fun getBanners():MutableList<Banner> {
        val json = sharedPreferences.getString("banner_picture_url", "")
        return if(json.isNullOrEmpty()) {
            mutableListOf<Banner>()
        } else {
            try {
                mapper.readValue(json,
                    Array<Banner>::class.java).toMutableList()
            } catch (e:Exception) {
                mutableListOf()
            }
        }
    }

    /**
     * The whole list is serialized and replaces the stored value. An empty list is stored as "[]",
     * which the reader parses back into an empty list.
     */
    fun setBanners(list: MutableList<Banner>) {
        val json = mapper.writeValueAsString(list)
        sharedPreferences.edit().putString("banner_picture_url", json).apply()
    }

    /**
     * This reads the same way as getBanners, under its own key and element type.
     */
    fun getWifiInfoList(): MutableList<WifiInfo> {
        val json = sharedPreferences.getString("wifi_info_list", "")
        return if(json.isNullOrEmpty()) {
            mutableListOf<WifiInfo>()
        } else {
            try {
                mapper.readValue(json,
                    Array<WifiInfo>::class.java).toMutableList()
            } catch (e:Exception) {
                mutableListOf()
            }
        }
    }

    fun setWifiInfoList(list: MutableList<WifiInfo>) {
        val json = mapper.writeValueAsString(list)
        sharedPreferences.edit().putString("wifi_info_list", json).apply()
    }

    fun setDeviceAdjustTimesAfterAttached(value: Int) {
        sharedPreferences.edit().putInt("DEVICE_ADJUSTTIMES_AFTERATTACHED", value).apply()
    }

    /**
     * Unlike the Jackson-backed lists, this one is decoded with Gson and a TypeToken for
     * List<Guidance>, then copied into a new mutable list. setGuidance also writes with Gson, so
     * the stored JSON follows Gson's field naming.
     */
    fun getGuidance(): MutableList<Guidance> {
        val json = sharedPreferences.getString("guidance", "")
        return if(json.isNullOrEmpty()) {
            mutableListOf()
        } else {
            try {
                val type = object : TypeToken<List<Guidance>>() {}.type
                Gson().fromJson<List<Guidance>>(json, type).toMutableList()
            } catch (e:Exception) {
                mutableListOf()
            }
        }
    }

    fun setGuidance(list: MutableList<Guidance>) {
        val json = Gson().toJson(list)
        sharedPreferences.edit().putString("guidance", json).apply()
    }

    /**
     * This is Jackson-backed like the banners, and a parse failure yields an empty list.
     */
    fun getDetailGuidance(): MutableList<DetailGuidance> {
        val json = sharedPreferences.getString("detail_guidance", "")
        return if(json.isNullOrEmpty()) {
            mutableListOf()
        } else {
            try {
                mapper.readValue(json,
                    Array<DetailGuidance>::class.java).toMutableList()
            } catch (e:Exception) {
                mutableListOf()
            }
        }
    }

    fun setDetailGuidance(list: MutableList<DetailGuidance>) {
        val json = mapper.writeValueAsString(list)
        sharedPreferences.edit().putString("detail_guidance", json).apply()
    }

    /**
     * Each read parses a fresh list, so changes to its elements are kept only when the list is
     * assigned back, as setStoragePermissionEnabled does. The setter commits synchronously and
     * logs the result, like saveSyNoticeTimeMap. A stored "[]" returns an empty list without
     * parsing.
     */
    var scenePermissions: MutableList<ScenePermission>
        get() {
            val jsonStr = sharedPreferences.getString("permission_list", "")
            return if(jsonStr.isNullOrEmpty() || jsonStr == "[]") {
                mutableListOf()
            } else {
                try {
                    mapper.readValue(jsonStr,
                        Array<ScenePermission>::class.java).toMutableList()
                } catch (e:Exception) {
                    mutableListOf()
                }
            }
        }
        set(value) {
            val jsonStr = mapper.writeValueAsString(value)
            val saved = sharedPreferences.edit().putString("permission_list", jsonStr).commit()
            Logger.e("SettingConfig", "SP commit result = $saved")
        }

    /**
     * Jackson reads the array as an untyped ArrayList, and the cast to MutableList<String> is
     * unchecked, so the elements keep whatever types Jackson produced until a caller uses them as
     * String. There is no try/catch here, so a parse exception reaches the caller.
     */
    var permissionRequestList: MutableList<String>
        get() {
            val jsonStr = sharedPreferences.getString("permission_request_list", "")
            return if(jsonStr.isNullOrEmpty()) {
                mutableListOf()
            } else {
                mapper.readValue(jsonStr, ArrayList::class.java).toMutableList() as MutableList<String>
            }
        }
        set(value) {
            val jsonStr = mapper.writeValueAsString(value)
            sharedPreferences.edit().putString("permission_request_list", jsonStr).apply()
        }

    fun setAppLanguage(value: Int) {
        sharedPreferences.edit().putInt("app_language", value).apply()
    }

    /**
     * The default -1 is returned when no language has been stored.
     */
    fun getAppLanguage() : Int {
        return sharedPreferences.getInt("app_language", -1)
    }

    /**
     * There is no try/catch here, so unlike the other Jackson-backed list readers, a parse
     * exception from the stored JSON reaches the caller.
     */
    fun getDeviceInfoList(): MutableList<DeviceInfo> {
        val jsonStr = sharedPreferences.getString("device_list_for_name", "")
        return if(jsonStr.isNullOrEmpty()) {
            mutableListOf()
        } else {
            mapper.readValue(jsonStr,
                Array<DeviceInfo>::class.java).toMutableList()
        }
    }

    fun setDeviceInfoList(list: MutableList<DeviceInfo>) {
        val jsonStr = mapper.writeValueAsString(list)
        sharedPreferences.edit().putString("device_list_for_name", jsonStr).apply()
    }

    fun isFirstEnterFish() = sharedPreferences.getBoolean("is_first_enter_fish",false)

    fun setFirstEnterFish(value: Boolean) {
        sharedPreferences.edit().putBoolean("is_first_enter_fish", value).apply()
    }

    /**
     * This defaults to true, so a fresh install reads as a first entry until
     * setFirstEnterApp(false) is stored.
     */
    fun isFirstEnterApp(): Boolean {
        return sharedPreferences.getBoolean("is_first_enter_app", true)
    }

    fun setFirstEnterApp(value: Boolean) {
        sharedPreferences.edit().putBoolean("is_first_enter_app", value).apply()
    }

    fun isAudioFrequencySwitch(): Boolean {
        return sharedPreferences.getBoolean("audio_frequency_switch", false)
    }

    fun setAudioFrequencySwitch(value: Boolean) {
        sharedPreferences.edit().putBoolean("audio_frequency_switch", value).apply()
    }

    /**
     * This reads 0 until a value is stored.
     */
    fun getAppUpdateLater(): Int {
        return sharedPreferences.getInt("app_update_later", 0)
    }

    fun setAppUpdateLater(value:Int) {
        sharedPreferences.edit().putInt("app_update_later", value).apply()
    }

    fun isRegisterTipShow(): Boolean {
        return sharedPreferences.getBoolean("register_tip_show", true)
    }

    fun setRegisterTipShow(value: Boolean) {
        sharedPreferences.edit().putBoolean("register_tip_show", value).apply()
    }

    fun isBluetoothConnected(): Boolean {
        return sharedPreferences.getBoolean("bluetooth_connected", false)
    }

    fun setBluetoothConnected(value: Boolean) {
        sharedPreferences.edit().putBoolean("bluetooth_connected", value).apply()
    }

    /**
     * A missing value, an empty string or a stored "[]" returns an empty list without parsing, and
     * a parse exception also yields an empty list.
     */
    fun getDeviceUpdateList(): MutableList<LocalDeviceUpdateInfo> {
        val json = sharedPreferences.getString("device_update_list_new", "")
        return if (json.isNullOrEmpty() || json == "[]") {
            mutableListOf()
        } else {
            try {
                mapper.readValue(json, Array<LocalDeviceUpdateInfo>::class.java).toMutableList()
            } catch (e: Exception) {
                mutableListOf()
            }
        }
    }

    fun isClickedSaveDcim(): Boolean {
        return sharedPreferences.getBoolean("clicked_svae_dcim", false)
    }

    fun setIsClickedSaveDcim(value: Boolean) {
        sharedPreferences.edit().putBoolean("clicked_svae_dcim", value).apply()
    }

    fun setIsSaveDcim(value: Boolean) {
        sharedPreferences.edit().putBoolean("svae_dcim", value).apply()
    }

    fun isSaveDcim(): Boolean {
        return sharedPreferences.getBoolean("svae_dcim", false)
    }

    fun getCountryCode() = sharedPreferences.getString("countryCode", "").orEmpty()

    fun setCountryCode(countryCode: String) {
        sharedPreferences.edit().putString("countryCode", countryCode).apply()
    }

    /**
     * This defaults to true until false is stored. Two property pairs further down map more names
     * to the same key.
     */
    fun isSupportDigitalZoom(): Boolean {
        return sharedPreferences.getBoolean("isSupportDigitalZoom", true)
    }

    fun setIsSupportDigitalZoom(value: Boolean) {
        sharedPreferences.edit().putBoolean("isSupportDigitalZoom", value).apply()
    }

    /**
     * This flag and those below it default to true when never written, unlike most boolean flags
     * above.
     */
    var isRemoteAudioClose: Boolean
        get() = sharedPreferences.getBoolean("remote_audio_close", true)
        set(value) {
            sharedPreferences.edit().putBoolean("remote_audio_close", value).apply()
        }

    @set:JvmName("isAudioClose")
    var isAudioClose: Boolean
        get() = sharedPreferences.getBoolean("audio_close", true)
        set(value) {
            sharedPreferences.edit().putBoolean("audio_close", value).apply()
        }

    @set:JvmName("isWifiAutoDownload")
    var isWifiAutoDownload: Boolean
        get() = sharedPreferences.getBoolean("wifi_auto_download", true)
        set(value) {
            sharedPreferences.edit().putBoolean("wifi_auto_download", value).apply()
        }

    @set:JvmName("isShowBanner")
    var isShowBanner: Boolean
        get() = sharedPreferences.getBoolean("show_banner", true)
        set(value) {
            sharedPreferences.edit().putBoolean("show_banner", value).apply()
        }

    // The home screen's flags: the general page was opened once, the version the server called incompatible,
    // whether cloud (remote) devices are listed.
    var hasGoGeneralFragment: Boolean
        get() = sharedPreferences.getBoolean("has_go_general_fragment", false)
        set(value) { sharedPreferences.edit().putBoolean("has_go_general_fragment", value).apply() }
    /**
     * This reads 0 until a version is stored.
     */
    var incompatibleVersion: Int
        get() = sharedPreferences.getInt("incompatible_version", 0)
        set(value) { sharedPreferences.edit().putInt("incompatible_version", value).apply() }
    var isRemoteDeviceEnabled: Boolean
        get() = sharedPreferences.getBoolean("remote_device_enabled", true)
        set(value) { sharedPreferences.edit().putBoolean("remote_device_enabled", value).apply() }

    @set:JvmName("isSyUser")
    var isSyUser: Boolean
        get() = sharedPreferences.getBoolean("isSyUser", false)
        set(value) {
            sharedPreferences.edit().putBoolean("isSyUser", value).apply()
        }

    /**
     * These are extra setters and properties for the flags above. The JvmName renames keep the
     * Java signatures distinct, for example showBanner() and showBanner(boolean) beside
     * isShowBanner().
     */
    fun setAudioClose(value: Boolean) { isAudioClose = value }
    var showBanner: Boolean
        @JvmName("showBanner") get() = isShowBanner
        @JvmName("showBanner") set(value) { isShowBanner = value }
    fun setSyUser(value: Boolean) { isSyUser = value }
    var wifiAutoDownload: Boolean
        @JvmName("wifiAutoDownload") get() = isWifiAutoDownload
        @JvmName("wifiAutoDownload") set(value) { isWifiAutoDownload = value }

    // Property forms of the getters and setters above, as callers read them.
    val countryCode: String @JvmName("countryCode") get() = getCountryCode()
    var feedbackUserName: String
        @JvmName("feedbackUserName") get() = getFeedbackUserName()
        @JvmName("feedbackUserName") set(value) { setFeedbackUserName(value) }
    var feedbackUserPhone: String
        @JvmName("feedbackUserPhone") get() = getFeedbackUserPhone()
        @JvmName("feedbackUserPhone") set(value) { setFeedbackUserPhone(value) }
    val userHead: String @JvmName("userHead") get() = getUserHead()
    /**
     * The getter is renamed because its default JVM name, isExtendPrivacyAgree(), would clash with
     * the function of the same name.
     */
    var isExtendPrivacyAgree: Boolean
        @JvmName("extendPrivacyAgree") get() = isExtendPrivacyAgree()
        @JvmName("extendPrivacyAgree") set(value) { setExtendPrivacyAgree(value) }
    /**
     * Each read re-parses the stored JSON and each write is a blocking commit, so using this
     * property in a loop costs a full parse per read and a synchronous disk write per assignment.
     */
    var syNoticeTimeMap: MutableMap<Int, NoticeInfoBean>
        @JvmName("syNoticeTimeMap") get() = getSyNoticeTimeMap()
        @JvmName("syNoticeTimeMap") set(value) { saveSyNoticeTimeMap(value) }
    var banners: MutableList<Banner>
        @JvmName("banners") get() = getBanners()
        @JvmName("banners") set(value) { setBanners(value) }
    var wifiInfoList: MutableList<WifiInfo>
        @JvmName("wifiInfoList") get() = getWifiInfoList()
        @JvmName("wifiInfoList") set(value) { setWifiInfoList(value) }
    var guidance: MutableList<Guidance>
        @JvmName("guidance") get() = getGuidance()
        @JvmName("guidance") set(value) { setGuidance(value) }
    var detailGuidance: MutableList<DetailGuidance>
        @JvmName("detailGuidance") get() = getDetailGuidance()
        @JvmName("detailGuidance") set(value) { setDetailGuidance(value) }
    var deviceInfoList: MutableList<DeviceInfo>
        @JvmName("deviceInfoList") get() = getDeviceInfoList()
        @JvmName("deviceInfoList") set(value) { setDeviceInfoList(value) }
    var appLanguage: Int
        @JvmName("appLanguage") get() = getAppLanguage()
        @JvmName("appLanguage") set(value) { setAppLanguage(value) }
    var appUpdateLater: Int
        @JvmName("appUpdateLater") get() = getAppUpdateLater()
        @JvmName("appUpdateLater") set(value) { setAppUpdateLater(value) }
    /**
     * The getter is renamed because its default JVM name would clash with the isFirstEnterApp
     * function.
     */
    val isFirstEnterApp: Boolean @JvmName("firstEnterApp") get() = isFirstEnterApp()
    var isFirstEnterFish: Boolean
        @JvmName("firstEnterFish") get() = isFirstEnterFish()
        @JvmName("firstEnterFish") set(value) { setFirstEnterFish(value) }
    val isBluetoothConnected: Boolean @JvmName("bluetoothConnected") get() = isBluetoothConnected()
    var isSkipCloudResourceDownloadTipDialog: Boolean
        @JvmName("skipCloudResourceDownloadTipDialog") get() = isSkipCloudResourceDownloadTipDialog()
        @JvmName("skipCloudResourceDownloadTipDialog") set(value) { updateSkipCloudResourceDownloadTipDialog(value) }
    /**
     * isSaveDcim and saveDcim both map to one key. Their getters get different JVM names so they
     * clash neither with each other nor with the isSaveDcim function.
     */
    var isSaveDcim: Boolean
        @JvmName("saveDcim") get() = isSaveDcim()
        @JvmName("saveDcim") set(value) { setIsSaveDcim(value) }
    var saveDcim: Boolean
        @JvmName("saveDcimValue") get() = isSaveDcim()
        @JvmName("saveDcimValue") set(value) { setIsSaveDcim(value) }
    fun getIsSaveDcim() = isSaveDcim()
    var isSupportDigitalZoom: Boolean
        @JvmName("supportDigitalZoom") get() = isSupportDigitalZoom()
        @JvmName("supportDigitalZoom") set(value) { setIsSupportDigitalZoom(value) }
    var supportDigitalZoom: Boolean
        @JvmName("supportDigitalZoomValue") get() = isSupportDigitalZoom()
        @JvmName("supportDigitalZoomValue") set(value) { setIsSupportDigitalZoom(value) }
    /**
     * This is a read-only view without JvmName, so Java sees it as getAudioFrequencySwitchOpen().
     */
    val audioFrequencySwitchOpen: Boolean get() = isAudioFrequencySwitch()

    /** The privacy version and policy address last announced by the server. */
    fun getPrivacyVersion() = getLatestPrivacyVersion()
    /**
     * These aliases read and write the latest privacy keys, not the agreed version.
     */
    fun setPrivacyVersion(version: Long) = setLatestPrivacyVersion(version)
    fun getPrivacyUrl() = getLatestPrivacyUrl()
    fun setPrivacyUrl(url: String) = setLatestPrivacyUrl(url)

    /** Signed in to the account: the login screen stored an access token (the cloud uid follows from it). */
    fun isLogin() = SafeStorageUtil.INSTANCE.getLoginDataEncrypted(objectContext, "accessToken").isNotBlank()

    /**
     * This is not stored in preferences: it returns the current value of
     * GlobalState.refreshPending2 on each call.
     */
    fun isOfflineMode() = GlobalState.refreshPending2

    /**
     * This defaults to true until false is written.
     */
    var isFirstAppInit: Boolean
        get() = sharedPreferences.getBoolean("is_first_app_init", true)
        set(value) {
            sharedPreferences.edit().putBoolean("is_first_app_init", value).apply()
        }

    /** Whether a USB module is connected on start; the study build asks first, the others default to on. */
    fun isAutoConnectUsb() = sharedPreferences.getBoolean("auto_connect_usb", false)

    /**
     * This reads the same key as isAutoConnectUsb, and the two differ only while the key is unset,
     * when this one returns true and the other false. Once setAutoConnectUsb stores a value, both
     * return that value.
     */
    fun isAutoConnectUsbDefault() = sharedPreferences.getBoolean("auto_connect_usb", true)

    fun setAutoConnectUsb(value: Boolean) {
        sharedPreferences.edit().putBoolean("auto_connect_usb", value).apply()
    }

    /** Turns the storage scene permission on or off in the stored scene list. */
    fun setStoragePermissionEnabled(enabled: Boolean) {
        // onEach changes the parsed elements in place and returns the same list, which the
        // scenePermissions setter then serializes and commits. For example, a stored list of
        // storage false and camera true, called with enabled = true, is written back as storage
        // true and camera true. Entries whose permission string differs from
        // WRITE_EXTERNAL_STORAGE are left as they are, and if none match, the list is written back
        // unchanged.
        scenePermissions = scenePermissions.onEach {
            if (it.permission == android.Manifest.permission.WRITE_EXTERNAL_STORAGE) it.isGrant = enabled
        }
    }
}
