/*
 * Checks the privacy-consent helpers against SettingConfig and the URL getters against the
 * server.url system property. The first test walks consent through policy versions: none stored,
 * then agreed, then reread by a fresh SettingConfig, then revoked by a raised version until agreed
 * again. The second test sets the property, reads every URL getter, then clears it and expects the
 * default back.
 */
package hik.common.sight.businesscommon.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import hik.common.sight.businesscommon.SettingConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Privacy consent is kept in SettingConfig per policy version; a newer policy asks again. */
@RunWith(RobolectricTestRunner::class)
class PrivacyVersionTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test fun consentHoldsUntilTheServerAnnouncesANewerPolicy() {
        SettingConfig.instance.initialize(app)
        assertFalse(isAgreePrivacy())

        agreePrivacy()
        // Stored, not cached: a fresh SettingConfig on the same file reads it back.
        val reread = SettingConfig().apply { initialize(app) }
        assertEquals(1L, reread.agreePrivacyVersion)
        assertTrue(isAgreePrivacy())

        // Raising the announced version to 2 makes the stored agreement to version 1 stale, so
        // isAgreePrivacy turns false.
        SettingConfig.instance.setPrivacyVersion(2L)
        assertFalse(isAgreePrivacy())
        agreePrivacy()
        assertTrue(isAgreePrivacy())
    }

    @Test fun everyBaseUrlFollowsTheServerSetting() {
        System.setProperty("server.url", "http://127.0.0.1:18080/")
        try {
            assertEquals("http://127.0.0.1:18080/", getBaseUrl())
            assertEquals("http://127.0.0.1:18080/", getAppPageUrl())
            assertEquals("http://127.0.0.1:18080/", getPrivacyUrl())
        } finally {
            // Cleared even when an assertion fails, so the default check below and later tests see
            // no override.
            System.clearProperty("server.url")
        }
        assertEquals("https://www.product.example/", getBaseUrl())
    }
}
