/*
 * Checks the settings screens the way a user reaches them in the whole app. SightApp starts the
 * shell, then a deep link or a bottom bar button opens the me tab, and clicks on bound rows move
 * through the navigation graph. The helpers find the shown fragment, its data binding and its
 * alert dialogs, and idle the main looper after every click so navigation and dialog transactions
 * settle before each check. Server behaviour is checked with ServerCalls and plain OkHttp requests
 * to ServerSetting.url. setUp prepares settings before each test, and stop resets the SDK flag,
 * logs the cloud account out and stops the server, so no state carries into the next test.
 */
package com.hikvision.b_sight_setting

import com.hikvision.hikmicrosight.SightApp
import app.network.ServerSetting
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.ServerCalls
import app.api.SfSdk
import com.hikvision.b_sight_setting.binding.FragmentAboutBinding
import com.hikvision.b_sight_setting.binding.MainPageBinding
import com.hikvision.b_sight_setting.binding.SettingsListBinding
import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.utils.agreePrivacy
import hik.common.sight.businesscommon.utils.isAgreePrivacy
import hik.common.sight.uicommon.widget.CommonAlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The settings screens, each opened from the me tab (settingGraph://settingFragment) the way its rows navigate. */
@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {
    /**
     * The Robolectric application, given to prepareSettings and used to read string resources and
     * bundled assets.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        prepareSettings(app)
    }

    @After fun stop() {
        // Reflection clears SfSdk's private isInitialized flag, which some tests set to true, so
        // every test starts with it false.
        SfSdk::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, false)
        // Logs the cloud account out, so a sign-in from one test does not carry into the next.
        hik.common.sight.businesscommon.callback.WildCoverManager.instance.logout()
        ServerCalls.stop()
    }

    /**
     * A plain OkHttp GET of path on the test server that returns the body text, so the server's
     * own state is read without going through the app.
     */
    private fun serverGet(path: String): String = okhttp3.OkHttpClient().newCall(
        okhttp3.Request.Builder().url(ServerSetting.url + path).build()).execute().use { it.body!!.string() }

    /**
     * Pumps the main looper until done holds, sleeping 5 ms between rounds; after 10 000 ms it
     * fails with "timed out".
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5)
        }
    }

    /** The app started as a user starts it (past the privacy dialog), then the me tab by its deep link, as the bottom bar opens it. */
    private fun openMeTab(): NavHostFragment {
        val activity = com.hikvision.hikmicrosight.SightApp.start()
        com.hikvision.hikmicrosight.SightApp.navigate(activity, "settingGraph://settingFragment")
        // The navigation host sits in the activity's content container, and the deep link must
        // already have put SettingFragment in it.
        val host = activity.supportFragmentManager.findFragmentById(com.dalsabex.thermallib.R.id.content) as NavHostFragment
        assertTrue(host.shown is SettingFragment)
        return host
    }

    /** General settings, as the device list's settings button opens them (GeneralFragment://generalFragment). */
    private fun openGeneral(): NavHostFragment {
        val host = openMeTab()
        // The general settings' deep link, navigated through the same controller on top of the me
        // tab.
        host.navController.navigate(android.net.Uri.parse("GeneralFragment://generalFragment"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.shown is GeneralFragment)
        return host
    }

    private val NavHostFragment.shown: Fragment get() = childFragmentManager.primaryNavigationFragment!!

    /**
     * The data binding of the shown fragment's root view, with the type chosen by the caller; !!
     * fails the test if that view was not inflated through data binding.
     */
    private fun <T : androidx.databinding.ViewDataBinding> NavHostFragment.binding(): T = DataBindingUtil.getBinding(shown.requireView())!!

    private fun lay(list: RecyclerView) {
        // Exact 1080 by 4000 specs give the list a fixed size, so the layout pass creates its
        // visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
    }

    /** Row [position] of [list] as its adapter draws it. */
    private fun row(list: RecyclerView, position: Int): View {
        // Creates and binds a fresh view holder instead of looking one up, so a row is available
        // even when the list was never laid out. The unchecked cast lets bindViewHolder take the
        // adapter's holder type.
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
    }

    private fun click(view: View) {
        // Idling after the click runs the navigation or dialog transaction it posted before the
        // caller checks the result.
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The CommonAlertDialog the shown screen opened: a tap on its right (confirm) button. */
    private fun NavHostFragment.confirmDialog() {
        // single() needs exactly one CommonAlertDialog among the shown screen's child fragments;
        // its btnAlertSecondary is the confirm button.
        val dialog = shown.childFragmentManager.fragments.filterIsInstance<CommonAlertDialog>().single()
        click(dialog.requireView().findViewById<Button>(hik.common.sight.uicommon.R.id.btnAlertSecondary)!!)
    }

    /** The Settings tab: its header signs in and then opens the account page; its rows open their pages; General logs out. */
    @Test fun theSettingsTabSignsInOpensTheAccountAndItsEntries() {
        // Marks SfSdk as initialised for this test; stop clears the flag again.
        SfSdk::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, true)
        val activity = SightApp.start()
        SightApp.signIn(activity) // the header's login screen
        // toSetting is the bottom bar's settings button.
        activity.findViewById<View>(com.hikvision.hikmicrosightGoogle.R.id.toSetting).performClick()
        SightApp.idleUntil { SightApp.currentFragment(activity) is SettingFragment }
        val host = activity.supportFragmentManager.findFragmentById(com.dalsabex.thermallib.R.id.content) as NavHostFragment
        fun page() = host.binding<MainPageBinding>()
        // After sign-in the header's title shows the signed-in account's address.
        assertEquals("ann@example.org", page().titleView.text.toString())
        // Downloads, Appeals, Feedback, then General.
        for ((row, screen) in listOf(R.id.contact_us_layout to com.hikvision.microstudy.download.DownloadListFragment::class.java,
                R.id.footer_item_layout to com.hikvision.b_sight_setting.ui.appeal.AppealListFragment::class.java,
                R.id.pda_switch to FeedbackFragment::class.java, R.id.setting_extra_layout to GeneralFragment::class.java)) {
            // Before each row the setting screen must be back and have a view, because navigateUp
            // from the previous screen settles asynchronously.
            SightApp.idleUntil { host.shown is SettingFragment && host.shown.view != null }
            assertTrue(activity.findViewById<View>(row).isShown)
            click(activity.findViewById(row))
            SightApp.idleUntil { screen.isInstance(host.shown) && host.shown.view != null }
            // General is not left, because its log-out button is used next.
            if (screen != GeneralFragment::class.java) host.navController.navigateUp()
        }
        // General's log-out: the account and the cloud uid are gone, the header asks to log in again.
        click(host.binding<SettingsListBinding>().actionButton)
        SightApp.idleUntil { host.shown is SettingFragment && host.shown.view != null }
        assertFalse(hik.common.sight.businesscommon.SettingConfig.instance.isLogin())
        // The cloud uid is cleared asynchronously, so it is polled rather than checked at once.
        SightApp.idleUntil { !hik.common.sight.businesscommon.utils.isValidWildCoverUid() }
        assertTrue(page().subtitleView.isShown)
    }

    /** Signed in, the header opens the account page, which shows the account's name and email. */
    @Test fun theSignedInHeaderOpensTheAccountPage() {
        SfSdk::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, true)
        val activity = SightApp.start()
        SightApp.signIn(activity)
        activity.findViewById<View>(com.hikvision.hikmicrosightGoogle.R.id.toSetting).performClick()
        SightApp.idleUntil { SightApp.currentFragment(activity) is SettingFragment }
        val host = activity.supportFragmentManager.findFragmentById(com.dalsabex.thermallib.R.id.content) as NavHostFragment
        // rootLayout is the header; when signed in, its click opens the web account page.
        click(host.binding<MainPageBinding>().rootLayout)
        SightApp.idleUntil { host.shown is com.hikvision.b_sight_home.login_regist.H5UserInfoFragment && host.shown.view != null }
        // The page the web view loaded, with the cookie the app set for it, as the web view asks for it.
        val url = shadowOf(host.shown.requireView().findViewById<WebView>(com.hikvision.b_sight_home.R.id.bridgeWebView)).lastLoadedUrl
        // The shadow web view loads nothing itself, so the page is fetched again with OkHttp and
        // sent with the cookie the app stored for that URL.
        val page = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url)
            .header("Cookie", android.webkit.CookieManager.getInstance().getCookie(url)).build()).execute().use { it.body!!.string() }
        // The page text doubles as the failure message, so a failing run shows what the server
        // returned.
        assertTrue(page, page.contains("Name: ann@example.org") && page.contains("Email: ann@example.org"))
    }

    @Test fun generalSettingsClearTheCacheAndRevokeThePrivacyConsent() {
        val host = openGeneral()
        val general = host.binding<SettingsListBinding>()

        // Clear cache: the confirm dialog, then the cache folder is emptied.
        val cached = File(ScopedStorageManager.instance.externalCacheDir, "thumb.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
        // Set to true first, so its return to false shows that the clear has run.
        GlobalState.hasCameraList = true
        click(general.rowOne)
        host.confirmDialog()
        idleUntil { !GlobalState.hasCameraList }
        assertFalse(cached.exists())

        // Revoke the privacy consent: shown while agreed, its dialog's confirm withdraws the consent.
        assertEquals(View.VISIBLE, general.rowEight.visibility)
        click(general.rowEight)
        // The consent still holds after the row's click: only the dialog's confirm withdraws it.
        assertTrue(isAgreePrivacy())
        host.confirmDialog()
        assertFalse(isAgreePrivacy())
    }

    @Test fun aboutShowsTheVersionAndOpensTheOpenSourceLicences() {
        // A fixed version name that the About screen must show exactly as given.
        GlobalState.setAppVersionName("V2.2.1(build230615)")
        val host = openMeTab()
        // avatarFrame is the me tab's row that opens About.
        click(host.binding<MainPageBinding>().avatarFrame)
        assertTrue(host.shown is AboutFragment)
        val about = host.binding<FragmentAboutBinding>()
        assertEquals("V2.2.1(build230615)", about.textCount.text.toString())

        // layoutFirst is About's open-source licences row.
        click(about.layoutFirst)
        assertTrue(host.shown is OpenSourceFragment)
        val licences = DataBindingUtil.getBinding<com.hikvision.b_sight_setting.binding.FragmentOpenSourceBinding>(host.shown.requireView())!!
        // The licences screen's text starts with the first line of the bundled
        // OpenSourceLicense.txt asset.
        assertTrue(licences.title.text.startsWith(app.assets.open("OpenSourceLicense.txt").bufferedReader().readLine()))
    }

    @Test fun generalPrivacyListOpensThePersonalInformationPage() {
        val host = openGeneral()
        // rowThree opens the privacy list, and its secondPanel opens the personal information
        // page.
        click(host.binding<SettingsListBinding>().rowThree)
        assertTrue(host.shown is PrivacyListFragment)
        click(host.binding<com.hikvision.b_sight_setting.binding.FragmentPrivacyListBinding>().secondPanel)
        assertTrue(host.shown is PersonalInformationFragment)
        val page = host.shown.requireView().findViewById<WebView>(R.id.contentWeb)
        assertEquals("file:///android_asset/personalInfomationCollectionEn.html", shadowOf(page).lastLoadedUrl) // the cloud build's page
    }

    @Test fun generalHelpOpensTheUserManualInPdfJs() {
        val host = openGeneral()
        // rowSeven is the help row, which opens the user manual.
        click(host.binding<SettingsListBinding>().rowSeven)
        assertTrue(host.shown is UserManualFragment)
        val page = host.shown.requireView().findViewById<WebView>(hik.common.sight.uicommon.R.id.webContent)
        // The manual opens in the bundled pdf.js viewer, with the file passed as its file query
        // parameter.
        assertTrue(shadowOf(page).lastLoadedUrl.startsWith("file:///android_asset/pdfjs/web/viewer.html?file="))
        // the app ships pdf.js's viewer and the user manual (the Chinese build's one can't ship: README)
        val assets = host.shown.requireContext().assets
        assertTrue(assets.open("pdfjs/web/viewer.html").reader().readText().contains("viewer.js"))
        // At least one asset ending in .PDF must start with the %PDF header.
        assertTrue(assets.list("")!!.any { it.endsWith(".PDF") && assets.open(it).reader().readText().startsWith("%PDF") })
    }

    @Test fun privacyPolicyShowsTheServersCurrentVersionAndOpensAHistoryVersion() {
        val host = openMeTab()
        // Two policy versions are posted in turn; the later one, v2, becomes the current page and
        // v1 goes to the history.
        for (v in 1..2) ServerCalls.post("datacenter/api/v1/policies",
            """{"bizCode":"sight","policyType":"Privacy","policyUrl":"https://policies.example/privacy-v$v.html"}""".toByteArray())
        // The wild-cover build reads the policy and its versions from the server (this build shows the bundled text).
        GlobalState.setWildCoverVersion(true)
        click(host.binding<MainPageBinding>().avatarFrame)
        // layoutSecond on the About screen opens the privacy policy.
        click(host.shown.requireView().findViewById<View>(R.id.layoutSecond)!!)
        assertTrue(host.shown is com.hikvision.b_sight_setting.ui.privacy.PrivacyAndHistoryFragment)
        val root = host.shown.requireView()
        val page = root.findViewById<WebView>(R.id.webId)
        // The current version loads only once the server answers, so its URL is polled.
        idleUntil { shadowOf(page).lastLoadedUrl == "https://policies.example/privacy-v2.html" }
        // The history button appears once the older versions arrived; it lists version 1.
        val history = root.findViewById<TextView>(R.id.titleLabelId)
        idleUntil { history.visibility == View.VISIBLE }
        click(history)
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.listId)
        lay(list)
        // The list has one row because the current version is left out of the history.
        assertEquals(1, list.adapter!!.itemCount)
        // The row shows the version's date (the server's versions are their publishing times).
        val today = java.text.SimpleDateFormat("MMM dd, yyyy", java.util.Locale.ENGLISH).format(java.util.Date())
        assertEquals(today, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.label).text.toString())
        click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(host.shown is PrivacyFragment)
        val version = host.shown.requireView().findViewById<WebView>(hik.common.sight.uicommon.R.id.webContent)
        assertEquals("https://policies.example/privacy-v1.html", shadowOf(version).lastLoadedUrl)
    }

    @Test fun systemPermissionsAreListedAndASceneSwitchIsKept() {
        // The camera is granted before the screen opens, so its row reads as granted.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val host = openGeneral()
        // rowFive opens the system permission list.
        click(host.binding<SettingsListBinding>().rowFive)
        val rights = host.shown.requireView().findViewById<RecyclerView>(R.id.systemList)
        // Location, storage, camera, microphone: the camera row says it is granted.
        val camera = row(rights, 2)
        assertEquals(app.getString(R.string.systemPermissionGranted), camera.findViewById<TextView>(R.id.labelText).text.toString())
        click(camera)
        assertTrue(host.shown is com.hikvision.b_sight_setting.ui.privacy.PermissionDetailFragment)

        // A scene of the camera permission: its switch in the sheet is stored for that scene.
        val scenes = host.shown.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Scene 0 of the camera permission, the scene behind the first row of the detail list.
        val scene = hik.common.sight.businesscommon.permission.ScenePermission(0, android.Manifest.permission.CAMERA)
        // Read before the toggle, so the check holds whichever way the stored switch starts.
        val before = hik.common.sight.businesscommon.utils.isGrantScenePermission(scene)
        click(row(scenes, 0))
        click(ShadowDialog.getLatestDialog().findViewById<View>(R.id.toggle)!!)
        assertEquals(!before, hik.common.sight.businesscommon.utils.isGrantScenePermission(scene))
    }

    @Test fun feedbackFormSendsAFilledMessageAndShowsTheRefusalOfAnEmptyOne() {
        hik.common.sight.businesscommon.utils.agreeExtendPrivacy()
        val activity = com.hikvision.hikmicrosight.SightApp.start()
        GlobalState.setWildCoverVersion(false) // the build without the cloud parts: its feedback row is the web form
        com.hikvision.hikmicrosight.SightApp.navigate(activity, "settingGraph://settingFragment")
        val host = activity.supportFragmentManager.findFragmentById(com.dalsabex.thermallib.R.id.content) as NavHostFragment
        click(host.binding<MainPageBinding>().emptyPanel)
        assertTrue(host.shown is FeedbackCnFragment)
        val web = host.shown.requireView().findViewById<WebView>(hik.common.sight.uicommon.R.id.webContent)
        val url = shadowOf(web).lastLoadedUrl
        // The feedback row loads the server's contact page with the anchor dw2.
        assertEquals(ServerSetting.url + "app/contact#dw2", url)
        // The page posts its form to the server; the alert of the answer page comes to the screen.
        fun submit(content: String): String {
            // Posts the form as the page would, URL-encoded with a fixed name and phone; content
            // must already be encoded, with + standing for a space.
            val answer = ServerCalls.post("app/contact", "content=$content&name=Ann&phone=5550100".toByteArray(), "application/x-www-form-urlencoded")
            // Takes the text inside the answer page's alert('...') script.
            val message = Regex("alert\\('(.*)'\\)").find(answer)!!.groupValues[1]
            // Hands that text to the web view's chrome client as the page's alert would; the app
            // shows it in a CommonAlertDialog.
            shadowOf(web).webChromeClient!!.onJsAlert(web, url, message, null)
            shadowOf(Looper.getMainLooper()).idle()
            // last() takes the newest dialog, since the first submit's dialog may still be among
            // the fragments.
            val dialog = host.shown.childFragmentManager.fragments.filterIsInstance<CommonAlertDialog>().last()
            assertEquals(message, dialog.requireView().findViewById<TextView>(hik.common.sight.uicommon.R.id.tvAlertContent).text.toString())
            click(dialog.requireView().findViewById<Button>(hik.common.sight.uicommon.R.id.btnAlertSecondary)!!)
            return message
        }
        // An empty content is refused and nothing is stored, so the server's message list stays an
        // empty JSON array.
        assertEquals("请填写反馈内容", submit(""))
        assertEquals("[]", serverGet("app/contact/messages"))
        // A filled content is accepted, and the server stores it with + decoded back to spaces.
        assertEquals("提交成功！", submit("The+zoom+sticks"))
        assertTrue(serverGet("app/contact/messages").contains("The zoom sticks"))
        // After a sent message the next page hands the form's name and phone to the app.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("javascript:window.userInfo.getUserInfo("))
    }

    @Test fun forumTabShowsTheForumPageAndDialsItsPhoneLinks() {
        val activity = com.hikvision.hikmicrosight.SightApp.start()
        com.hikvision.hikmicrosight.SightApp.navigate(activity, "forumGraph://forumFragment")
        val forum = com.hikvision.hikmicrosight.SightApp.currentFragment(activity)
        assertTrue(forum is ForumFragment)
        val web = forum!!.requireView().findViewById<WebView>(hik.common.sight.uicommon.R.id.webContent)
        // The forum tab loads the server's outdoor forum page.
        assertEquals(ServerSetting.url + "en/outdoor/", shadowOf(web).lastLoadedUrl) // the cloud build's forum
        // The server's forum page, with what was published on it.
        ServerCalls.post("app", """{"title":"Spring meet","text":"Saturday at the lake"}""".toByteArray())
        assertTrue(serverGet("en/outdoor/").contains("<h3>Spring meet</h3><p>Saturday at the lake</p>"))
        // The client handles tel: links itself, returning true, and starts a dial intent whose
        // number has its dashes removed.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "tel:555-0100"))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:5550100", dial.dataString)
    }

    /** The forum tab opened again (its page kept from the first visit): back at the start of its history leaves the app. */
    @Test fun forumTabOpenedAgainLeavesTheAppOnBack() {
        val activity = SightApp.start()
        // toForum is the bottom bar's forum button.
        click(activity.findViewById(com.hikvision.hikmicrosightGoogle.R.id.toForum))
        SightApp.idleUntil { (SightApp.currentFragment(activity) as? ForumFragment)?.view != null }
        // The first forum fragment is kept so the second visit can be shown to bring a new
        // instance.
        val first = SightApp.currentFragment(activity)
        click(activity.findViewById(com.hikvision.hikmicrosightGoogle.R.id.toSetting))
        SightApp.idleUntil { (SightApp.currentFragment(activity) as? SettingFragment)?.view != null }
        click(activity.findViewById(com.hikvision.hikmicrosightGoogle.R.id.toForum))
        // Waits for a forum fragment that is a new instance with its view inflated.
        SightApp.idleUntil { SightApp.currentFragment(activity).let { it is ForumFragment && it !== first && it.view != null } }
        // Back on the reopened forum screen finishes the activity rather than returning to the
        // settings tab.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
