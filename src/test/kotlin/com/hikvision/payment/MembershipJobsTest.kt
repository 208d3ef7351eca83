/*
 * Exercises the membership payment screens under Robolectric against a local server reached
 * through ServerCalls, which start() launches and seeds before each test and stop() ends after it.
 * Most tests go through openScreen, which signs an account in, caches the catalogue and currencies
 * the way the shell would, marks the network validated and hosts the payment navigation graph in a
 * bare activity held in phone. Both await and idleUntil drain the main looper in 5 ms steps for up
 * to ten seconds of real time, so background replies from the server get processed on the main
 * thread. phone is set only by openScreen, so a test must call openScreen before it touches phone.
 */
package com.hikvision.payment

import app.security.AndroidKeyStoreProvider
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.SfSdk
import com.hikvision.hikmicrosight.SightApp
import hik.common.sight.businesscommon.callback.WildCoverManager
import com.hikvision.payment.adapter.MembershipAdapter
import com.hikvision.payment.fragment.MembershipFragment
import com.hikvision.payment.fragment.PaymentResultFragment
import java.time.Duration
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SightState
import java.lang.ref.WeakReference
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.api.ServerCalls
import app.crypto.RsaCipher
import com.dalsabex.library.AppContextHolder
import com.dalsabex.library.image.SpUtils
import hik.common.sight.businesscommon.ktx.appViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hikvision.payment.bean.OrderStatus
import com.hikvision.payment.dialog.DeviceDialog
import com.hikvision.payment.fragment.MembershipViewModel
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The plan screen's view model against the replacement server: the catalogue it lists, an order it places. */
@RunWith(RobolectricTestRunner::class)
class MembershipJobsTest {
    /**
     * The one application context shared by the server setup, the preference caches and the system
     * services in every test.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /** The activity openScreen hosts the screen in. */
    private lateinit var phone: ActivityController<AppCompatActivity>

    @Before fun start() {
        // The server must be running before the product posts below and before any sign-in.
        ServerCalls.start()
        AppContextHolder.init(app) // what the app's start-up initializer does
        SettingConfig.instance.initialize(app)
        // Five codes are seeded, but the listing test expects only com.hk.m.basic and
        // com.hk.m.premier on the plan list, so the other three are ones the screen must leave
        // out.
        for (code in listOf("com.hk.m.basic", "com.hk.y.basic", "com.hk.m.premier", "com.hk.pic.50", "com.hk.video.10")) {
            // Every product gets the same fields. productDesc is itself a JSON string, so it ends
            // up escaped inside the outer JSON. Price id 1 is 4.99 in usd and id 2 is 4.59 in eur,
            // which the listing test later sees as €4.59 with EUR selected.
            val product = mapOf("productName" to code, "productCode" to code, "enable" to true, "equity" to "", "discount" to "1",
                "productDesc" to "{\"photoNum\":\"100\",\"cloudStorage\":7,\"sharingGroup\":1,\"number\":5}",
                "prices" to listOf(mapOf("id" to "1", "currency" to "usd", "price" to "4.99", "secondPrice" to "5.99", "enable" to true),
                    mapOf("id" to "2", "currency" to "eur", "price" to "4.59", "secondPrice" to "5.59", "enable" to true)))
            // The server's answer to each registration is ignored.
            ServerCalls.post("sight/api/v1/payment/products", Gson().toJson(product).toByteArray())
        }
    }

    /**
     * Stopping the server after each test means the next test's start() seeds a fresh catalogue.
     */
    @After fun stop() = ServerCalls.stop()

