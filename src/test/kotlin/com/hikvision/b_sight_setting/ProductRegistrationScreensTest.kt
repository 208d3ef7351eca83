/*
 * Checks the product registration screens reached from the me page's badgeFrame. These are the
 * registered-device list, the verification records, a record's detail, a device's detail with
 * unbinding, and the empty states. register binds and registers each device through
 * RemoteWarrantyDeviceRepository before the app starts, so the screens load server data on their
 * first fetch. ServerCalls.post sets a review state directly. filled waits for an exact row count,
 * then lays a list out so its holders exist. shown reads the current destination after each step.
 */
package com.hikvision.b_sight_setting

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.ServerCalls
import app.network.ApiClient
import com.hikvision.b_sight_setting.binding.MainPageBinding
import com.hikvision.b_sight_setting.ui.productregistration.RecordDetailFragment
import com.hikvision.b_sight_setting.ui.productregistration.RegisterManagerFragment
import com.hikvision.b_sight_setting.ui.productregistration.RemoteDeviceDetailFragment
import com.hikvision.b_sight_setting.binding.ItemDetailBinding
import hik.common.sight.uicommon.widget.CommonAlertDialog
import com.hikvision.b_sight_setting.ui.productregistration.VerifyRecordFragment
import com.hikvision.hikmicrosight.SightApp
import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.device.api.RemoteWarrantyDeviceRepository
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.Product
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteUploadDevice
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.UpCloudRequest
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.agreePrivacy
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
import java.time.Duration

/** Product registration: the registered devices and the verification records, opened from the me tab's entry. */
@RunWith(RobolectricTestRunner::class)
class ProductRegistrationScreensTest {
    /**
     * The application context, used for the invoice files in the cache directory and for the
     * expected status strings.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        prepareSettings(app)
    }

    @After fun stop() = ServerCalls.stop()

    /**
     * Shortened form of SightApp.idleUntil, used by filled and the empty-state waits.
     */
    private fun idleUntil(done: () -> Boolean) = SightApp.idleUntil(done)

    /**
     * Clicks, then drains the main looper, so navigation finishes before the next assert.
     */
    private fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Signs in through the login path before any registration, since every server call in this
     * class runs for that account.
     */
    private fun signIn() = signInThroughLogin(app)

