/*
 * Exercises the settings module's jobs under Robolectric: choosing a language, counting permission
 * records, the me tab's deep link and a warranty appeal's full round trip. Screen tests open one
 * destination of the settings navigation graph inside a bare AppCompatActivity with a
 * NavHostFragment and click its rows. Model tests call the view models directly and wait on their
 * LiveData. setUp must run first so SettingConfig and DatabaseManager work against the test
 * application, and stop shuts the server calls down after every test. Waiting always means pumping
 * the paused main looper in idleUntil, never a fixed delay.
 */
package com.hikvision.b_sight_setting

import android.Manifest
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.ServerCalls
import com.hikvision.b_sight_setting.viewmodel.AppealDetailViewModel
import com.hikvision.b_sight_setting.viewmodel.AppealSubmitViewModel
import com.hikvision.b_sight_setting.viewmodel.LanguageViewModel
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.permission.PermissionViewModel
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.viewmodel.RemoteAppealViewModel
import java.io.File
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

/** The settings part's jobs, through its screens (in the part's navigation graph) and view models. */
@RunWith(RobolectricTestRunner::class)
class SettingJobsTest {
    /**
     * The Robolectric application: setUp initialises settings and the database against it, and
     * LanguageViewModel is built with it.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        SettingConfig.instance.initialize(app)
        DatabaseManager.instance.init(app)
    }

    /**
     * Runs after every test, so the server that the appeal test starts does not outlive it.
     */
    @After fun stop() = ServerCalls.stop()

    /**
     * Polls done, idling the main looper between checks so posted callbacks and LiveData updates
     * run, and sleeping 5 ms so background work can progress. After 10 000 ms check throws
     * IllegalStateException("timed out"), so a job that never finishes fails the test instead of
     * hanging it.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5)
        }
    }

    /**
     * Waits for the first result that is not Loading. peekContent reads the Event without
     * consuming it, so a screen observing the same event can still handle it. The observer is
     * removed before returning, so it does not pile up on later calls. The !! holds because
     * idleUntil returns only once last is set.
     */
    private fun <T> LiveData<Event<Result<T>>>.result(): Result<T> {
        var last: Result<T>? = null
        val observer = Observer<Event<Result<T>>> { last = it.peekContent() }
        observeForever(observer)
        idleUntil { last != null && last !is Result.Loading }
        removeObserver(observer)
        return last!!
    }

    /** Opens [destination] of the settings graph in a navigation host, as the app's shell does. */
    private fun open(destination: Int): Pair<AppCompatActivity, NavHostFragment> {
        // setup() drives the activity through create, start and resume, so the fragment
        // transaction below can commit at once.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val host = NavHostFragment()
        // commitNow attaches the host synchronously, so its navController exists when the graph is
        // inflated on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(com.hikvision.hikmicrosightGoogle.R.navigation.setting_graph)
        // The start destination is replaced before the graph is set, so the requested screen is
        // shown first instead of the graph's own start.
        graph.setStartDestination(destination)
        host.navController.graph = graph
        // Idles so the start fragment is created and its view inflated before callers look it up.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to host
    }

    /**
     * The fragment the host currently shows; primaryNavigationFragment points at the current
     * destination's fragment.
     */
    private val NavHostFragment.shown: Fragment get() = childFragmentManager.primaryNavigationFragment!!

    @Test fun languageChosenOnTheLanguageScreenIsKept() {
        // Starts from language 0, so a stored 1 can only come from the tap below.
        SettingConfig.instance.appLanguage = 0
        val (_, host) = open(R.id.languageFragment)
        val list = host.shown.requireView().findViewById<RecyclerView>(R.id.listView)
        // A manual layout 4000 high makes the list create view holders; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // A tap on the second row selects it; the title bar's confirm saves it.
        (list.findViewHolderForAdapterPosition(1)!!.itemView as android.view.ViewGroup).getChildAt(0).performClick()
        host.shown.requireView().findViewById<TextView>(R.id.titleView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, SettingConfig.instance.appLanguage)
        // Kept: the screen opened again shows the stored choice.
        assertEquals(listOf(1), LanguageViewModel(app).languages.filter { it.isSelect }.map { it.languageId })
    }

