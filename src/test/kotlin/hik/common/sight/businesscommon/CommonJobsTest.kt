package hik.common.sight.businesscommon

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import app.api.ServerCalls
import app.network.ApiClient
import hik.common.sight.businesscommon.retrofit.LoginBean
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The common layer's cloud jobs (account, banners, updates, privacy, appeals) against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class CommonJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() {
        ServerCalls.start()
        SettingConfig.instance.initialize(app)
    }

    @After fun stop() = ServerCalls.stop()

    /** Observes until [done] holds for the latest value, idling the main looper meanwhile. */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean = { true }): T {
        var last: T? = null
        val observer = Observer<T> { last = it }
        observeForever(observer)
        val deadline = System.currentTimeMillis() + 10_000
        while (last?.let(done) != true) {
            check(System.currentTimeMillis() < deadline) { "no result, last $last" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        removeObserver(observer)
        return last!!
    }

    /** Registers an account and logs in through the login screen's view model; stores the tokens as the login screen does. */
    private fun signIn(): LoginBean {
        val login = LoginAndRegistViewModel()
        runBlocking { ApiClient.loginApi.register(hashMapOf("account" to "ann@example.org", "password" to login.encryptPassword("s3cret"))) }
        login.login("ann@example.org", "wrong")
        assertEquals(101001, login.loginResult.await().code)
        login.clearLoginResult()
        login.login("ann@example.org", "s3cret")
        val bean = login.loginResult.await { it != null }
        assertNull(bean.code)
        SafeStorageUtil.INSTANCE.setTokenEncrypted(app, bean.accessToken, bean.refreshToken, bean.ssoUserId)
        return bean
    }

    @Test fun loginRefusesAWrongPasswordAndRefreshesItsToken() {
        val bean = signIn()
        assertEquals(bean.accessToken, SafeStorageUtil.INSTANCE.getLoginDataEncrypted(app, "accessToken"))
        val shared = SharedViewModel()
        runBlocking { shared.tryRefreshToken(100006, "test") }
        assertEquals(ResultState.SUCCESS, shared.refreshResult.await().peekContent().state)
        val renewed = SafeStorageUtil.INSTANCE.getLoginDataEncrypted(app, "accessToken")
        assertTrue(renewed.isNotEmpty())
        assertNotEquals(bean.accessToken, renewed)
        assertEquals(bean.ssoUserId, SafeStorageUtil.INSTANCE.getLoginDataEncrypted(app, "ssoUserId"))
    }
}
