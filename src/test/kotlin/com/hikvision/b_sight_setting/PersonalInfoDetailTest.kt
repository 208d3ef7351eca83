/*
 * Follows the personal-information link on the bundled privacy page to PersonalInfoFragment, then
 * opens the account row. It checks that PersonalInfoDetailFragment shows the account title and the
 * stored email masked. It also checks that a plain item shows its usage text in place of a scene
 * list. The link is triggered by calling the WebView client's shouldOverrideUrlLoading with the
 * asset URL directly, so no page has to load in the test's WebView.
 */
package com.hikvision.b_sight_setting

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.api.ServerCalls
import com.hikvision.b_sight_setting.ui.privacy.PersonalInfoDetailFragment
import com.hikvision.b_sight_setting.ui.privacy.PersonalInfoFragment
import com.hikvision.hikmicrosight.SightApp
import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import hik.common.sight.businesscommon.utils.agreePrivacy
import hik.common.sight.uicommon.binding.TitleBarBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The personal-information list, opened from the bundled privacy policy's link, and one item's detail page. */
@RunWith(RobolectricTestRunner::class)
class PersonalInfoDetailTest {
    /**
     * The application context, passed to prepareSettings, signInThroughLogin and SafeStorageUtil,
     * and used to resolve the expected title string.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        prepareSettings(app)
    }

    @After fun stop() = ServerCalls.stop()

    /**
     * The masked value checked below is derived from the email stored through SafeStorageUtil
     * before the app starts.
     */
    @Test fun theAccountItemShowsTheSignedInEmailMasked() {
        signInThroughLogin(app)
        // The stored email is what the detail masks. With a three-character local part, the first
        // and last characters stay and the middle one becomes an asterisk.
        SafeStorageUtil.INSTANCE.setAccountEncrypted(app, "ann@example.org", "s3cret") // as the login screen keeps it

        val activity = SightApp.start()
        GlobalState.logEnabled = false // the build without the cloud parts bundles the policy page with its personal-information link
        SightApp.navigate(activity, "settingGraph://privacyAndHistoryFragment")
        val web = SightApp.currentFragment(activity)!!.requireView().findViewById<WebView>(R.id.webId)
        // Hands the link URL straight to the page's WebViewClient, which is how the app catches
        // the personal-information link and navigates.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "file:///android_asset/personalListClick")
        // Runs the navigation that the client posted, so the list fragment is current.
        shadowOf(Looper.getMainLooper()).idle()
        val list = SightApp.currentFragment(activity)
        assertTrue(list is PersonalInfoFragment)

        list!!.requireView().findViewById<View>(R.id.startContainer).performClick() // the account (email) row
        shadowOf(Looper.getMainLooper()).idle()
        val detail = SightApp.currentFragment(activity)
        assertTrue(detail is PersonalInfoDetailFragment)
        val page = detail!!.requireView()
        // The title bar is an included layout with its own binding, reached through its
        // list_title_bar root view.
        val header = DataBindingUtil.getBinding<TitleBarBinding>(page.findViewById(R.id.list_title_bar))!!
        assertEquals(app.getString(R.string.accountItem), header.title.text.toString())
        // Masked form of the stored email, as traced at the store call.
        assertEquals("a*n@example.org", page.findViewById<TextView>(R.id.list_title_text).text.toString())
        // A plain item: its usage text shows instead of the scene list.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.list_empty_text).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.list_recycler).visibility)
    }
}
