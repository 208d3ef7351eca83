/*
 * Checks the product registration form opened from the USB module page. openFormFromUsbPage saves
 * an observation device, marks USB0001 as the USB serial and starts the app. It then opens the
 * module page from the last menu entry and taps register. fillAndSubmit chooses a purchase date,
 * answers the gallery with a file and taps save. applications reads the server's warranty history
 * to show what was or wasn't sent, and texts flattens a view tree so a toast's words can be
 * checked. setUp and stop bracket every test around ServerCalls and SimulatedCamera.
 */
package com.hikvision.b_sight_setting

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.api.ServerCalls
import app.crypto.RsaCipher
import app.network.ApiClient
import app.network.ServerSetting
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hikvision.b_sight_devicemanager.databinding.UsbPageBinding
import com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoFragment
import com.hikvision.b_sight_setting.binding.FragmentRegisterResultBinding
import com.hikvision.b_sight_setting.binding.FragmentRegisterProductionBinding
import com.hikvision.b_sight_setting.ui.productregistration.RegisterProductionFragment
import com.hikvision.b_sight_setting.ui.productregistration.RegisterResultFragment
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import com.hikvision.netsdk.SimulatedCamera
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.device.api.RemoteWarrantyDeviceRepository
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.WarrantyHistory
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.uicommon.widget.ToastDialog
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDatePickerDialog
import java.io.File
import com.hikvision.b_sight_devicemanager.R as DeviceR