    @Test fun permissionRecordsAreCountedAndListed() {
        val camera = Manifest.permission.CAMERA
        val model = PermissionViewModel()
        // Two records for the same camera permission, so the list should count 2 for it.
        repeat(2) {
            val job = model.addRecord(PermissionRecord().apply {
                scenePermissionId = ScenePermission.ID_DOWN_LOCAL_FILE
                systemPermissionName = camera
                // Each record lasts 3 seconds and ends 2 seconds before now.
                startTime = System.currentTimeMillis() - 5_000
                endTime = startTime + 3_000
                status = true
            })
            // Each insert's job finishes before the next starts, so both are stored before the
            // screen reads them.
            idleUntil { job.isCompleted }
        }
        val (_, host) = open(R.id.permissionRecordFragment)
        val list = host.shown.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter arrives only after the records load, so the test waits for it before laying
        // the list out.
        idleUntil { list.adapter != null }
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Position 2 is the camera row in the screen's order; its value text must contain the
        // count 2.
        val cameraRow = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertTrue(cameraRow.findViewById<TextView>(R.id.value_text).text.contains("2"))
        cameraRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The row's click navigates to the record detail destination.
        assertEquals(R.id.permissionRecordDetail, host.navController.currentDestination!!.id)
        val records = host.shown.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { records.adapter != null }
        // The detail list has one row per stored camera record, 2 here.
        assertEquals(2, records.adapter!!.itemCount)
    }

    @Test fun meTabOpensThroughItsDeepLinkAndShowsItsRows() {
        val (_, host) = open(R.id.languageFragment)
        // Navigates through the setting screen's deep link from another screen, so the link has to
        // resolve inside this graph.
        host.navController.navigate(android.net.Uri.parse("settingGraph://settingFragment"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.shown is SettingFragment)
        val binding = androidx.databinding.DataBindingUtil.getBinding<com.hikvision.b_sight_setting.binding.MainPageBinding>(host.shown.requireView())!!
        // Signed out: the account rows stay, the plan area is hidden.
        listOf(binding.bottomFrame, binding.badgeFrame, binding.rootLayout).forEach { assertEquals(android.view.View.VISIBLE, it.visibility) }
        assertEquals(android.view.View.GONE, binding.actionLayout.visibility)
    }

    private fun signIn() = signInThroughLogin(app)

    @Test fun warrantyAppealIsCreatedListedAndRevokedThroughTheAppealModels() {
        // Starts the server; the returned activity is the context that every server call below
        // uses.
        val activity = ServerCalls.start()
        signIn()
        // A three-byte file in the cache folder serves as both required images.
        val photo = File(app.cacheDir, "receipt.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The request form: no reason chosen yet blocks the submit.
        val form = AppealSubmitViewModel()
        form.remark = "SN-42" // the serial the device list passes in
        form.firstImagePath = photo.path
        form.secondImagePath = photo.path
        assertFalse(form.canSubmit())
        // The reason at index 1 is the last field submit needs.
        form.reasonId.set(form.checkItems[1].reasonId)
        assertTrue(form.canSubmit())
        var posted: hik.common.sight.businesscommon.networkmodule.appeal.data.PostAppeal? = null
        form.submitResult.observeForever { posted = it.peekContent() }
        form.submit(activity)
        // submit publishes its PostAppeal through submitResult, so the test waits for that event.
        idleUntil { posted != null }

        val remote = RemoteAppealViewModel()
        // The form only builds the request, and RemoteAppealViewModel sends it to the server.
        remote.postAppeal(activity, posted!!)
        assertTrue(remote.postAppealLiveData.result() is Result.Success)
        remote.fetchAppeals(activity)
        // single() fails unless exactly one appeal is listed, namely the one just posted.
        val appeal = (remote.appealsLiveData.result() as Result.Success).data!!.list.single()
        // The stored reason is the text of the second option's string resource.
        assertEquals(app.getString(R.string.secondReasonOption), appeal.appealReason)

        remote.revokeAppeal(activity, appeal.id)
        assertTrue(remote.revokeAppealLiveData.result() is Result.Success)
        remote.fetchAppeal(activity, appeal.id)
        val detail = AppealDetailViewModel()
        detail.bindDetail(activity, (remote.appealDetailLiveData.result() as Result.Success).data!!)
        // The detail read again from the same LiveData shows the state REVOKE after the revoke.
        assertEquals("REVOKE", (remote.appealDetailLiveData.result() as Result.Success).data!!.appealState)
        assertEquals(appeal.appealReason, detail.appealReason.get())
        // Only a reviewed appeal hides the detail's buttons; a revoked one can be applied for again.
        assertTrue(detail.buttonVisibility.value!!.peekContent())
    }
}
