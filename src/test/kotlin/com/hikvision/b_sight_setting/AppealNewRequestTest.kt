/*
 * Runs a new warranty appeal from start to finish under Robolectric against ServerCalls. Each test
 * signs in, uploads one device (SN-7, "Hunt scope") to the account, starts the app and goes from
 * the appeal list to the device list. The shared steps are click, laidOut and addPicture. Every
 * action is followed by draining the main looper, so navigation and dialogs have settled before
 * the next lookup. One test files an appeal through RemoteAppealViewModel first, so tapping the
 * device lands on that appeal's detail. The other fills the form with a reason and two pictures,
 * then checks the new row in the list.
 */
package com.hikvision.b_sight_setting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.api.ServerCalls
import app.network.ApiClient
import com.hikvision.b_sight_setting.binding.FragmentAppealBinding
import com.hikvision.b_sight_setting.binding.ImageButtonBinding
import com.hikvision.b_sight_setting.binding.FragmentAppealRequestDetailBinding
import com.hikvision.b_sight_setting.binding.ItemImageBinding
import com.hikvision.b_sight_setting.binding.RefreshListBinding2
import com.hikvision.b_sight_setting.binding.DialogPictureBinding
import com.hikvision.b_sight_setting.binding.PageSettingBinding
import com.hikvision.b_sight_setting.ui.appeal.AppealDetailFragment
import com.hikvision.b_sight_setting.ui.appeal.AppealListFragment
import com.hikvision.b_sight_setting.ui.appeal.AppealRequestDetailFragment
import com.hikvision.b_sight_setting.ui.appeal.AppealRequestDeviceListFragment
import com.hikvision.b_sight_setting.ui.appeal.AppealSubmitCompleteFragment
import com.hikvision.b_sight_setting.views.ImageUploadView
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.device.api.RemoteWarrantyDeviceRepository
import hik.common.sight.businesscommon.networkmodule.appeal.data.PostAppeal
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteUploadDevice
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.viewmodel.RemoteAppealViewModel
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.utils.agreePrivacy
import hik.common.sight.businesscommon.utils.setPermissionGrant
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A new appeal: from the appeal list the user picks a device of the account, fills the form and submits it. */
@RunWith(RobolectricTestRunner::class)
class AppealNewRequestTest {
    /**
     * Robolectric's application, used for the cache directory that holds the picture files and for
     * looking up expected strings.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test, so each test begins from the same prepared settings.
     */
    @Before fun setUp() {
        prepareSettings(app)
    }

    /**
     * JUnit runs this after every test, including failed ones, so ServerCalls is always stopped
     * before the next test sets up.
     */
    @After fun stop() = ServerCalls.stop()

