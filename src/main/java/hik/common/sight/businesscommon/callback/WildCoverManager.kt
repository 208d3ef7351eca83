/*
 * Wraps CameraApi and SfSdk calls behind one session object. SDK set-up comes first, through
 * initSdkOnly or through loginEnsuringInit, which initializes on demand. Login then stores userId
 * and userToken from LoginInfo. Callers set accessCode, account and password on the companion, and
 * productId, serialNum, iccid and location on the instance, before the calls that read them. Every
 * request sends userId as a string plus userToken, so calls made before login send "0" and an
 * empty token. Results reach the caller's lambdas, some of them through the list and balance
 * callback classes.
 */
package hik.common.sight.businesscommon.callback

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.api.CameraApi
import app.api.SfSdk
import app.crypto.CountryDetector
import app.crypto.TimeUtils
import hik.common.sight.businesscommon.SettingConfig
import com.jalvotec.commonsdk.data.BalanceInfo
import com.jalvotec.commonsdk.data.CameraConfig
import com.jalvotec.commonsdk.data.CameraInfo
import com.jalvotec.commonsdk.data.CameraLatestVersion
import com.jalvotec.commonsdk.data.CameraStatus
import com.jalvotec.commonsdk.data.DevicePlanInfo
import com.jalvotec.commonsdk.data.LoginInfo
import com.jalvotec.commonsdk.data.PictureModel
import com.jalvotec.commonsdk.data.TagBean
import com.jalvotec.commonsdk.data.UserNoticeBean

/**
 * The app's face of the trail-camera cloud client (CameraApi). It keeps the uid and token of the
 * last login and the device the next call is about, and forwards each call with them. Every
 * answer comes through the callbacks: -99999 while the SDK is not initialized, -200 when the
 * request failed, else the server's code.
 */
class WildCoverManager {

    companion object {
        const val TAG = "WildCoverManager"
        /**
         * isUserNotLogin and isRetryableError compare failure codes against these two values.
         */
        const val NOT_INITIALIZED = -99999
        const val NETWORK_ERROR = -200

        // Placeholders like the app's other service keys: the SDK's app-key check refuses them.
        private const val APP_KEY = "YOUR_CLOUD_APP_KEY"
        private const val APP_TYPE = "YOUR_CLOUD_APP_TYPE"

        @JvmField
        val instance: WildCoverManager = InstanceFactory()

        fun getInstance() = instance

        /**
         * Three names for the same TAG value.
         */
        fun tagName() = TAG
        fun getTagName() = TAG
        fun getLogTag() = TAG

        /** Access code from the account server, set before loginWithAutoRetry. */
        var accessCode: String = ""
        /** Account and password that bindDevice sends along. */
        var account: String = ""
        /**
         * Like accessCode and account, this is a companion property: one value shared by every
         * WildCoverManager instance.
         */
        var password: String = ""
    }

    /**
     * 0 before login and after logout; the private setter leaves login and logout as the only
     * writers.
     */
    var userId: Int = 0
        private set
    /**
     * An empty token means no session; isUserNotLogin checks this, not userId.
     */
    private var userToken: String = ""

    /**
     * Volatile so other threads see the change made in the SDK callbacks; it is true from just
     * before SfSdk.init until either of its callbacks runs.
     */
    @Volatile
    var isInitializing = false
        private set

    /** The device (cloud id) that the status, config, version, reset, delete and setting calls are about. */
    @set:JvmName("assignProductId")
    var productId: String = ""
    /**
     * No storage of its own: reading or writing deviceId reads or writes productId.
     */
    var deviceId: String
        get() = productId
        set(value) { productId = value }
    /**
     * renameDevice and bindDevice send this rather than productId.
     */
    var serialNum: String = ""
    /**
     * bindDevice sends it together with serialNum.
     */
    var iccid: String = ""
    /** "latitude,longitude", sent by uploadLocation. */
    var location: String = ""

    /**
     * productId's setter carries the JVM name assignProductId, which leaves the name setProductId
     * free for this function; otherwise both would compile to the same JVM signature.
     */
    fun setProductId(id: String) {
        productId = id
    }

    fun getUid() = userId