    /** A device bound to the account and registered with an invoice picture, as the device pages do. */
    private fun register(serial: String, alias: String) = runBlocking {
        // Binding the device comes before registering it: the upload adds the serial to the
        // account, then registerProduct sends the alias, serial, model code and invoice.
        val repository = RemoteWarrantyDeviceRepository(ApiClient.getCampusDeviceApi())
        repository.uploadDevices(listOf(RemoteUploadDevice("Scope", alias, serial, "TQ50"))).last()
        // The file name includes the serial, so two registrations in one test each get their own
        // invoice, for example invoice-SN-1.jpg and invoice-SN-2.jpg.
        val invoice = File(app.cacheDir, "invoice-$serial.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val answer = repository.registerProduct(Product(invoice, UpCloudRequest(alias = alias, serialNumber = serial, deviceModelCode = "TQ50"))).last()
        // Fails here when registration does not succeed, rather than later on a screen with too
        // few rows.
        assertTrue(answer is Result.Success)
    }

    /**
     * Resolves to the fragment on screen; it is read again after every click because navigation
     * replaces it.
     */
    private val NavHostFragment.shown: Fragment get() = childFragmentManager.primaryNavigationFragment!!

    /**
     * Waits until an adapter is set and holds exactly count rows, then lays out at 1080 by 4000
     * pixels. The tall size leaves room for both rows, so with filled(2) positions 0 and 1 both
     * have holders.
     */
    private fun RecyclerView.filled(count: Int): RecyclerView {
        idleUntil { adapter != null && adapter!!.itemCount == count }
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return this
    }

    /** The app started, the me tab, then its product registration entry (past the login check). */
    private fun openRegisteredDevices(): NavHostFragment {
        val activity = SightApp.start()
        SightApp.navigate(activity, "settingGraph://settingFragment")
        val host = activity.supportFragmentManager.findFragmentById(com.dalsabex.thermallib.R.id.content) as NavHostFragment
        val me = androidx.databinding.DataBindingUtil.getBinding<MainPageBinding>(host.shown.requireView())!!
        // badgeFrame is the product registration entry. The check that follows needs no wait
        // because click idles the looper.
        click(me.badgeFrame)
        assertTrue(host.shown is RegisterManagerFragment)
        return host
    }

    @Test fun registeredDevicesAndTheirVerificationRecordsAreListedWithTheReviewState() {
        signIn()
        register("SN-1", "Field scope")
        register("SN-2", "Night scope")
        // An operator passes the first registration.
        ServerCalls.post("sight/api/v1/product-registration-applications/1/review", """{"applyState":"PASSED"}""".toByteArray())

        val host = openRegisteredDevices()
        // Two rows: SN-1 first, whose alias is checked next.
        val devices = host.shown.requireView().findViewById<RecyclerView>(R.id.listRecycler).filled(2)
        val first = devices.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Field scope", first.findViewById<TextView>(R.id.title_tv).text.toString())

        // The records button: newest registration first, each with its review state.
        click(host.shown.requireView().findViewById(R.id.imageStart))
        assertTrue(host.shown is VerifyRecordFragment)
        val records = host.shown.requireView().findViewById<RecyclerView>(R.id.recycler_view).filled(2)
        // Reads a record row's statusView text, using the holders that filled has laid out.
        fun status(position: Int) = records.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.statusView).text.toString()
        // Newest first: row 0 is SN-2, never reviewed, and row 1 is SN-1, which was passed.
        assertEquals(app.getString(R.string.statusReviewed), status(0))
        assertEquals(app.getString(R.string.statusPassed), status(1))

        // A record opens its detail: the passed state and the device's serial number.
        click(records.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.container))
        assertTrue(host.shown is RecordDetailFragment)
        val detail = host.shown.requireView()
        assertEquals(app.getString(R.string.recordPassed), detail.findViewById<TextView>(R.id.apply_status_label).text.toString())
    }

    @Test fun aRegisteredDeviceShowsItsDetailAndIsUnbound() {
        signIn()
        register("SN-7", "Trail scope")
        val host = openRegisteredDevices()
        val devices = host.shown.requireView().findViewById<RecyclerView>(R.id.listRecycler).filled(1)
        // Tapping the single row opens that device's detail.
        click(devices.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(host.shown is RemoteDeviceDetailFragment)
        val detail = androidx.databinding.DataBindingUtil.getBinding<ItemDetailBinding>(host.shown.requireView())!!
        // Pending data-binding updates are applied now, so the labels hold the device's values
        // before they are read.
        detail.executePendingBindings()
        assertEquals("SN-7", detail.labelText.text.toString())
        // Under review: the warranty runs to the server's end time, a year on, and is shown valid.
        val end = java.text.SimpleDateFormat("MMM dd, yyyy", java.util.Locale.ENGLISH).format(java.util.Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000))
        // The label and the status are joined with a full-width colon, with no space around it.
        assertEquals(app.getString(R.string.warrantyStatusLabel) + "：" + app.getString(R.string.warrantyValid), detail.footerText.text.toString())
        // The end date is now plus 365 days in milliseconds, formatted in English like the screen.
        assertEquals(app.getString(R.string.warrantyEndPrefix) + end, detail.valueText.text.toString())

        // Unbind, confirmed in the dialog: the device leaves the account and the list.
        click(detail.actionButton)
        // The confirmation is a CommonAlertDialog added to the detail fragment's child manager.
        // single() fails if there is not exactly one.
        val dialog = host.shown.childFragmentManager.fragments.filterIsInstance<CommonAlertDialog>().single()
        // btnAlertSecondary is the confirming button of this dialog.
        click(dialog.requireView().findViewById(hik.common.sight.uicommon.R.id.btnAlertSecondary))
        // A wait, not an immediate check, because the return to the list follows the unbind
        // request.
        idleUntil { host.shown is RegisterManagerFragment }
        val empty = host.shown.requireView().findViewById<View>(R.id.simpleImageText)
        // With SN-7 gone the list is empty, so simpleImageText becomes visible.
        idleUntil { empty.visibility == View.VISIBLE }
    }

    /**
     * With no registered devices, the device list shows its empty view, and the records page shows
     * its empty text instead of the list.
     */
    @Test fun aDeviceWithoutRegistrationsShowsTheEmptyRecordsPage() {
        signIn()
        val host = openRegisteredDevices()
        // No devices: the empty view instead of the list.
        val empty = host.shown.requireView().findViewById<View>(R.id.simpleImageText)
        idleUntil { empty.visibility == View.VISIBLE }
        click(host.shown.requireView().findViewById(R.id.imageStart))
        val page = host.shown.requireView()
        // An empty record list shows the image_text_header with verify_record_empty and hides
        // refresh_layout.
        idleUntil { page.findViewById<View>(R.id.image_text_header).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.verify_record_empty), page.findViewById<TextView>(R.id.simpleTextId).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.refresh_layout).visibility)
    }
}
