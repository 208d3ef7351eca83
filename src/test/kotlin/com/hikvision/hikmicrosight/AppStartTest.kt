package com.hikvision.hikmicrosight

import com.dalsabex.library.AppContextHolder
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app starts from its manifest: the Application it names sets up what the first screen reads. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun manifestApplicationPreparesTheFirstScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(SightApplication::class.java, app.javaClass)
        assertSame(app, GlobalState.application)
        assertSame(app, AppContextHolder.getAppContext())
        // The login store encrypts through the keystore the Application installed.
        SafeStorageUtil.INSTANCE.setAccountEncrypted(app, "user@example.org", "secret")
        assertEquals("secret", SafeStorageUtil.INSTANCE.getLoginDataEncrypted(app, "password"))
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals("com.hikvision.hikmicrosight.MainActivity", launch.component!!.className)
    }
}
