/*
 * Opens the appeal request form for device SN-3 through
 * AppealRequestDetailFragment.openPictureReview, starting from the setting page, and checks how
 * the form gates submission. The device's alias loads from its serial, and choosing a reason
 * without pictures leaves submit disabled. The appeal-information link leads to AppealTipFragment.
 * Each step is checked through host.shown, which is reread after every action because each
 * navigation changes the primary navigation fragment.
 */
package com.hikvision.b_sight_setting

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.ServerCalls
import app.network.ApiClient
import com.hikvision.b_sight_setting.binding.FragmentAppealRequestDetailBinding
import com.hikvision.b_sight_setting.ui.appeal.AppealRequestDetailFragment
import com.hikvision.hikmicrosight.SightApp
import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.device.api.RemoteWarrantyDeviceRepository
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteUploadDevice
import hik.common.sight.businesscommon.utils.agreePrivacy
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The warranty appeal's request form, opened for a device of the account by the navigation its screens use. */
@RunWith(RobolectricTestRunner::class)
class AppealRequestScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        prepareSettings(app)
    }

    @After fun stop() = ServerCalls.stop()

    /**
     * Shortened form of SightApp.idleUntil, used for every wait on asynchronous data in this
     * class.
     */
    private fun idleUntil(done: () -> Boolean) = SightApp.idleUntil(done)

    /**
     * Clicks, then drains the main looper, so the asserts that follow see the resulting navigation
     * or dialog.
     */
    private fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The NavHostFragment's primary navigation fragment is the destination on screen. The !! makes
     * the test fail at once if there is none.
     */
    private val NavHostFragment.shown: Fragment get() = childFragmentManager.primaryNavigationFragment!!

    @Test fun theFormShowsTheDeviceAndTakesAReasonButNoSubmitWithoutPictures() {
        signInThroughLogin(app)
        runBlocking {
            RemoteWarrantyDeviceRepository(ApiClient.getCampusDeviceApi())
                .uploadDevices(listOf(RemoteUploadDevice("Scope", "Hunt scope", "SN-3", "TQ50"))).last()
        }

        val activity = SightApp.start()
        SightApp.navigate(activity, "settingGraph://settingFragment")
        // The nav host sits in the activity's content container. It is looked up once, and its
        // current page is read again after each step.
        val host = activity.supportFragmentManager.findFragmentById(com.dalsabex.thermallib.R.id.content) as NavHostFragment
        // openPictureReview is given the visible setting page's view and the serial. Navigation
        // then goes from that page to the form.
        AppealRequestDetailFragment.openPictureReview(host.shown.requireView(), "SN-3")
        // Lets the navigation finish before checking the destination.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.shown is AppealRequestDetailFragment)

        // The device is fetched by its serial: its alias shows; the submit waits for a reason and two pictures.
        val form = androidx.databinding.DataBindingUtil.getBinding<FragmentAppealRequestDetailBinding>(host.shown.requireView())!!
        idleUntil { form.nameView.text.toString() == "Hunt scope" }
        assertFalse(form.submitButton.isEnabled)

        // The reason sheet: the second reason is taken into the form.
        click(form.thirdFrame)
        // The reason sheet is the latest dialog, and its choices are rows of image_list_recycler.
        val reasons = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.image_list_recycler)
        // The rows have no holders until measured and laid out, so the list is given a fixed 1080
        // by 2000 pixel size first.
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        reasons.layout(0, 0, 1080, 2000)
        // Position 1 is the second reason. The form's labelTwo is then expected to show
        // secondReasonOption.
        click(reasons.findViewHolderForAdapterPosition(1)!!.itemView)
        idleUntil { form.labelTwo.text.toString() == app.getString(R.string.secondReasonOption) }
        // Still disabled, because a reason alone without the two pictures does not enable submit.
        assertFalse(form.submitButton.isEnabled)

        // The appeal-information link opens the appeal tip page.
        click(form.labelOne)
        // Checked directly after click, because click has already idled the looper through the
        // navigation.
        assertTrue(host.shown is com.hikvision.b_sight_setting.ui.appeal.AppealTipFragment)
    }
}