    /**
     * The token check ignores the code, so with an empty token even code 500 counts as not logged
     * in.
     */
    fun isUserNotLogin(code: Int) = code == NOT_INITIALIZED || userToken.isEmpty()

    /**
     * Before login every failure therefore counts as retryable, since isUserNotLogin is then true
     * for any code.
     */
    fun isRetryableError(code: Int) = code == NETWORK_ERROR || isUserNotLogin(code)

    fun initSdkOnly(application: Application) {
        // Failures reach a LoggingErrorCallbackOne around a lambda that ignores them, and success
        // runs an empty block, so the caller learns nothing about the outcome.
        initSdk(application, LoggingErrorCallbackOne { _, _ -> }) {}
    }

    private fun initSdk(application: Application, onFailure: (Int, String) -> Unit, onResult: () -> Unit) {
        // Set before SfSdk.init and cleared in both callbacks before the caller's code runs; a
        // null message is passed on as an empty string.
        isInitializing = true
        SfSdk.init(application, APP_KEY, APP_TYPE, { code, msg ->
            isInitializing = false
            onFailure(code, msg ?: "")
        }) {
            isInitializing = false
            onResult()
        }
    }

    /** Logs in with the access code; a retryable failure gets one more try through loginEnsuringInit. */
    fun loginWithAutoRetry(activity: AppCompatActivity, failed: (Int, String) -> Unit, success: (LoginInfo) -> Unit) {
        // loginEnsuringInit's own failure goes straight to failed, so there is at most one retry.
        // For example, a first failure of -99999 initializes the SDK and logs in again, and a
        // second failure is reported.
        login(activity, { code, msg ->
            if (isRetryableError(code)) loginEnsuringInit(activity, failed, success) else failed(code, msg)
        }, success)
    }

    /** Initializes the SDK first when it is not, then logs in. */
    fun loginEnsuringInit(activity: AppCompatActivity, onFailure: (Int, String) -> Unit, onResult: (LoginInfo) -> Unit) {
        if (SfSdk.isInitialized) {
            login(activity, onFailure, onResult)
        } else {
            // If initialization fails, its code goes to onFailure and login is never attempted.
            initSdk(activity.application, onFailure) { login(activity, onFailure, onResult) }
        }
    }

    private fun login(activity: AppCompatActivity, onFailure: (Int, String) -> Unit, onResult: (LoginInfo) -> Unit) {
        // The request waits for country detection and uses the companion's accessCode at that
        // moment, so accessCode must be set before this runs.
        CountryDetector.detectCountry(activity) { countryCode ->
            CameraApi.loginWithAccessCode(activity, accessCode, countryCode, LoggingErrorCallbackOne(onFailure),
                LoggingLoginCallbackTwo { info ->
                    userId = info.uid
                    userToken = info.userToken
                    SettingConfig.instance.setWildCoverUid(info.uid)
                    // Runs after the uid, token and stored uid are set, so calls made from
                    // onResult already carry the new session.
                    onResult(info)
                })
        }
    }

    /** Forgets the login here and the uid stored for isValidWildCoverUid. */
    fun logout() {
        // Local only, with no server request; -1 replaces the stored uid.
        userId = 0
        userToken = ""
        SettingConfig.instance.setWildCoverUid(-1)
    }

    fun logout(activity: AppCompatActivity, onFailure: (Int, String) -> Unit, onResult: () -> Unit) {
        // The server logout uses the current session, which is cleared only when the logout
        // succeeds; on failure userId and userToken stay as they were.
        CameraApi.logout(activity, userId.toString(), userToken, onFailure) {
            logout()
            onResult()
        }
    }

    /**
     * Performs only the server logout above; nothing here logs in again.
     */
    fun refreshLogin(activity: AppCompatActivity, onFailure: (Int, String) -> Unit, onResult: () -> Unit) =
        logout(activity, onFailure, onResult)

    /** Sends the push token (the last request tag) for this login. */
    fun revokeToken(activity: AppCompatActivity, token: String, onFailure: (Int, String) -> Unit, onResult: () -> Unit) =
        CameraApi.bindToken(activity, userId.toString(), userToken, token, onFailure, onResult)

