/*
 * Checks the appeal list reached by deep link and an appeal's detail opened from it, using appeals
 * filed through RemoteAppealViewModel. fileAndOpenDetail is the shared path: post an appeal for
 * SN-42 and wait for Success, open the list, wait for its single row, lay the list out, tap the
 * row and return the detail's binding. Each test then waits for the reason label to bind before
 * reading other fields. The second test registers the product first, so the detail can also show
 * the device's alias and warranty end.
 */
package com.hikvision.b_sight_setting

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import app.api.ServerCalls
import app.network.ApiClient
import com.hikvision.b_sight_setting.binding.FragmentAppealBinding
import com.hikvision.b_sight_setting.binding.PageSettingBinding
import com.hikvision.b_sight_setting.ui.appeal.AppealDetailFragment
import com.hikvision.b_sight_setting.ui.appeal.AppealListFragment
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.device.api.RemoteWarrantyDeviceRepository
import hik.common.sight.businesscommon.networkmodule.appeal.data.PostAppeal
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.Product
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.UpCloudRequest
import hik.common.sight.businesscommon.utils.agreePrivacy
import hik.common.sight.businesscommon.viewmodel.RemoteAppealViewModel
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.time.Duration

/** The warranty appeals: the list reached by its deep link, and an appeal's detail opened from it. */
@RunWith(RobolectricTestRunner::class)
class AppealScreensTest {
    /**
     * The application context, used for the cache directory and for the string resources that
     * build the expected texts.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        prepareSettings(app)
    }

    @After fun stop() = ServerCalls.stop()

    private fun idleUntil(done: () -> Boolean) = SightApp.idleUntil(done)

    /** Files an appeal for SN-42, opens the list by the deep link the warranty and cloud-sync screens use, taps its row. */
    private fun fileAndOpenDetail(activity: MainActivity): PageSettingBinding {
        // One small cache file is passed as both pictures of the appeal.
        val photo = File(app.cacheDir, "invoice.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val posting = RemoteAppealViewModel()
        posting.postAppeal(activity, PostAppeal("SN-42", "broken lens", photo, photo))
        // The list is opened only after the post succeeds, so its first fetch already includes
        // this appeal.
        idleUntil { posting.postAppealLiveData.value?.peekContent() is hik.common.sight.businesscommon.retrofit.Result.Success }

        SightApp.navigate(activity, "settingGraph://appealFragment")
        assertTrue(SightApp.currentFragment(activity) is AppealListFragment)
        val list = DataBindingUtil.getBinding<FragmentAppealBinding>(SightApp.currentFragment(activity)!!.requireView())!!.recyclerList
        // Exactly one row is expected, namely the appeal just filed.
        idleUntil { list.adapter?.itemCount == 1 }
        // The list has no holders until measured and laid out; a fixed 1080 by 2000 pixels leaves
        // room for row 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)

        // A tap opens its detail, which fetches the appeal and binds it.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = SightApp.currentFragment(activity)
        assertTrue(detail is AppealDetailFragment)
        return DataBindingUtil.getBinding<PageSettingBinding>(detail!!.requireView())!!
    }

    /**
     * An appeal that was just filed is still under review. So the detail shows the serial and the
     * revoke button, and hides the reapply button.
     */
    @Test fun anAppealTheServerHoldsIsListedAndItsDetailOpens() {
        signInThroughLogin(app)
        val binding = fileAndOpenDetail(SightApp.start())
        idleUntil { binding.labelFirst.text.toString() == "broken lens" }
        // The expected text is the serialNumber string followed by ":SN-42", with no space after
        // the colon.
        assertEquals(app.getString(R.string.serialNumber) + ":SN-42", binding.messageText.text.toString())
        // An appeal under review can be revoked, not applied for again.
        assertEquals(View.VISIBLE, binding.repeal.visibility)
        assertEquals(View.GONE, binding.reapply.visibility)
    }

    /**
     * Without a registered product the detail has no alias or warranty end to show, so one is
     * registered before the appeal is filed.
     */
    @Test fun anAppealsDetailShowsTheRegisteredDevicesNameAndWarrantyEnd() {
        signInThroughLogin(app)
        val activity = SightApp.start()
        val invoice = File(app.cacheDir, "bill.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Registers SN-42 with the alias "Ridge scope" and an invoice picture. last() waits for
        // the final result, so the registration exists before the appeal is filed.
        runBlocking { RemoteWarrantyDeviceRepository(ApiClient.getCampusDeviceApi()).registerProduct(Product(invoice, UpCloudRequest(alias = "Ridge scope", serialNumber = "SN-42"))).last() }
        val binding = fileAndOpenDetail(activity)
        // Waiting for the reason shows the detail has bound the fetched appeal before the footer
        // and value are read.
        idleUntil { binding.labelFirst.text.toString() == "broken lens" }
        assertEquals("Ridge scope", binding.footerText.text.toString())
        // A registration sets the warranty's end a year on.
        val end = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000))
        assertEquals(end, binding.valueText.text.toString())
    }
}
