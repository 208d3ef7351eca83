/*
 * Shared set-up for the settings tests: prepareSettings initialises the settings and database
 * stores, records the privacy consent and starts the server calls, and signInThroughLogin
 * registers and logs in an account, leaving its tokens where the app reads them.
 */
package com.hikvision.b_sight_setting

import android.app.Application
import app.api.ServerCalls
import app.network.ApiClient
import com.hikvision.hikmicrosight.SightApp
import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel
import hik.common.sight.businesscommon.utils.agreePrivacy
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import kotlinx.coroutines.runBlocking

/** Registers an account and logs in through the login view model, storing the tokens as the login screen does. */
internal fun signInThroughLogin(app: Application) {
    val login = LoginAndRegistViewModel()
    // Registration goes straight to the API, with the password passed through the view model's
    // encryptPassword, so the login that follows has an account to find.
    runBlocking { ApiClient.loginApi.register(hashMapOf("account" to "ann@example.org", "password" to login.encryptPassword("s3cret"))) }
    login.login("ann@example.org", "s3cret")
    // Blocks until the asynchronous login posts a result; the !! below relies on this wait.
    SightApp.idleUntil { login.loginResult.value != null }
    val bean = login.loginResult.value!!
    SafeStorageUtil.INSTANCE.setTokenEncrypted(app, bean.accessToken, bean.refreshToken, bean.ssoUserId)
}

/** The settings test classes' set-up: the app's stores, the privacy agreed, the replacement server started. */
internal fun prepareSettings(app: Application) {
    SettingConfig.instance.initialize(app)
    DatabaseManager.instance.init(app)
    agreePrivacy()
    ServerCalls.start()
}
