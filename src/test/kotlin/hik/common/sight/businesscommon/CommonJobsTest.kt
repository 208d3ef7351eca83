/*
 * Exercises the common layer's cloud-facing view models and repositories against the server
 * started by ServerCalls.start, which also returns the activity that some calls take. Data is
 * seeded by posting JSON to server paths through publish. Each view model is then started and its
 * LiveData awaited by pumping the main looper. Answers come either as Result wrapped in Event or
 * as Event values carrying a state, and the helpers take the first non-Loading one. Tests that
 * need an account call signIn first, which also stores the tokens in SafeStorageUtil for the
 * refresh and appeal calls.
 */
package hik.common.sight.businesscommon

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import app.api.ServerCalls
import androidx.appcompat.app.AppCompatActivity
import app.network.ApiClient
import hik.common.sight.businesscommon.banner.viewmodel.BannerViewModel
import hik.common.sight.businesscommon.deviceupdate.data.CheckUpdateRepositoryImpl
import hik.common.sight.businesscommon.deviceupdate.data.UpdateRequestModel
import hik.common.sight.businesscommon.ktx.obtainViewModel
import hik.common.sight.businesscommon.networkmodule.appeal.data.PostAppeal
import hik.common.sight.businesscommon.networkmodule.appupdate.AppUpdateViewModel
import hik.common.sight.businesscommon.privacy.viewmodel.PolicyViewModel
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.agreePrivacy
import hik.common.sight.businesscommon.utils.isAgreePrivacy
import hik.common.sight.businesscommon.viewmodel.RemoteAppealViewModel
import java.io.File
import hik.common.sight.businesscommon.retrofit.LoginBean
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    /**
     * Activity returned by ServerCalls.start; the appeal calls and obtainViewModel take it.
     */
    private lateinit var activity: AppCompatActivity

    @Before fun setUp() {
        // The server is started before SettingConfig is initialized and is stopped after every
        // test.
        activity = ServerCalls.start()
        SettingConfig.instance.initialize(app)
    }

    @After fun stop() = ServerCalls.stop()

    /** Observes until [done] holds for the latest value, idling the main looper meanwhile. */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean = { true }): T {
        var last: T? = null
        val observer = Observer<T> { last = it }
        observeForever(observer)
        val deadline = System.currentTimeMillis() + 10_000
        // last?.let(done) stays null until a value arrives, so a missing value and an unmet
        // condition both keep the loop going. A LiveData that already holds a value delivers it on
        // observeForever, so a stale result from an earlier call can satisfy done at once. After
        // ten seconds the check fails and names the last value seen.
        while (last?.let(done) != true) {
            check(System.currentTimeMillis() < deadline) { "no result, last $last" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        removeObserver(observer)
        return last!!
    }

    /** The first Success or Failure of a view model's result stream. */
    private fun <T> LiveData<Event<Result<T>>>.result() = await { it.peekContent() !is Result.Loading }.peekContent()

    /**
     * data() casts without checking: a Failure here throws ClassCastException and fails the test,
     * and a null payload fails at the !!.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> LiveData<Event<Result<T>>>.data() = (result() as Result.Success<T>).data!!

    /**
     * Posts raw JSON bytes to a server path; the tests use it to seed banners, versions, packages
     * and policies before the view models read them.
     */
    private fun publish(path: String, json: String) = ServerCalls.post(path, json.toByteArray())

    /** Registers an account and logs in through the login screen's view model; stores the tokens as the login screen does. */
    private fun signIn(): LoginBean {
        // The account is registered directly through ApiClient.loginApi, with the password
        // encrypted by this view model's encryptPassword.
        val login = LoginAndRegistViewModel()
        runBlocking { ApiClient.loginApi.register(hashMapOf("account" to "ann@example.org", "password" to login.encryptPassword("s3cret"))) }
        // A wrong password comes first, and the login result carries code 101001.
        login.login("ann@example.org", "wrong")
        assertEquals(101001, login.loginResult.await().code)
        // The failed result is cleared; the await below then takes only a non-null bean, since the
        // cleared value itself can be delivered first on observe.
        login.clearLoginResult()
        login.login("ann@example.org", "s3cret")
        val bean = login.loginResult.await { it != null }
        // A successful login carries no code.
        assertNull(bean.code)
        SafeStorageUtil.INSTANCE.setTokenEncrypted(app, bean.accessToken, bean.refreshToken, bean.ssoUserId)
        return bean
    }

    @Test fun loginRefusesAWrongPasswordAndRefreshesItsToken() {
        val bean = signIn()
        // The stored token reads back decrypted, equal to what login returned.
        assertEquals(bean.accessToken, SafeStorageUtil.INSTANCE.getLoginDataEncrypted(app, "accessToken"))
        // Kept encrypted with the keystore's key, not as plain text.
        assertNotEquals(bean.accessToken, app.getSharedPreferences("safe_storage", 0).getString("accessToken", null))
        val shared = SharedViewModel()
        // runBlocking holds the test until the suspend call returns; only then is refreshResult
        // awaited.
        runBlocking { shared.tryRefreshToken(100006, "test") }
        assertEquals(ResultState.SUCCESS, shared.refreshResult.await().peekContent().state)
        val renewed = SafeStorageUtil.INSTANCE.getLoginDataEncrypted(app, "accessToken")
        assertTrue(renewed.isNotEmpty())
        // The refresh replaces the access token but leaves the stored ssoUserId as it was.
        assertNotEquals(bean.accessToken, renewed)
        assertEquals(bean.ssoUserId, SafeStorageUtil.INSTANCE.getLoginDataEncrypted(app, "ssoUserId"))
    }

    @Test fun bannersListThePublishedOnes() {
        // Two banners are published in order and come back in the same order; the second has no
        // jumpAddress.
        publish("sight/api/v1/banners", """{"pictureUrl":"http://127.0.0.1/a.png","jumpAddress":"https://shop.example/","bannerType":"link"}""")
        publish("sight/api/v1/banners", """{"pictureUrl":"http://127.0.0.1/b.png","bannerType":"picture"}""")
        val viewModel = BannerViewModel()
        viewModel.loadBanners()
        // banners is a plain Result stream, not wrapped in Event, so it is awaited directly rather
        // than through result().
        val banners = (viewModel.banners.await { it !is Result.Loading } as Result.Success).data!!
        assertEquals(listOf("http://127.0.0.1/a.png", "http://127.0.0.1/b.png"), banners.map { it.pictureUrl })
        assertEquals("link", banners[0].bannerType)
    }

    @Test fun appAndFirmwareUpdateChecks() {
        publish("sight/api/v1/versions", """{"platform":"android","latestVersion":"2.10.0","lowestVersion":"2.9.1"}""")
        val viewModel = AppUpdateViewModel()
        // 2.9.0 is below lowestVersion 2.9.1, so the answer is not compatible and still names
        // 2.10.0 as latest.
        viewModel.isCompatible("2.9.0")
        val answer = viewModel.isCompatibleResult().data()
        assertFalse(answer.isCompatible)
        assertEquals("2.10.0", answer.latestVersion)

        publish("v3/packages", """{"firmwareCode":"FW-7","version":"V5.6.0","packageUrl":"http://127.0.0.1/fw.bin","md5":"00ff"}""")
        // The executor runs each task straight away on the calling thread.
        val check = CheckUpdateRepositoryImpl { it.run() }
        val offered = check.checkCurrentDeviceUpdateInfo(UpdateRequestModel("FW-7", false, "SN1")).await().peekContent()
        assertEquals(ResultState.SUCCESS, offered.state)
        assertEquals("V5.6.0", offered.data!!.version)
        // Only FW-7 has a published package, so FW-8 succeeds with null data rather than failing.
        val none = check.checkCurrentDeviceUpdateInfo(UpdateRequestModel("FW-8", true, "SN2")).await().peekContent()
        assertEquals(ResultState.SUCCESS, none.state)
        assertNull(none.data)
        val both = check.checkUpdateList(listOf(UpdateRequestModel("FW-8", false, "SN2"), UpdateRequestModel("FW-7", false, "SN1")))
        // Versions are compared as a set, so the order of the replies does not matter; the FW-8
        // entry is null.
        assertEquals(setOf(null, "V5.6.0"), both.await().peekContent().data!!.map { it?.version }.toSet())
    }

    @Test fun privacyVersionCheckAsksAgainForANewerPolicy() {
        val policy = PolicyViewModel()
        policy.fetchCurrentVersion()
        // Nothing is published yet, so the first fetch fails with code 100404.
        assertEquals(100404, (policy.getCurrentVersion().result() as Result.Failure).code)
        publish("datacenter/api/v1/policies", """{"bizCode":"sight","policyType":"Privacy","policyUrl":"http://127.0.0.1/p1"}""")
        publish("datacenter/api/v1/policies", """{"bizCode":"sight","policyType":"Privacy","policyUrl":"http://127.0.0.1/p2"}""")
        // Agreement is recorded while latestPrivacyVersion is 1. Once latestPrivacyVersion moves
        // to the fetched version, isAgreePrivacy turns false.
        SettingConfig.instance.latestPrivacyVersion = 1L
        agreePrivacy()

        // A new view model is used, so the failure still held by the first one's LiveData cannot
        // be returned by the await.
        val next = PolicyViewModel()
        next.fetchCurrentVersion()
        val current = next.getCurrentVersion().data()
        // The current policy is the later of the two published.
        assertEquals("http://127.0.0.1/p2", current.policyUrl)
        SettingConfig.instance.latestPrivacyVersion = current.version
        assertFalse(isAgreePrivacy())
        // Histories are fetched relative to the current version and hold only the earlier policy.
        next.fetchHistories(current.version)
        // Versions are publishing times: the first one is older.
        assertEquals(listOf("http://127.0.0.1/p1"), next.getHistories().data().map { it.policyUrl })
        assertTrue(next.getHistories().data().single().version < current.version)
    }

    @Test fun warrantyAppealIsCreatedListedAndRevokedOnce() {
        signIn()
        // The same small file is passed as both images, which is why the detail lists two.
        val photo = File(app.cacheDir, "invoice.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val viewModel = RemoteAppealViewModel()
        viewModel.postAppeal(activity, PostAppeal("SN-42", "broken lens", photo, photo))
        assertTrue(viewModel.postAppealLiveData.result() is Result.Success)
        viewModel.fetchAppeals(activity)
        val appeal = viewModel.appealsLiveData.data().list.single()
        // Right after posting, this server reports the appeal as REVIEWED.
        assertEquals("REVIEWED", appeal.appealState)
        viewModel.fetchAppeal(activity, appeal.id)
        assertEquals(2, viewModel.appealDetailLiveData.data().appealImages!!.size)

        viewModel.revokeAppeal(activity, appeal.id)
        assertTrue(viewModel.revokeAppealLiveData.result() is Result.Success)
        // The old list is cleared so the await below waits for the fresh fetch instead of
        // returning the pre-revoke value at once.
        viewModel.appealsLiveData.value = null
        viewModel.fetchAppeals(activity)
        assertEquals("REVOKE", viewModel.appealsLiveData.data().list.single().appealState)
        // A second revoke is refused: the failure goes to the shared error handler, not to the screen.
        viewModel.revokeAppeal(activity, appeal.id)
        // obtainViewModel gives the activity's shared view model; its refreshResult carries code
        // 100400 for the refused revoke.
        assertEquals(100400, activity.obtainViewModel().refreshResult.await().peekContent().errorCode)
    }
}
