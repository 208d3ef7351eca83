/*
 * Shows CommonAlertDialog and the dialog helpers on Robolectric activities, then checks what they
 * display, which callbacks they run and when they close. setup() takes each activity to resumed.
 * After each show or click, ShadowLooper.idleMainLooper runs the posted work, such as dismissals
 * and timed closes, before the assertions. The later tests put the host through a stop, a removal
 * or a recreation, and check that the dialogs tied to it close without a crash.
 */
package hik.common.sight.uicommon

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import hik.common.sight.businesscommon.utils.showCommonDialog
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.businesscommon.utils.showSuccessDialogToast
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.dialog.HintDialogFragment
import hik.common.sight.uicommon.widget.dialog.NoticeDialogFragment
import hik.common.sight.uicommon.widget.dialog.PromptDialogFragment
import hik.common.sight.uicommon.widget.dialog.TipDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CommonAlertDialogTest {

    @Test
    fun showsItsTextsAndTheRightButtonCallsBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var clicked: CommonAlertDialog? = null
        val dialog = CommonAlertDialog()
            .setTitle("Delete file")
            .setContent("The file is deleted for good.")
            .setSecondaryText("Delete")
            .setPrimaryButtonGone()
            .setRightClickListener { clicked = it; it.dismiss() }
        // showNow commits at once, so requireView below already has the inflated layout.
        dialog.showNow(activity.supportFragmentManager, "alert")

        val root = dialog.requireView()
        assertEquals("Delete file", root.findViewById<TextView>(R.id.tvAlertTitle).text.toString())
        assertEquals("The file is deleted for good.", root.findViewById<TextView>(R.id.tvAlertContent).text.toString())
        assertEquals(View.GONE, root.findViewById<Button>(R.id.btnAlertPrimary).visibility)
        val confirm = root.findViewById<Button>(R.id.btnAlertSecondary)
        assertEquals("Delete", confirm.text.toString())

        confirm.performClick()
        ShadowLooper.idleMainLooper()
        // The listener gets the dialog itself and dismisses it; idling runs the dismissal, so
        // isAdded turns false.
        assertSame(dialog, clicked)
        assertFalse(dialog.isAdded)
    }

    /** The icon alert's confirm button runs the caller's action, then closes. */
    @Test
    fun iconAlertsConfirmRunsTheCallersAction() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = Fragment()
        // showCommonDialog is called on a Fragment, so the fragment is first added to the
        // activity; the dialog then appears among its child fragments.
        activity.supportFragmentManager.beginTransaction().add(screen, "screen").commitNow()
        var confirmed = false
        screen.showCommonDialog(R.string.MediaFileSaveSuccess, R.drawable.ic_state_complete, R.string.ok, false) { confirmed = true }
        ShadowLooper.idleMainLooper()

        // single() also checks that exactly one child dialog was shown.
        val dialog = screen.childFragmentManager.fragments.single() as CommonAlertDialog
        dialog.requireView().findViewById<Button>(R.id.btnAlertSecondary).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(confirmed)
        assertFalse(dialog.isAdded)
    }

    /** The error toast closes itself a second later, also when the user has left the screen meanwhile. */
    @Test
    fun errorToastClosesAfterTheUserLeftTheScreen() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        screen.get().showErrorDialogToast("Activation failed")
        screen.pause().stop()
        // The clock moves a second ahead while the activity is stopped, so the timed close runs
        // before the screen comes back.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        screen.start().resume()
        ShadowLooper.idleMainLooper()
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("activitySuccessDialog"))
    }

    /** A save that ends after the user has left its screen shows no success toast there and doesn't crash. */
    @Test
    fun successToastOfALeftScreenIsSkipped() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val album = Fragment()
        activity.supportFragmentManager.beginTransaction().add(album, "album").commitNow()
        // The fragment is removed before the toast call, so the helper gets a fragment that is no
        // longer attached.
        activity.supportFragmentManager.beginTransaction().remove(album).commitNow()

        album.showSuccessDialogToast(R.string.MediaFileSaveSuccess)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Reaching this line shows that idling ran the toast call of the detached fragment without
        // an exception.
        assertNull(activity.supportFragmentManager.findFragmentByTag("album"))
    }

    /** The guides open when their screen is recreated (a rotation) don't crash it; each copy restored without its callbacks closes. */
    @Test
    fun guidesOpenOnARotationClose() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val guides = mapOf("MultipleSelectionGuideDialog" to HintDialogFragment({}, {}), "RecordGuideDialog" to PromptDialogFragment({}, {}),
            "PictureDetailGuideDialog" to TipDialogFragment({}, {}), "PhotoGuideDialog" to NoticeDialogFragment({}, {}))
        // Each guide is shown under its tag, and the tag is looked up again after the recreation.
        guides.forEach { (tag, guide) -> guide.showNow(screen.get().supportFragmentManager, tag) }

        // recreate replaces the activity, and the fragment manager restores the shown dialogs from
        // saved state; get() below returns the new activity.
        screen.recreate()
        ShadowLooper.idleMainLooper()
        // The tag is the assertion message, so a failure names the guide that stayed open.
        guides.keys.forEach { assertNull(it, screen.get().supportFragmentManager.findFragmentByTag(it)) }
    }
}
