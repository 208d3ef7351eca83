/*
 * Wraps the camera cloud's REST endpoints as callback-style calls made from an Android activity.
 * Each public method first checks SfSdk.isInitialized, then builds a Retrofit service through
 * RetrofitProvider and runs the request with asResultWithLifecycle bound to the given activity,
 * reporting through onResult or onFailure. Failures take three shapes: -99999 when the SDK is not
 * initialized, -200 for any transport error with the throwable discarded, or the server's own
 * errCode and msg when a response arrives but is not a success. The login methods come first in
 * any session: they register the "center" domain, ask it for a partition server and make that
 * server RetrofitUrlManager's global domain. That setting stays in place for later requests, which
 * also need the uid and uToken the caller supplies.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.crypto.CountryDetector
import app.crypto.RsaCipher
import app.crypto.TimeUtils
import app.network.ServerSetting
import app.network.api.CameraInfraredApi
import app.network.api.DeviceApi
import app.network.api.DeviceImageService
import app.network.api.NoticeApi
import app.network.api.ServerApi
import app.network.api.UserApi
import com.jalvotec.commonsdk.data.BalanceInfo
import com.jalvotec.commonsdk.data.CameraConfig
import com.jalvotec.commonsdk.data.CameraInfo
import com.jalvotec.commonsdk.data.CameraLatestVersion
import com.jalvotec.commonsdk.data.CameraStatus
import com.jalvotec.commonsdk.data.DevicePlanInfo
import com.jalvotec.commonsdk.data.LoginInfo
import com.jalvotec.commonsdk.data.PartServerBean
import com.jalvotec.commonsdk.data.PictureModel
import com.jalvotec.commonsdk.data.TagBean
import com.jalvotec.commonsdk.data.UserNoticeBean
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import sdk.network.RetrofitProvider
import sdk.network.asResultWithLifecycle

object CameraApi {

    /**
     * Entry point for email login. It returns early with -99999 before any network work if the SDK
     * is not initialized. Otherwise it resolves a country code asynchronously through
     * CountryDetector and continues in performLogin only from that callback, so nothing is sent
     * until detection answers.
     */
    fun login(
        activity: AppCompatActivity,
        email: String,
        password: String,
        token: String,
        onFailure: (Int, String) -> Unit,
        onResult: (LoginInfo) -> Unit,
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        // Arguments are positional, and performLogin orders them differently from this method
        // (email, activity, onFailure, password, token, onResult, ccode). Password and token are
        // both String, so swapping them would still compile.
        CountryDetector.detectCountry(activity) { countryCode ->
            performLogin(email, activity, onFailure, password, token, onResult, countryCode)
        }
    }

    /**
     * Runs a two-step login chain. A lookup on the center server returns a PartServerBean, whose
     * domainName becomes the global base URL, and only then is UserApi.login sent. A failure at
     * either step ends the chain in onFailure, and the login request is never sent when the lookup
     * fails.
     */
    private fun performLogin(
        email: String,
        activity: AppCompatActivity,
        onFailure: (Int, String) -> Unit,
        password: String,
        token: String,
        onResult: (LoginInfo) -> Unit,
        ccode: String
    ) {
        // The center server is the server setting, else the second entry of the configured list
        val key = ServerSetting.url ?: RsaCipher.decodeBase64Text((if (SfSdk.isTestMode) SfSdk.encodedSecondary else SfSdk.encodedPrimary).split(",")[1])
        // Registers the address under the name "center"; the lookup request below relies on it.
        // When ServerSetting.url is null, isTestMode picks encodedSecondary over encodedPrimary,
        // and the chosen text must hold at least two comma-separated entries or split(",")[1]
        // throws IndexOutOfBoundsException.
        RetrofitUrlManager.getInstance().putDomain("center", key)

        // The lookup sends the email both as userEmail and as userPhone.
        RetrofitProvider.getApi(
            null, ServerApi::class.java
        ).getServerByUser(userEmail = email, userPhone = email, appType = SfSdk.appType)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                // isSuccess is the server's verdict on a response that did arrive. A non-success
                // reply goes to the else branch with the server's errCode and msg, while transport
                // failures have already gone to onError as -200.
                if (it.isSuccess) {
                    val partServerBean: PartServerBean = it.content
                    RetrofitUrlManager.getInstance()
                        .setGlobalDomain("https://" + partServerBean.domainName + "/")
                    // The password is RSA-encrypted with the default key before sending, loginType
                    // is fixed at 1 and appVersion is sent empty. offset is
                    // getTimezoneOffsetSeconds times 1000, so a return of 3600 is sent as
                    // "3600000". Later calls send minutes or plain seconds instead.
                    RetrofitProvider.getApi(null, UserApi::class.java)
                        .login(
                            userEmail = email,
                            userPwd = RsaCipher.encryptWithDefaultKey(password),
                            loginType = 1,
                            token = token,
                            appVersion = "",
                            country = ccode,
                            offset = (TimeUtils.getTimezoneOffsetSeconds() * 1000).toString(),
                            appType = SfSdk.appType,
                            userLanguage = CountryDetector.getLanguageCode()
                        ).asResultWithLifecycle(activity, onError = { t -> onFailure(-200, "Network error") }) { loginInfo ->
                            if (loginInfo.isSuccess) {
                                // The LoginInfo passed on carries the address the user typed in
                                // as email, whatever the server filled in.
                                val cameraLoginInfo = loginInfo.content.copy(
                                    email = email
                                )
                                // The caller receives the modified copy, not the server's own
                                // object.
                                onResult(cameraLoginInfo)
                            } else {
                                // Failure at the login stage, after the global domain has already
                                // been switched to the partition server.
                                onFailure(loginInfo.errCode, loginInfo.msg)
                            }
                        }
                } else {
                    // Failure at the lookup stage; the global domain is left as it was before this
                    // call.
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Same two-step chain as performLogin, with three differences. The partition server is looked
     * up by the caller's countryCode rather than by user, and no country detection runs. The
     * access code travels in the userEmail field with an empty password and token. The same
     * countryCode is also sent as country on the login request.
     */
    fun loginWithAccessCode(
        activity: AppCompatActivity,
        accessCode: String,
        countryCode: String,
        onFailure: (Int, String) -> Unit,
        onResult: (LoginInfo) -> Unit,
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        // Same center-domain resolution and two-entry requirement as in performLogin. It runs
        // synchronously here, because no country detection comes first, and it registers "center"
        // again on every call.
        val key = ServerSetting.url ?: RsaCipher.decodeBase64Text((if (SfSdk.isTestMode) SfSdk.encodedSecondary else SfSdk.encodedPrimary).split(",")[1])
        RetrofitUrlManager.getInstance().putDomain("center", key)
        RetrofitProvider.getApi(
            null, ServerApi::class.java
        ).getServerByCountryCode(countryCode)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                // A successful lookup is needed before any login request is built.
                if (it.isSuccess) {
                    val partServerBean: PartServerBean = it.content
                    // Switches the global base URL exactly as performLogin does, so the later
                    // calls go to the server chosen for this country code.
                    RetrofitUrlManager.getInstance()
                        .setGlobalDomain("https://" + partServerBean.domainName + "/")
                    RetrofitProvider.getApi(null, UserApi::class.java)
                        .login(
                            userEmail = accessCode,
                            userPwd = "",
                            loginType = 1,
                            token = "",
                            appVersion = "",
                            country = countryCode,
                            offset = (TimeUtils.getTimezoneOffsetSeconds() * 1000).toString(),
                            appType = SfSdk.appType,
                            userLanguage = CountryDetector.getLanguageCode()
                        ).asResultWithLifecycle(activity, onError = { t -> onFailure(-200, "Network error") }) { loginInfo ->
                            if (loginInfo.isSuccess) {
                                // Unlike performLogin, the LoginInfo is passed on as received,
                                // with no email substitution.
                                onResult(loginInfo.content)
                            } else {
                                onFailure(loginInfo.errCode, loginInfo.msg)
                            }
                        }
                } else {
                    // Lookup failure for the given country code; no login request is sent.
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Sends the timeZone string for one device did through DeviceApi.setTimeZone, with type
     * forwarded unchanged. Like every single-request method below, success calls onResult and any
     * other server reply forwards errCode and msg.
     */
    fun updateTimeZone(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        did: String,
        type: String,
        timeZone: String,
        onFailure: (Int, String) -> Unit,
        onResult: () -> Unit
    ) {
        // The guard runs before any Retrofit service is built, so an uninitialized SDK never
        // reaches the network. The same check and the code -99999 open every public method in this
        // object.
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceApi::class.java
        ).setTimeZone(uid, uToken, did, type, timeZone)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult()
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Lists the user's devices. The third argument is the timezone offset in minutes as a string,
     * so a return of 120 is sent as "120", and the trailing 1 is passed as is.
     */
    fun getCameraList(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        onFailure: (Int, String) -> Unit,
        onResult: (List<CameraInfo>) -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(null, DeviceApi::class.java)
            .listDevices(uid, uToken, TimeUtils.getTimezoneOffsetMinutes().toString(), 1)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    // The list in content is passed on as the server returned it.
                    onResult(it.content)
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Fetches the stored configuration for one device id. Like every call after login, it needs
     * the uid and uToken pair as the session credential.
     */
    fun getCameraConfig(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        did: String,
        onFailure: (Int, String) -> Unit,
        onResult: (CameraConfig) -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceApi::class.java
        ).getDeviceConfig(uid, uToken, did)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult(it.content)
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Returns the CameraLatestVersion record for did. Nothing here compares it with what the
     * device runs, so that is left to the caller.
     */
    fun getLatestVersion(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        did: String,
        onFailure: (Int, String) -> Unit,
        onResult: (CameraLatestVersion) -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceApi::class.java
        ).getLatestVersion(uid, uToken, did)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult(it.content)
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Reads the state of one device, sending the timezone offset in minutes as a string, the same
     * unit getCameraList uses.
     */
    fun getCameraStatus(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        did: String,
        onFailure: (Int, String) -> Unit,
        onResult: (CameraStatus) -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceApi::class.java
        ).getDeviceState(uid, uToken, did, TimeUtils.getTimezoneOffsetMinutes().toString())
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult(it.content)
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Forwards dids and ids unchanged to DeviceImageService.setImageVideo. Both are single
     * strings, so any joining of several ids is the caller's job.
     */
    fun bindDevices(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        dids: String,
        ids: String,
        onFailure: (Int, String) -> Unit,
        onResult: () -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceImageService::class.java
        ).setImageVideo(uid, uToken, dids, ids)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult()
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Makes two dependent requests. verifyBinding is called with cameraCode and SfSdk.appType.
     * Only on its success is the device sent to CameraInfraredApi.sendDevice, with cameraName as
     * alias, uid as account, location as lang and timeZone as utc.
     */
    fun addCamera(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        cameraCode: String,
        cameraName: String,
        location: String,
        timeZone: String,
        onFailure: (Int, String) -> Unit,
        onResult: () -> Unit,
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceApi::class.java
        ).verifyBinding(uid, uToken, cameraCode, SfSdk.appType).asResultWithLifecycle(
            activity,
            onError = { t ->
                onFailure(-200, "Network error")
            }) {
            // Within the nested lambda, it refers to the sendDevice response, not to this
            // verifyBinding result.
            if (it.isSuccess) {
                RetrofitProvider.getApi(
                    null, CameraInfraredApi::class.java
                ).sendDevice(
                    cameraCode,
                    alias = cameraName,
                    account = uid,
                    token = uToken,
                    lang = location,
                    utc = timeZone
                ).asResultWithLifecycle(activity, onError = { t ->
                    onFailure(-200, "Network error")
                }) {
                    // onResult fires only after both steps succeed. A failure here comes after
                    // verifyBinding has already answered with success.
                    if (it.isSuccess) onResult() else onFailure(it.errCode, it.msg)
                }
            } else {
                // A verifyBinding failure skips sendDevice entirely.
                onFailure(it.errCode, it.msg)
            }
        }
    }


    /**
     * Calls DeviceApi.resetDevice for did. A success carries no payload, so onResult takes no
     * argument.
     */
    fun unbindDevice(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        did: String,
        onFailure: (Int, String) -> Unit,
        onResult: () -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceApi::class.java
        ).resetDevice(uid, uToken, did)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult()
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Forwards dids and ids unchanged to DeviceImageService.setHdImage. As in bindDevices, both
     * are single pre-joined strings.
     */
    fun deleteDevices(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        dids: String,
        ids: String,
        onFailure: (Int, String) -> Unit,
        onResult: () -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceImageService::class.java
        ).setHdImage(uid, uToken, dids, ids)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult()
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Sends serial and name through DeviceApi.setDeviceInfo. Here the device is identified by
     * serial rather than by a did.
     */
    fun renameDevice(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        serial: String,
        name: String,
        onFailure: (Int, String) -> Unit,
        onResult: () -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceApi::class.java
        ).setDeviceInfo(uid, uToken, serial, name)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult()
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Writes one configuration entry through setDeviceConfig. type, value and table are all
     * forwarded as strings, so numeric or boolean settings must be converted by the caller.
     */
    fun updateSetting(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        did: String,
        type: String,
        value: String,
        table: String,
        onFailure: (Int, String) -> Unit,
        onResult: () -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceApi::class.java
        ).setDeviceConfig(uid, uToken, did, type, value, table)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult()
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Requests setOtaUpgrade for did with targetVersion. Success means only that the server
     * answered with success; no upgrade progress is reported here.
     */
    fun upgradeDevice(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        did: String,
        targetVersion: String,
        onFailure: (Int, String) -> Unit,
        onResult: () -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceApi::class.java
        ).setOtaUpgrade(uid, uToken, did, targetVersion)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult()
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Queries notifications with the fixed strings "0" and "1" around the offset in minutes. It
     * then unwraps content.list, so the caller receives only the list.
     */
    fun getNotices(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        onFailure: (Int, String) -> Unit,
        onResult: (List<UserNoticeBean>) -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, NoticeApi::class.java
        ).queryNotification(uid, uToken, "0", TimeUtils.getTimezoneOffsetMinutes().toString(), "1")
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult(it.content.list)
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Ends the session on the server. It does not touch the global domain or the "center" entry
     * registered at login, so those stay set.
     */
    fun logout(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        onFailure: (Int, String) -> Unit,
        onResult: () -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, UserApi::class.java
        ).logout(uid, uToken)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult()
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Sends serial, iccid and email, the password RSA-encrypted with the default key, and
     * SfSdk.appType through DeviceApi.unbindDevice. Callers pass the password in plain form, as
     * with login.
     */
    fun registerDevice(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        serial: String,
        iccid: String,
        email: String,
        password: String,
        onFailure: (Int, String) -> Unit,
        onResult: () -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceApi::class.java
        ).unbindDevice(
            uid,
            uToken,
            serial,
            iccid,
            email,
            RsaCipher.encryptWithDefaultKey(password),
            SfSdk.appType
        )
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult()
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Fetches the plan list for one device through UserApi.queryQueuePlanByDid and passes content
     * through unchanged.
     */
    fun getDevicePlans(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        did: String,
        onFailure: (Int, String) -> Unit,
        onResult: (List<DevicePlanInfo>) -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, UserApi::class.java
        ).queryQueuePlanByDid(uid, uToken, did)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult(it.content)
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Queries the account balance for the session identified by uid and uToken and hands
     * BalanceInfo to onResult.
     */
    fun getBalance(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        onFailure: (Int, String) -> Unit,
        onResult: (BalanceInfo) -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, UserApi::class.java
        ).queryBalance(uid, uToken)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult(it.content)
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Sends token to UserApi.updateToken for the session given by uid and uToken. Success carries
     * no payload.
     */
    fun bindToken(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        token: String,
        onFailure: (Int, String) -> Unit,
        onResult: () -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, UserApi::class.java
        ).updateToken(uid, uToken, token)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult()
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Calls DeviceApi.setTime with the getTimezoneOffsetSeconds value as a string, so a return of
     * -18000 is sent as "-18000". It is the only call here that sends that value in seconds
     * unscaled.
     */
    fun checkCameraVersion(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        did: String,
        onFailure: (Int, String) -> Unit,
        onResult: () -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceApi::class.java
        ).setTime(uid, uToken, did, TimeUtils.getTimezoneOffsetSeconds().toString())
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult()
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Fetches one page of device images for pageIndex. Nullable arguments are forwarded as they
     * are, utc travels as imgId and tag as tagIds. The offset goes as jetLag in minutes, along
     * with the language code from CountryDetector.
     */
    fun getPictures(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        pageIndex: Int,
        deviceID: String?,
        tag: String?,
        utc: String?,
        startTime: String?,
        endTime: String?,
        onFailure: (Int, String) -> Unit,
        onResult: (List<PictureModel>) -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceImageService::class.java
        ).listDeviceImages(
            uid,
            uToken,
            pageIndex,
            deviceID,
            imgId = utc,
            startTime = startTime,
            endTime = endTime,
            tagIds = tag,
            jetLag = TimeUtils.getTimezoneOffsetMinutes().toString(),
            language = CountryDetector.getLanguageCode()
        ).asResultWithLifecycle(activity, onError = { t ->
            onFailure(-200, "Network error")
        }) {
            if (it.isSuccess) {
                // The page's images are passed on as returned by the server.
                onResult(it.content)
            } else {
                onFailure(it.errCode, it.msg)
            }
        }
    }

    /**
     * Lists the user's tags through DeviceImageService.getTagList.
     */
    fun getTags(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        onFailure: (Int, String) -> Unit,
        onResult: (List<TagBean>) -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceImageService::class.java
        ).getTagList(uid, uToken)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    // A success with null content yields an empty ArrayList, so onResult receives
                    // a non-null list.
                    onResult(it.content?: arrayListOf())
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Creates one tag with the given name. Success carries no payload, so a caller wanting the new
     * tag must call getTags again.
     */
    fun createTag(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        name: String,
        onFailure: (Int, String) -> Unit,
        onResult: () -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceImageService::class.java
        ).addTag(uid, uToken, name)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult()
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Removes tags through deleteTags. tagIds is a single string, so several ids must already be
     * joined by the caller.
     */
    fun deleteTags(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        tagIds: String,
        onFailure: (Int, String) -> Unit,
        onResult: () -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceImageService::class.java
        ).deleteTags(uid, uToken, tagIds)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult()
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Sends ids and tags to setImageTags, both as single pre-joined strings.
     */
    fun bindTagsToImages(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        ids: String,
        tags: String,
        onFailure: (Int, String) -> Unit,
        onResult: () -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceImageService::class.java
        ).setImageTags(uid, uToken, ids, tags)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult()
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Sends imageId and tagIds to DeviceImageService.deleteImageTags and reports only success or
     * failure.
     */
    fun tagImage(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        imageId: String,
        tagIds: String,
        onFailure: (Int, String) -> Unit,
        onResult: () -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceImageService::class.java
        ).deleteImageTags(uid, uToken, imageId, tagIds)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult()
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }

    /**
     * Deletes the images listed in ids, a single string, through DeviceImageService.deleteImages.
     */
    fun deleteImages(
        activity: AppCompatActivity,
        uid: String,
        uToken: String,
        ids: String,
        onFailure: (Int, String) -> Unit,
        onResult: () -> Unit
    ) {
        if (!SfSdk.isInitialized) {
            onFailure.invoke(-99999, "SDK has not been initialized")
            return
        }
        RetrofitProvider.getApi(
            null, DeviceImageService::class.java
        ).deleteImages(uid, uToken, ids)
            .asResultWithLifecycle(activity, onError = { t ->
                onFailure(-200, "Network error")
            }) {
                if (it.isSuccess) {
                    onResult()
                } else {
                    onFailure(it.errCode, it.msg)
                }
            }
    }
}