    /**
     * performClick only posts work to the main looper, and idling the looper runs it. Afterwards
     * the next lookup sees the new fragment or dialog.
     */
    private fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Lays the list out explicitly at a fixed 1080 by 2000 pixels. Without that pass the
     * RecyclerView binds no holders, and findViewHolderForAdapterPosition(0) returns null.
     */
    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2000)
    }

    /** Taps the empty picture cell, picks "album" in the sheet and answers the gallery with a file. */
    private fun addPicture(activity: Activity, cell: ImageUploadView, name: String) {
        // The upload view's first child is the empty cell, and tapping it opens the picture sheet
        // dialog.
        click(cell.getChildAt(0))
        // getBinding needs the bound root view, so the sheet's binding is reached through the
        // parent of its row_first_text view.
        val sheet = DataBindingUtil.getBinding<DialogPictureBinding>(ShadowDialog.getLatestDialog().findViewById<View>(R.id.row_first_text).parent as View)!!
        click(sheet.titleView)
        // Started activities queue up in the shadow. The sequence drains them until it finds the
        // ACTION_PICK one, skipping any others; first throws if the queue empties with no match.
        val pick = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_PICK }
        // Each call writes its own small file under the name given, so the front and back pictures
        // have different paths.
        val photo = File(app.cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Delivers RESULT_OK with the file's Uri to the pending pick request. The looper is then
        // idled so the cell can take the picture.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Finishes the device upload before the app starts. last() inside runBlocking waits for the
     * flow's final emission, so the device list has data when the screens load it.
     */
    private fun signInWithADevice() {
        signInThroughLogin(app)
        runBlocking {
            RemoteWarrantyDeviceRepository(ApiClient.getCampusDeviceApi())
                .uploadDevices(listOf(RemoteUploadDevice("Scope", "Hunt scope", "SN-7", "TQ50"))).last()
        }
    }

    /** From the appeal list, "new appeal" shows the account's devices; the one device is tapped. */
    private fun pickTheDevice(activity: MainActivity) {
        // imageEmpty on the appeal list acts as the new-appeal entry here. currentFragment is read
        // after each step because every navigation replaces it.
        SightApp.navigate(activity, "settingGraph://appealFragment")
        click(DataBindingUtil.getBinding<FragmentAppealBinding>(SightApp.currentFragment(activity)!!.requireView())!!.imageEmpty)
        val devices = SightApp.currentFragment(activity)
        assertTrue(devices is AppealRequestDeviceListFragment)
        val list = DataBindingUtil.getBinding<RefreshListBinding2>(devices!!.requireView())!!.recyclerView
        // Waits for the one uploaded device before laying out; laying out earlier would give no
        // holder at position 0.
        SightApp.idleUntil { list.adapter?.itemCount == 1 }
        click(laidOut(list).findViewHolderForAdapterPosition(0)!!.itemView)
    }

    /**
     * Because an appeal for SN-7 already exists, tapping that device must open
     * AppealDetailFragment rather than the form. The detail's labelFirst showing the filed reason
     * "broken lens" shows that this existing appeal was loaded. The same photo file serves as both
     * pictures of the posted appeal.
     */
    @Test fun aDeviceWithAnAppealUnderReviewOpensThatAppealInstead() {
        signInWithADevice()
        val activity = SightApp.start()
        val photo = File(app.cacheDir, "invoice.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val posting = RemoteAppealViewModel()
        posting.postAppeal(activity, PostAppeal("SN-7", "broken lens", photo, photo))
        // Waits for the post to succeed before navigating, so the server already holds the appeal
        // when the device is tapped.
        SightApp.idleUntil { posting.postAppealLiveData.value?.peekContent() is Result.Success }

        pickTheDevice(activity)
        SightApp.idleUntil { SightApp.currentFragment(activity) is AppealDetailFragment }
        val detail = DataBindingUtil.getBinding<PageSettingBinding>(SightApp.currentFragment(activity)!!.requireView())!!
        SightApp.idleUntil { detail.labelFirst.text.toString() == "broken lens" }
    }

    /**
     * Runs the form path: wait for the alias, choose reason 0, add two pictures, submit, pass the
     * complete page, then read the single list row.
     */
    @Test fun anAppealForAPickedDeviceIsSubmittedAndListedUnderReview() {
        signInWithADevice()
        val activity = SightApp.start()
        // Storage allowed, in the system and in the app's own scene switches.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        setPermissionGrant(ScenePermission(1, Manifest.permission.WRITE_EXTERNAL_STORAGE, true))
        // A tap on a device with no appeal under review opens the request form.
        pickTheDevice(activity)
        SightApp.idleUntil { SightApp.currentFragment(activity) is AppealRequestDetailFragment }

        val form = DataBindingUtil.getBinding<FragmentAppealRequestDetailBinding>(SightApp.currentFragment(activity)!!.requireView())!!
        // The alias comes from the device fetched by serial, so waiting for it ensures the form is
        // bound before the reason sheet is used.
        SightApp.idleUntil { form.nameView.text.toString() == "Hunt scope" }
        // thirdFrame opens the reason sheet. Position 0 chooses the first reason, which the row's
        // description checks later as firstReasonOption.
        click(form.thirdFrame)
        click(laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.image_list_recycler)).findViewHolderForAdapterPosition(0)!!.itemView)
        addPicture(activity, form.frontUpload, "receipt.jpg")
        addPicture(activity, form.backUpload, "plate.jpg")
        // Submit is enabled only once the reason and both pictures are in place. The form test in
        // the next file shows it still disabled with only a reason.
        assertTrue(form.submitButton.isEnabled)

        click(form.submitButton)
        SightApp.idleUntil { SightApp.currentFragment(activity) is AppealSubmitCompleteFragment }

        // Done leads back to the list, which now holds the appeal, under review.
        click(ImageButtonBinding.bind(SightApp.currentFragment(activity)!!.requireView()).actionButton)
        // Checked with no wait, so the Done tap's navigation back to the list must finish within
        // the looper idle inside click.
        assertTrue(SightApp.currentFragment(activity) is AppealListFragment)
        val rows = DataBindingUtil.getBinding<FragmentAppealBinding>(SightApp.currentFragment(activity)!!.requireView())!!.recyclerList
        SightApp.idleUntil { rows.adapter?.itemCount == 1 }
        val row = ItemImageBinding.bind(laidOut(rows).findViewHolderForAdapterPosition(0)!!.itemView)
        // The description is setting_appeal_reason formatted with the chosen reason's text, and
        // the footer reads setting_appeal_reviewed for the fresh appeal.
        assertEquals(app.getString(R.string.setting_appeal_reason, app.getString(R.string.firstReasonOption)), row.descriptionView.text.toString())
        assertEquals(app.getString(R.string.setting_appeal_reviewed), row.footerView.text.toString())
    }
}