    /**
     * Account-wide: no device field is read, and the CameraInfo list comes through
     * CameraListCallback.
     */
    fun getCameraList(activity: AppCompatActivity, onFailure: (Int, String) -> Unit, onResult: (List<CameraInfo>) -> Unit) =
        CameraApi.getCameraList(activity, userId.toString(), userToken, onFailure, CameraListCallback(onResult))

    /**
     * Reads productId at call time, so set it before calling; an unset productId goes out as an
     * empty string.
     */
    fun getCameraStatus(activity: AppCompatActivity, onFailure: (Int, String) -> Unit, onResult: (CameraStatus) -> Unit) =
        CameraApi.getCameraStatus(activity, userId.toString(), userToken, productId, onFailure, CameraStatusCallback(onResult))

    fun getCameraConfig(activity: AppCompatActivity, onFailure: (Int, String) -> Unit, onResult: (CameraConfig) -> Unit) =
        CameraApi.getCameraConfig(activity, userId.toString(), userToken, productId, onFailure, CameraConfigCallback(onResult))

    /**
     * onResult is handed to CameraApi directly, without a callback class in between.
     */
    fun getCameraLatestVersion(activity: AppCompatActivity, onFailure: (Int, String) -> Unit, onResult: (CameraLatestVersion) -> Unit) =
        CameraApi.getLatestVersion(activity, userId.toString(), userToken, productId, onFailure, onResult)

    /**
     * Takes the device id as an argument instead of reading productId.
     */
    fun getDevicePlans(activity: AppCompatActivity, devId: String, onFailure: (Int, String) -> Unit, onResult: (List<DevicePlanInfo>) -> Unit) =
        CameraApi.getDevicePlans(activity, userId.toString(), userToken, devId, onFailure, onResult)

    /** Resets the device named by productId. */
    fun getProductInfo(activity: AppCompatActivity, onFailure: (Int, String) -> Unit, onResult: () -> Unit) =
        CameraApi.unbindDevice(activity, userId.toString(), userToken, productId, onFailure, onResult)

    /** Sets one value of the device's config table. */
    fun queryTableData(activity: AppCompatActivity, type: String, value: String, table: String,
                       onFailure: (Int, String) -> Unit, onResult: () -> Unit) =
        CameraApi.updateSetting(activity, userId.toString(), userToken, productId, type, value, table, onFailure, onResult)

    /**
     * Addressed by serialNum, not productId.
     */
    fun renameDevice(activity: AppCompatActivity, name: String, onFailure: (Int, String) -> Unit, onResult: () -> Unit) =
        CameraApi.renameDevice(activity, userId.toString(), userToken, serialNum, name, onFailure, onResult)

    /**
     * Sends CameraApi.upgradeDevice for productId with targetVersion.
     */
    fun checkUpgradeVersion(activity: AppCompatActivity, targetVersion: String, onFailure: (Int, String) -> Unit, onResult: () -> Unit) =
        CameraApi.upgradeDevice(activity, userId.toString(), userToken, productId, targetVersion, onFailure, onResult)

    fun updateTimeZone(activity: AppCompatActivity, type: String, timeZone: String, onFailure: (Int, String) -> Unit, onResult: () -> Unit) =
        CameraApi.updateTimeZone(activity, userId.toString(), userToken, productId, type, timeZone, onFailure, onResult)

    /**
     * The same CameraApi.unbindDevice request for productId that getProductInfo makes.
     */
    fun deleteDevice(activity: AppCompatActivity, onFailure: (Int, String) -> Unit, onResult: () -> Unit) =
        CameraApi.unbindDevice(activity, userId.toString(), userToken, productId, onFailure, onResult)

    /** Adds the camera by its code, with the location kept here and this phone's offset in minutes. */
    fun uploadLocation(activity: AppCompatActivity, cameraCode: String, onFailure: (Int, String) -> Unit, onResult: () -> Unit) =
        CameraApi.addCamera(activity, userId.toString(), userToken, cameraCode, cameraCode, location,
            TimeUtils.getTimezoneOffsetMinutes().toString(), onFailure, onResult)

    /** Sends serialNum and iccid with the account and password kept here. */
    fun bindDevice(activity: AppCompatActivity, onFailure: (Int, String) -> Unit, onResult: () -> Unit) =
        CameraApi.registerDevice(activity, userId.toString(), userToken, serialNum, iccid, account, password, onFailure, onResult)