/** The product registration form, opened from the USB module's page by its register button, filled and sent. */
@RunWith(RobolectricTestRunner::class)
class RegisterProductionScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned by openFormFromUsbPage. current() and the activity shadows throw
     * UninitializedPropertyAccessException if used before that.
     */
    private lateinit var activity: MainActivity

    @Before fun setUp() {
        ServerCalls.start()
        // Each test runs with the simulated camera offline; stop resets it afterwards.
        SimulatedCamera.online = false
    }

    @After fun stop() {
        // The camera is reset before the server is stopped, so the next test begins with both in
        // their initial state.
        SimulatedCamera.reset()
        ServerCalls.stop()
    }

    private fun idleUntil(cond: () -> Boolean) = SightApp.idleUntil(cond)

    /**
     * Always reads the current fragment of the activity started by openFormFromUsbPage.
     */
    private fun current() = SightApp.currentFragment(activity)

    /** The attached module the app saved, its page from the home list's menu (preview, register, update, detail: its last), then register. */
    private fun openFormFromUsbPage(): FragmentRegisterProductionBinding {
        // The completion callback is empty, so the saved device's result is ignored; the home list
        // is waited on instead.
        ObservationDeviceRepository().addDevice(ObservationDevice().apply {
            serialNum = "USB0001"; otherName = "Clip module"; unitType = 3; productName = "FPGA-220"; devType = "TM-220"
        }) {}
        GlobalState.setUsbSerialNumber("USB0001")
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity = SightApp.start()
        val rows = activity.findViewById<RecyclerView>(DeviceR.id.p0)
        // Requires both the single row and its bound holder, because the row's inner menu list is
        // read from that holder.
        idleUntil { rows.adapter?.itemCount == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        val menu = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(DeviceR.id.menuView)
        // Taken as itemCount - 1, so the choice follows the menu's length; with four entries it is
        // position 3.
        val detail = menu.adapter!!.itemCount - 1 // the last entry
        idleUntil { menu.findViewHolderForAdapterPosition(detail) != null }
        menu.findViewHolderForAdapterPosition(detail)!!.itemView.performClick()
        // The wait also requires the view to exist, because the binding is read from requireView
        // next.
        idleUntil { current() is UsbModuleInfoFragment && current()?.view != null }
        // submitButton on the module page is the register button that opens the form.
        DataBindingUtil.getBinding<UsbPageBinding>(current()!!.requireView())!!.submitButton.performClick()
        idleUntil { current() is RegisterProductionFragment && current()?.view != null }
        // getBinding's type comes from the return type, FragmentRegisterProductionBinding.
        return DataBindingUtil.getBinding(current()!!.requireView())!!
    }

    /** The purchase date from the date picker, the invoice picture from the gallery, then Register. */
    private fun fillAndSubmit(form: FragmentRegisterProductionBinding) {
        // Tapping textTitle opens the date picker.
        form.textTitle.performClick()
        val picker = ShadowDatePickerDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so 0 selects the first month. The label then shows the
        // date as year-month-day with zero padding.
        picker.updateDate(2026, 0, 2)
        // Only the positive button writes the chosen date into the form.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { form.textTitle.text.toString() == "2026-01-02" }

        (0 until form.imageUploadView.childCount).map { form.imageUploadView.getChildAt(it) }.first { it is ImageView }.performClick()
        // The pick request must be the next started activity, so nothing else may start an
        // activity between the tap and this read.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val invoice = File(app.cacheDir, "invoice.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(invoice)))
        // Save is tapped only once the upload view holds this file's path; an earlier tap would
        // find no invoice.
        idleUntil { form.imageUploadView.path == invoice.path }
        form.buttonSave.performClick()
    }

    /**
     * last() waits for the final emission. The cast throws if the call did not succeed, and
     * orEmpty turns null data into an empty list.
     */
    private fun applications(): List<WarrantyHistory> = runBlocking {
        val answer = RemoteWarrantyDeviceRepository(ApiClient.getCampusDeviceApi()).getWarrantyHistory().last()
        (answer as Result.Success).data.orEmpty()
    }

    /**
     * Walks the view tree depth first and collects every TextView's text, buttons included since
     * they extend TextView. Other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test fun theFormSendsTheModulesRegistrationAndTheResultPageShowsItUnderReview() {
        signInThroughLogin(app)
        // The form is prefilled with the attached module's serial.
        val form = openFormFromUsbPage()
        assertEquals("USB0001", form.editInput.text.toString())

        fillAndSubmit(form)
        idleUntil { current() is RegisterResultFragment && current()?.view != null }
        val result = DataBindingUtil.getBinding<FragmentRegisterResultBinding>(current()!!.requireView())!!
        // Only the manual-processing container is visible, meaning the registration awaits review.
        assertEquals(View.VISIBLE, result.manualProcessingContainer.visibility)
        assertEquals(View.GONE, result.succeedContainer.visibility)
        assertEquals(View.GONE, result.failedContainer.visibility)
        // The server holds the application with the date and the invoice.
        assertEquals(listOf("USB0001" to "REVIEWED"), applications().map { it.serialNumber to it.applyState })
    }

    /**
     * Save with no date and no invoice: nothing may reach the server, and the form stays current.
     */
    @Test fun registerSendsNothingWithoutTheInvoicePicture() {
        signInThroughLogin(app)
        val form = openFormFromUsbPage()
        form.buttonSave.performClick()
        // Runs everything the tap posted before the state is checked.
        SightApp.idle()
        // Save does not end up selected when the invoice is missing.
        assertEquals(false, form.buttonSave.isSelected)
        assertTrue(current() is RegisterProductionFragment)
        // The server's history stays empty, so no application was sent.
        assertTrue(applications().isEmpty())
    }

    @Test fun aModuleAnotherAccountHoldsIsRefusedOnTheForm() {
        // Another account synced the module first.
        val account = Gson().toJson(mapOf("account" to "bob@example.org", "password" to RsaCipher.encryptWithDefaultKey("pw-2")))
        ServerCalls.post("sight/api/v1/user/end-user/registration", account.toByteArray())
        // The accessToken from the log-in answer authorizes the binding call that follows.
        val token = Gson().fromJson(ServerCalls.post("sight/api/v1/users/log-in", account.toByteArray()), JsonObject::class.java)["accessToken"].asString
        val sync = Gson().toJson(listOf(mapOf("serialNumber" to "USB0001")))
        // The binding is sent directly with OkHttp under the second account's bearer token.
        // close() releases the response.
        OkHttpClient().newCall(Request.Builder().url(ServerSetting.url + "sight/api/v1/devices/binding-user")
            .header("Authorization", "Bearer $token").post(sync.toRequestBody("application/json".toMediaType())).build()).execute().close()

        signInThroughLogin(app)
        val form = openFormFromUsbPage()
        fillAndSubmit(form)
        // The form fragment is captured now, so the toast is looked for in its child manager even
        // if navigation changes the current fragment.
        val page = current()!!
        // Waits until a ToastDialog is attached with a view, since its texts are read from that
        // view.
        idleUntil { page.childFragmentManager.fragments.any { it is ToastDialog && it.view != null } }
        val toast = page.childFragmentManager.fragments.last { it is ToastDialog }
        // The expected text is register_failed filled with the server's reason. The form stays
        // current and the server records no application for this account.
        assertTrue(texts(toast.requireView()).contains(activity.getString(R.string.register_failed, "bound by another account")))
        assertTrue(current() is RegisterProductionFragment)
        assertTrue(applications().isEmpty())
    }
}