    /** The last non-loading result the call posts. */
    private fun <T> await(data: LiveData<Event<Result<T>>>, call: () -> Unit): Result<T> {
        // The call runs before the first poll. Callers pass a newly built view model, so the
        // LiveData holds only what this call posts.
        call()
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Idling runs main-thread work, where posted LiveData values land. The sleep gives the
            // server's threads time to answer.
            shadowOf(Looper.getMainLooper()).idle()
            val result = data.value?.peekContent()
            // Loading values are skipped, so a call that posts Loading and then Success returns
            // the Success.
            if (result != null && result !is Result.Loading) return result
            Thread.sleep(5)
        }
        // Reached when ten seconds pass with nothing posted, or with only Loading posted.
        throw AssertionError("no result")
    }

    private fun signIn() {
        AndroidKeyStoreProvider.install()
        // The password travels encrypted with RsaCipher's default key, and the same body is used
        // for both registration and log-in.
        val account = Gson().toJson(mapOf("account" to "ann@example.org", "password" to RsaCipher.encryptWithDefaultKey("pw-1")))
        // The registration reply is ignored; it is the log-in below that has to succeed.
        ServerCalls.post("sight/api/v1/user/end-user/registration", account.toByteArray())
        // The log-in reply must carry accessToken, or the next line fails. refreshToken may be
        // absent, which is why it is read with a safe call.
        val token = Gson().fromJson(ServerCalls.post("sight/api/v1/users/log-in", account.toByteArray()), JsonObject::class.java)
        // Both tokens are stored encrypted in the app's storage, where the view models' later
        // calls are expected to find them.
        SafeStorageUtil.INSTANCE.setTokenEncrypted(app, token["accessToken"].asString, token["refreshToken"]?.asString)
    }

    /** Signs in, lets the shell's prefetch run, then opens sight://MembershipPayment/7/false; waits for its data. */
    private fun openScreen(): Pair<NavHostFragment, MembershipFragment> {
        signIn()
        // Gives the shared global state a context before any view model or screen is built.
        GlobalState.contextRef = WeakReference(app)
        // what the shell does at start: it caches the catalogue and currencies before the screen can open
        val prefetch = MembershipViewModel()
        // The cast to Success fails the test if the catalogue prefetch returns an error.
        val products = await(prefetch.productsResult) { prefetch.getProducts() } as Result.Success
        val currencies = await(prefetch.currencyListResult) { prefetch.getCurrencyList() } as Result.Success
        // The catalogue goes in as the list inside the result's data, and the currencies as the
        // whole data, under the keys productsJson and CurrencyList.
        SpUtils.putString("productsJson", Gson().toJson(products.data!!.list))
        SpUtils.putString("CurrencyList", Gson().toJson(currencies.data))
        SightState.isSettingsLoaded = true
        SightState.isLoading = true
        // Giving the active network NET_CAPABILITY_VALIDATED makes the screen see a working
        // connection. theBadNetworkTipClosesAfterARotationInTheBackground later replaces it with
        // empty capabilities.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })

        // Kept in phone so a test can later recreate, pause and resume this same activity.
        phone = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = phone.get()
        val host = NavHostFragment.create(com.hikvision.hikmicrosightGoogle.R.navigation.payment_navigation, bundleOf("devId" to "7", "hd" to "false"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // single() fails unless the graph's start destination is the host's only child and that
        // child is a MembershipFragment.
        val screen = host.childFragmentManager.fragments.single() as MembershipFragment
        idleUntil { screen.viewModel.isDataReady() }
        return host to screen
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Rechecks done after each 5 ms step until it holds or ten seconds of real time have
        // passed.
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        // A last idle runs whatever was posted by the step that made done true. It also runs on a
        // timeout, which does not fail here, so callers rely on their own assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun theMembershipScreenListsPlansAndCurrenciesFromTheServer() {
        val (_, screen) = openScreen()
        val plans = screen.requireView().findViewById<RecyclerView>(R.id.rvMemberships)
        // Of the five seeded codes, only these two, in this order, reach the plan adapter.
        assertEquals(listOf("com.hk.m.basic", "com.hk.m.premier"), (plans.adapter as MembershipAdapter).products.map { it.productCode })
        assertEquals("EUR", screen.requireView().findViewById<TextView>(R.id.payment_currency_name).text.toString())
        // Both seeded currencies appear in upper case, with EUR ahead of USD.
        assertEquals(listOf("EUR", "USD"), screen.viewModel.currencies.map { it.name })
        val card = plans.layoutManager!!.findViewByPosition(0)!!
        // The first card shows the eur price from the seeded product, with the euro sign in front.
        assertEquals("€4.59", card.findViewById<TextView>(R.id.stockView).text.toString())
    }

    /** A first session: privacy agreed, signed in, a camera added; its data-plan page's Upgrade lists the plans, and an order reaches the cashier and stays unpaid. */
    @Test fun anOrderPlacedFromACamerasPlanPageReachesTheCashierAndStaysUnpaid() {
        // Sets SfSdk's private isInitialized to true by reflection. The null target in setBoolean
        // only works because the field is static.
        SfSdk::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, true)
        val activity = SightApp.start()
        SightApp.signIn(activity)
        val cloud = WildCoverManager.instance
        // Blocks until uploadLocation reports back for camera TC-9009, the serial the plan page is
        // later opened with.
        ServerCalls.await<Unit> { f, r -> cloud.uploadLocation(activity, "TC-9009", f) { r(Unit) } }
        activity.appViewModel().requestWildCoverCamera() // the list's pull-down: the account's first camera starts the membership check
        // Both conditions must hold before navigating: the camera list has loaded and the currency
        // list has been cached.
        SightApp.idleUntil { GlobalState.cameraInfoList.isNotEmpty() && SpUtils.getString2("CurrencyList").isNotEmpty() }
        val nav = SightApp.navController(activity)
        nav.navigate(com.hikvision.b_sight_devicemanager.R.id.wildCoverPlan, bundleOf("sn" to "TC-9009")) // the camera row's menu
        SightApp.idleUntil { SightApp.currentFragment(activity)?.view?.findViewById<View>(com.hikvision.b_sight_devicemanager.R.id.second_button) != null }
        SightApp.currentFragment(activity)!!.requireView().findViewById<View>(com.hikvision.b_sight_devicemanager.R.id.second_button).performClick()
        SightApp.idleUntil { (SightApp.currentFragment(activity) as? MembershipFragment)?.viewModel?.isDataReady() == true }
        val view = SightApp.currentFragment(activity)!!.requireView()
        val connectivity = app.getSystemService(ConnectivityManager::class.java) // the phone's network is up
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        // The agreement must be ticked before the pay button is pressed.
        view.findViewById<View>(R.id.ivAgree).performClick()
        Thread.sleep(600) // the buy buttons ignore taps within 500 ms of the screen opening
        view.findViewById<AppCompatButton>(R.id.payButton).performClick()
        SightApp.idleUntil { nav.currentDestination?.id == R.id.paymentFragment }
        // A separate view model checks the order, using the orderId the navigation placed in the
        // payment destination's arguments.
        val viewModel = MembershipViewModel()
        val status = await(viewModel.orderStatusResult) { viewModel.checkOrderStatus(nav.currentBackStackEntry!!.arguments!!.getString("orderId")!!) } as Result.Success
        // Nothing pays the order, so it is still in CREATE_ORDER.
        assertEquals(OrderStatus.CREATE_ORDER, status.data!!.orderStatus)
        // The order belongs to the only camera in the list; single() also fails if the list holds
        // anything other than one camera.
        assertEquals(GlobalState.cameraInfoList.single().devid, status.data!!.did)
        // Clears the shared session and camera list so later tests do not start with this camera.
        WildCoverManager.instance.logout()
        GlobalState.cameraInfoList.clear()
    }

    /** The device list open on a rotation: the screen is rebuilt, and the list restored without its devices closes. */
    @Test fun theDeviceListOpenOnARotationCloses() {
        val (host, screen) = openScreen()
        // Tapping the bottom layout opens the DeviceDialog as a child of the screen.
        screen.requireView().findViewById<View>(R.id.bottom_layout).performClick()
        idleUntil { screen.childFragmentManager.fragments.any { it is DeviceDialog } }

        // The activity is recreated while the dialog is open. The chain of single() calls finds
        // the new host and then its one MembershipFragment.
        val rebuilt = (SightApp.recreate(host.requireActivity()).supportFragmentManager.fragments.single() as NavHostFragment).childFragmentManager.fragments.single() as MembershipFragment
        idleUntil { rebuilt.viewModel.isDataReady() }
        // Once its data is ready, the rebuilt screen holds no DeviceDialog.
        assertEquals(emptyList<DeviceDialog>(), rebuilt.childFragmentManager.fragments.filterIsInstance<DeviceDialog>())
    }

    /** Retry with the network down shows the bad-network tip; the phone is turned and put in the background within its two seconds: nothing crashes, and the tip has closed on return. */
    @Test fun theBadNetworkTipClosesAfterARotationInTheBackground() {
        val (_, screen) = openScreen()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Empty capabilities mean the network is no longer validated, so the retry below meets a
        // dropped network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        screen.requireView().findViewById<View>(R.id.btnRetry).performClick()
        // The wait lasts until the tip's view exists, not just its fragment.
        idleUntil { screen.childFragmentManager.findFragmentByTag("BadNetworkDialog")?.view != null }

        // The activity is recreated while the tip is up and then sent to the background.
        phone.recreate().pause().stop()
        // Advances three seconds of looper time in the background, past the tip's two seconds, so
        // its close runs while the activity is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        phone.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // After the recreation, phone holds the new activity, so the screen is looked up again
        // from there.
        val rebuilt = (phone.get().supportFragmentManager.fragments.single() as NavHostFragment).childFragmentManager.fragments.single()
        assertEquals(null, rebuilt.childFragmentManager.findFragmentByTag("BadNetworkDialog"))
    }

    @Test fun theResultPageNeverReportsAnUnpaidOrderAsPaid() {
        signIn()
        // Only USD is cached as a currency, and this test skips the catalogue prefetch.
        SpUtils.putString("CurrencyList", "[\"USD\"]")
        // Device 7, the same id the result page is given below.
        val viewModel = MembershipViewModel().apply { selectedDeviceId = 7 }
        val order = await(viewModel.createOrderResult) { viewModel.createOrder("com.hk.m.basic") } as Result.Success

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = PaymentResultFragment().apply { arguments = bundleOf("devId" to 7, "orderId" to order.data!!.orderId) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val title = page.requireView().findViewById<TextView>(R.id.titleText)
        val end = System.currentTimeMillis() + 20_000
        // it polls the order (after 3 s, then every second); the server never marks it paid, so it gives up
        while (title.text.isEmpty() && System.currentTimeMillis() < end) {
            // Each round moves the looper one second of simulated time forward. The 20 s limit is
            // in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
        // Once polling stops with the order still unpaid, the title reads the failed-payment
        // string.
        assertEquals(app.getString(R.string.PaymentFailedTitle), title.text.toString())
    }
}
