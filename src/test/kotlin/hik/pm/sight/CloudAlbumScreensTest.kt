/*
 * Drives the cloud album and its tag screens under Robolectric. Each test signs in through
 * CloudTestSupport, switches the album source to the cloud, taps the media tab, and then works the
 * shown fragment through its data bindings, dialogs and child fragments. After every UI step the
 * test waits with idle, optionally until a condition holds, and then checks either the adapter's
 * rows or the server's own answers, fetched through WildCoverManager and ServerCalls.await. The
 * shared activity field is set by startSignedIn, so that call must come before openCloudAlbum,
 * screen or any server helper.
 */
package hik.pm.sight

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.api.ServerCalls
import app.network.ApiClient
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import com.jalvotec.commonsdk.data.PictureModel
import hik.common.sight.businesscommon.AlbumSource
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.ktx.appViewModel
import hik.pm.sight.binding.CloudAlbumBinding
import hik.pm.sight.binding.TagSelectBaseBinding
import hik.pm.sight.binding.TagViewBinding
import hik.pm.sight.cloud.tag.CloudAddTagFragment
import hik.pm.sight.cloud.tag.CloudTagManagerFragment
import hik.pm.sight.cloud.vertical.AlbumListAdapter
import hik.pm.sight.cloud.vertical.CloudAlbumFragment
import hik.pm.sight.factory.AppViewModelFactory
import hik.pm.sight.viewmodel.CloudAlbumHorizontalViewModel
import hik.common.sight.businesscommon.album.model.AlbumType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import com.jalvotec.commonsdk.data.TagBean
import hik.pm.sight.widget.tagview.TagContainerLayout
import kotlinx.coroutines.runBlocking