    /**
     * The BalanceInfo comes through BalanceCallback.
     */
    fun getBalance(activity: AppCompatActivity, onFailure: (Int, String) -> Unit, onResult: (BalanceInfo) -> Unit) =
        CameraApi.getBalance(activity, userId.toString(), userToken, onFailure, BalanceCallback(onResult))

    fun getNotices(activity: AppCompatActivity, onFailure: (Int, String) -> Unit, onResult: (List<UserNoticeBean>) -> Unit) =
        CameraApi.getNotices(activity, userId.toString(), userToken, onFailure, onResult)

    /** One page of cloud pictures; a null cursor asks for the first page. */
    fun getCloudFiles(activity: AppCompatActivity, deviceId: String?, cursor: String?, tag: String?, startTime: String?,
                      endTime: String?, onFailure: (Int, String) -> Unit, onResult: (List<PictureModel>) -> Unit) =
        CameraApi.getPictures(activity, userId.toString(), userToken, PAGE_SIZE, deviceId, tag, cursor, startTime, endTime,
            onFailure, PictureListForwarder(onResult))

    /**
     * Takes tag last and moves it into getCloudFiles' argument order. getCloudFiles requests a
     * fixed PAGE_SIZE (50) page, sending deviceId, tag, cursor, startTime and endTime in that
     * order with nulls passed through, and returns results through PictureListForwarder.
     */
    fun getPictureList(activity: AppCompatActivity, deviceId: String?, cursor: String?, startTime: String?, endTime: String?,
                       tag: String?, onFailure: (Int, String) -> Unit, onResult: (List<PictureModel>) -> Unit) =
        getCloudFiles(activity, deviceId, cursor, tag, startTime, endTime, onFailure, onResult)

    /** Deletes the pictures with these ids (comma separated). */
    fun uploadPictures(activity: AppCompatActivity, ids: String, onFailure: (Int, String) -> Unit, onResult: () -> Unit) =
        CameraApi.deleteImages(activity, userId.toString(), userToken, ids, onFailure, onResult)

    /**
     * Makes the same CameraApi.deleteImages request as uploadPictures, as does removeVideos below.
     */
    fun removePictures(activity: AppCompatActivity, ids: String, onFailure: (Int, String) -> Unit, onResult: () -> Unit) =
        uploadPictures(activity, ids, onFailure, onResult)

    fun removeVideos(activity: AppCompatActivity, ids: String, onFailure: (Int, String) -> Unit, onResult: () -> Unit) =
        uploadPictures(activity, ids, onFailure, onResult)

    /**
     * The TagBean list comes through TagListForwarder.
     */
    fun getTags(activity: AppCompatActivity, onFailure: (Int, String) -> Unit, onResult: (List<TagBean>) -> Unit) =
        CameraApi.getTags(activity, userId.toString(), userToken, onFailure, TagListForwarder(onResult))

    fun createTag(activity: AppCompatActivity, name: String, onFailure: (Int, String) -> Unit, onResult: () -> Unit) =
        CameraApi.createTag(activity, userId.toString(), userToken, name, onFailure, onResult)

    fun deleteTags(activity: AppCompatActivity, tagIds: String, onFailure: (Int, String) -> Unit, onResult: () -> Unit) =
        CameraApi.deleteTags(activity, userId.toString(), userToken, tagIds, onFailure, onResult)

    /**
     * Links the images in imageIds to the tags in tagIds with a single request.
     */
    fun bindTags(activity: AppCompatActivity, imageIds: String, tagIds: String, onFailure: (Int, String) -> Unit, onResult: () -> Unit) =
        CameraApi.bindTagsToImages(activity, userId.toString(), userToken, imageIds, tagIds, onFailure, onResult)

    /** Removes the tags from the picture. */
    fun addPictureTags(activity: AppCompatActivity, imageId: String, tagIds: String, onFailure: (Int, String) -> Unit, onResult: () -> Unit) =
        CameraApi.tagImage(activity, userId.toString(), userToken, imageId, tagIds, onFailure, onResult)
}

/** A page that comes back full means more may follow. */
private const val PAGE_SIZE = 50