/** The cloud album and its tag screens, opened as the app opens them, against the replacement server's cloud. */
@RunWith(RobolectricTestRunner::class)
class CloudAlbumScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Assigned only in startSignedIn, so any helper that reads it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity
    /**
     * As a getter it reads WildCoverManager.instance on every access instead of keeping one
     * captured when the test object is built.
     */
    private val cloud get() = WildCoverManager.instance

    @Before fun setUp() = CloudTestSupport.prepare(app)

    @After fun stop() = CloudTestSupport.finish()

    /**
     * The default condition is already true, so a bare idle() does not wait for any particular
     * state; passing a lambda waits until it returns true.
     */
    private fun idle(done: () -> Boolean = { true }) = CloudTestSupport.idle(done)

    /** The started app, signed in to the cloud, with a camera's uploaded pictures (their ids). */
    private fun startSignedIn(count: Int, devices: Boolean = true): List<Int> {
        // Keeps the started activity for the other helpers and returns only the uploaded ids.
        val (started, ids) = CloudTestSupport.startSignedIn(count, devices)
        activity = started
        return ids
    }

    /** Taps the bottom bar's album tab with the cloud as the album source last used. */
    private fun openCloudAlbum(): CloudAlbumBinding {
        // The source has to be set before the tab click, because the click is what opens the
        // album, and the following assertion requires it to be the cloud fragment.
        activity.appViewModel().setAlbumSource(AlbumSource.ALBUM_CLOUD)
        activity.findViewById<View>(com.hikvision.hikmicrosightGoogle.R.id.toMedia).performClick()
        idle()
        assertTrue(screen() is CloudAlbumFragment)
        // The !! fails the test if the fragment's root view has no data binding.
        return DataBindingUtil.getBinding(screen().requireView())!!
    }

    /**
     * The !! throws if no fragment is current, so every caller assumes a screen is showing.
     */
    private fun screen() = SightApp.currentFragment(activity)!!

    @Test fun theAlbumTabShowsTheCloudFilesOfTheServer() {
        val ids = startSignedIn(2)
        val binding = openCloudAlbum()
        val adapter = binding.recyclerView.adapter as AlbumListAdapter
        idle { adapter.itemCount == 3 }
        // one date row heading the day's pictures, newest first
        assertEquals(listOf(AlbumType.FOLDER, AlbumType.PICTURE, AlbumType.PICTURE), adapter.albumsList.map { it.mediaType })
        // Rows after the date row are compared by position to the ids in reverse order: uploads
        // [5, 6] are expected as [6, 5].
        assertEquals(ids.reversed(), adapter.albumsList.drop(1).map { it.position })
        assertEquals(View.GONE, binding.errorLayout.visibility)
    }

    @Test fun rightAfterSignInTheMediaTabLoadsTheCloudAlbum() {
        startSignedIn(1, devices = false) // the Devices tab is not visited after the sign-in
        val binding = openCloudAlbum()
        val adapter = binding.recyclerView.adapter as AlbumListAdapter
        // Two rows means one date row plus the single uploaded picture.
        idle { adapter.itemCount == 2 }
        assertEquals(View.GONE, binding.errorLayout.visibility)
    }

    @Test fun aTagMadeInTheTagManagerIsAddedToAFile() {
        val ids = startSignedIn(1)
        val album = openCloudAlbum()
        val adapter = album.recyclerView.adapter as AlbumListAdapter
        idle { adapter.itemCount == 2 }
        // The cloud pager hands the file it shows to the tag screens.
        ViewModelProvider(activity, AppViewModelFactory.getInstance(app)).get(CloudAlbumHorizontalViewModel::class.java)
            .selectedItem = adapter.albumsList[1]
        // The selected item set above must be in place before this navigation, since the tag
        // screens take the file from that view model.
        SightApp.navController(activity).navigate(R.id.actionEditTagFragment)
        idle()
        // A lambda rather than a stored binding, so each use reads the view showing at that
        // moment, including after the return from the tag manager.
        val addTag = { DataBindingUtil.getBinding<TagSelectBaseBinding>(screen().requireView())!! }
        assertTrue(screen() is CloudAddTagFragment)
        assertEquals(emptyList<String>(), addTag().tagContainer.getTags())

        // make the tag "Deer" in the tag manager
        addTag().btnDesignTag.performClick()
        idle()
        assertTrue(screen() is CloudTagManagerFragment)
        val manager = DataBindingUtil.getBinding<TagViewBinding>(screen().requireView())!!
        manager.btnAddTag.performClick()
        idle()
        // The name input is the child fragment tagged "CloudHorizontal" of the tag manager.
        val input = screen().childFragmentManager.findFragmentByTag("CloudHorizontal")!!.requireView()
        input.findViewById<EditText>(R.id.input_edit_divider).setText("Deer")
        input.findViewById<View>(R.id.tip_right).performClick()
        // Waits for the round trip that makes the tag and lists it in the manager.
        idle { manager.tagContainer.getTags() == listOf("Deer") }

        // back on the add-tag screen, select it and save
        manager.ivClose.performClick()
        idle { screen() is CloudAddTagFragment }
        assertEquals(listOf("Deer"), addTag().tagContainer.getTags())
        addTag().tagContainer.getChildAt(0).performClick()
        // Tapping the first chip selects view position 0 only.
        assertEquals(setOf(0), addTag().tagContainer.selectedTagViewPositions)
        addTag().tvSave.performClick()
        idle { screen() is CloudAlbumFragment }
        // After the save and the return to the album, the picture's row carries the new tag name.
        assertEquals(listOf("Deer"), adapter.albumsList[1].getTagNames())

        // the server files the picture under the tag
        val tagId = cloud.run { ServerCalls.await<List<com.jalvotec.commonsdk.data.TagBean>> { f, r -> getTags(activity, f, r) } }
            .let { (it as List<*>).single() as com.jalvotec.commonsdk.data.TagBean }.id
        // The tag id, sent as a string in the fourth argument, narrows the listing to that tag's
        // files; the only upload is expected.
        val tagged = ServerCalls.await<List<PictureModel>> { f, r -> cloud.getCloudFiles(activity, null, null, "$tagId", null, null, f, r) }
        assertEquals(ids, (tagged as List<*>).map { (it as PictureModel).id })
    }

    private fun RecyclerView.rows(): List<View> {
        // Measures and lays out at 720 by 1280 so the RecyclerView has attached children to return
        // and tap.
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 1280)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * With the default null the helper is used as the full listing, compared against every file
     * still on the server.
     */
    private fun serverFiles(tagId: String? = null) =
        (ServerCalls.await<List<PictureModel>> { f, r -> cloud.getCloudFiles(activity, null, null, tagId, null, null, f, r) } as List<*>)
            .map { (it as PictureModel).id }

    /** Select, then a tap on the newest picture. */
    private fun chooseTheNewestPicture(binding: CloudAlbumBinding) {
        // Finds the Select control by its visible text; first() throws if nothing matches.
        val select = ArrayList<View>().also { screen().requireView().findViewsWithText(it, app.getString(R.string.pmsight_Select), View.FIND_VIEWS_WITH_TEXT) }.first()
        select.performClick()
        idle()
        // Row 0 is the date row, so row 1 is the newest picture.
        binding.recyclerView.rows()[1].performClick()
        idle()
    }

    @Test fun aSelectedFileIsDeletedFromTheCloud() {
        val ids = startSignedIn(2)
        val binding = openCloudAlbum()
        val adapter = binding.recyclerView.adapter as AlbumListAdapter
        idle { adapter.itemCount == 3 }
        chooseTheNewestPicture(binding)
        assertEquals("Selected(1)", binding.selectCountText.text.toString())
        // saveButton starts the delete, which asks for confirmation in a dialog.
        binding.saveButton.performClick()
        idle()
        // The secondary button of the newest dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAlertSecondary).performClick()
        idle { adapter.itemCount == 2 }
        // The newest id, ids[1], is the one removed: uploads [5, 6] leave [5] both in the adapter
        // and on the server.
        assertEquals(listOf(ids[0]), adapter.albumsList.drop(1).map { it.position })
        assertEquals(listOf(ids[0]), serverFiles())
    }

    @Test fun aDeleteRefusedForWantOfTheCloudLoginIsSentAgainAfterTheLogin() {
        val ids = startSignedIn(2)
        val binding = openCloudAlbum()
        val adapter = binding.recyclerView.adapter as AlbumListAdapter
        idle { adapter.itemCount == 3 }
        // The cloud login is gone: the delete is refused and the app logs in again, with a new one-time access code.
        cloud.logout()
        // A fresh one-time code is stored before the delete, so the login that follows the refusal
        // can use it.
        WildCoverManager.accessCode = runBlocking { ApiClient.loginApi.generateSyCode() }.syCode
        chooseTheNewestPicture(binding)
        binding.saveButton.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAlertSecondary).performClick()
        idle { adapter.itemCount == 2 }
        // The delete counts only if the server no longer holds the newest file once the login has
        // run again.
        assertEquals(listOf(ids[0]), serverFiles())
    }

    @Test fun selectedFilesAreDownloadedAndTheAlbumSaysTheDownloadIsComplete() {
        startSignedIn(1)
        val binding = openCloudAlbum()
        val adapter = binding.recyclerView.adapter as AlbumListAdapter
        idle { adapter.itemCount == 2 }
        chooseTheNewestPicture(binding)
        binding.ivSaveBg.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancelButton).performClick() // download anyway
        // Collects views showing the DownloadComplete text in any MessageDialog2 shown as a child
        // fragment of the album.
        val said = { screen().childFragmentManager.fragments.filterIsInstance<hik.common.sight.uicommon.widget.MessageDialog2>()
            .flatMap { d -> ArrayList<View>().also { d.view?.findViewsWithText(it, app.getString(R.string.DownloadComplete), View.FIND_VIEWS_WITH_TEXT) } } }
        idle { said().isNotEmpty() }
        // The download is checked by the thumbnail file for the picture's image name existing on
        // disk.
        assertTrue(java.io.File(adapter.albumsList[1].let { hik.common.sight.businesscommon.capture.ScopedStorageManager.instance.getThumbnailPath(it.getImageFileName())!! }).exists())
    }

    @Test fun theFilterShowsTheFilesOfTheChosenTag() {
        val ids = startSignedIn(2)
        // r(Unit) runs only from the success callback, so equality with Unit confirms that the tag
        // was created.
        assertEquals(Unit, ServerCalls.await<Unit> { f, r -> cloud.createTag(activity, "Boar", f) { r(Unit) } })
        val tag = (ServerCalls.await<List<TagBean>> { f, r -> cloud.getTags(activity, f, r) } as List<*>).single() as TagBean
        // Binds the tag to the older picture, ids[0], only.
        assertEquals(Unit, ServerCalls.await<Unit> { f, r -> cloud.bindTags(activity, "${ids[0]}", "${tag.id}", f) { r(Unit) } })
        val binding = openCloudAlbum()
        val adapter = binding.recyclerView.adapter as AlbumListAdapter
        // Before filtering, both pictures still show under one date row.
        idle { adapter.itemCount == 3 }

        binding.filterText.performClick()
        idle()
        val sift = ShadowDialog.getLatestDialog()
        val tags = sift.findViewById<TagContainerLayout>(R.id.tagContainer)
        assertEquals(listOf("Boar"), tags.getTags())
        tags.getChildAt(0).performClick()
        sift.findViewById<View>(R.id.btnSiftConfirm).performClick()
        // After the filter confirm, only the date row and the tagged file remain.
        idle { adapter.itemCount == 2 }
        assertEquals(listOf(ids[0]), adapter.albumsList.drop(1).map { it.position })
    }

    @Test fun theTagManagerRefusesANameItAlreadyHas() {
        startSignedIn(1)
        // The tag exists on the server before the album opens, so the manager should list it at
        // once.
        assertEquals(Unit, ServerCalls.await<Unit> { f, r -> cloud.createTag(activity, "Deer", f) { r(Unit) } })
        val adapter = openCloudAlbum().recyclerView.adapter as AlbumListAdapter
        idle { adapter.itemCount == 2 }
        ViewModelProvider(activity, AppViewModelFactory.getInstance(app)).get(CloudAlbumHorizontalViewModel::class.java)
            .selectedItem = adapter.albumsList[1]
        SightApp.navController(activity).navigate(R.id.actionEditTagFragment)
        idle()
        DataBindingUtil.getBinding<TagSelectBaseBinding>(screen().requireView())!!.btnDesignTag.performClick()
        idle()
        val manager = DataBindingUtil.getBinding<TagViewBinding>(screen().requireView())!!
        assertEquals(listOf("Deer"), manager.tagContainer.getTags())
        manager.btnAddTag.performClick()
        idle()
        val input = screen().childFragmentManager.findFragmentByTag("CloudHorizontal")!!.requireView()
        input.findViewById<EditText>(R.id.input_edit_divider).setText("Deer")
        input.findViewById<View>(R.id.tip_right).performClick()
        idle()
        // A second "Deer" must not add a chip; the check that follows confirms the server still
        // holds a single tag.
        assertEquals(listOf("Deer"), manager.tagContainer.getTags())
        assertEquals(1, (ServerCalls.await<List<TagBean>> { f, r -> cloud.getTags(activity, f, r) } as List<*>).size)
    }
}
