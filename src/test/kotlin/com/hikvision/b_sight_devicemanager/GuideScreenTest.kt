/*
 * Walks the connect guide in Robolectric, from the device list's add button through the
 * device-type picker to a type's guide page. openGuideOf starts the app and opens the picker. It
 * then selects series one at a time until the picker's filtered list holds a type that matches the
 * predicate, taps that type and waits for the guide page. The tests check the guide's pictures,
 * steps and Wi-Fi button, the tip button that a server-published guide adds, and the sonar path
 * into fishing. The @After hook resets the simulated camera and stops server calls.
 */
package com.hikvision.b_sight_devicemanager

import android.provider.Settings
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_devicemanager.ui.devicemanager.GuideConnectFragment
import com.hikvision.b_sight_devicemanager.ui.devicemanager.GuideDetailFragment
import com.hikvision.b_sight_devicemanager.ui.senor.SonarTipFragment
import com.hikvision.b_sight_devicemanager.data.DeviceTypeGuide
import com.hikvision.b_sight_devicemanager.databinding.IncludedLayoutBinding
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceDetailViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceFilterViewModel
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import com.hikvision.netsdk.SimulatedCamera
import hik.common.sight.uicommon.widget.bannerpager.BannerPager
import app.network.ServerSetting
import hik.common.sight.businesscommon.utils.LanguageUtils
import hik.common.sight.businesscommon.GlobalState
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import server.ReplacementServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The connect guide, as the app opens it: device list's add button, the picker, a device type tapped. */
@RunWith(RobolectricTestRunner::class)
class GuideScreenTest {
    private lateinit var activity: MainActivity

    @After fun stop() {
        SimulatedCamera.reset()
        app.api.ServerCalls.stop()
    }

    private fun current() = SightApp.currentFragment(activity)

    private fun idleUntil(cond: () -> Boolean) = SightApp.idleUntil(cond)

    /** Opens the picker from the device list's add button and taps the first type [pick] takes, series by series. */
    private fun openGuideOf(pick: (DeviceTypeGuide) -> Boolean): DeviceTypeGuide {
        // Keeping the camera offline stops a live device from joining the list while the guide is
        // walked.
        SimulatedCamera.online = false
        activity = SightApp.start() // the picker's guides come from the server (its own list when the server has none)
        idleUntil { current()?.view != null }
        activity.findViewById<View>(R.id.l1).performClick()
        idleUntil { current() is GuideConnectFragment && current()?.view != null }
        // Scoped to the picker fragment, so this is the same view model that the page itself
        // filters with.
        val picker = ViewModelProvider(current()!!)[DeviceFilterViewModel::class.java]
        val types = current()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val series = current()!!.requireView().findViewById<RecyclerView>(R.id.secondRecyclerView)
        // Re-evaluated on each call because selecting a series changes the filtered list; -1 means
        // there is no match yet.
        fun picked() = picker.filteredDevices.indexOfFirst(pick)
        idleUntil { series.adapter!!.itemCount > 0 }
        // Series are tried in order, and the loop stops at the first one whose filtered types hold
        // a match; if no series matches, the assertion below fails.
        for (i in 0 until series.adapter!!.itemCount) {
            if (picked() >= 0) break
            // Scrolling first ensures that a holder exists for series that are off screen.
            series.scrollToPosition(i)
            idleUntil { series.findViewHolderForAdapterPosition(i) != null }
            series.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            // Waiting for the selected flag means the next picked() call sees this series' filter.
            idleUntil { picker.groupList[i].selected.get() == true }
        }
        val index = picked()
        assertTrue(index >= 0)
        val type = picker.filteredDevices[index]
        // The filtered index is also the adapter position of the type row, so scrolling to it
        // brings the type into view.
        types.scrollToPosition(index)
        idleUntil { types.findViewHolderForAdapterPosition(index) != null }
        types.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idleUntil { current() is GuideDetailFragment && current()?.view != null }
        return type
    }

    @Test fun tappedTypeShowsItsGuideAndConnectOpensWifiSettings() {
        // The first type with its own steps (a local guide: pictures and texts from the app).
        val type = openGuideOf { it.guideAnimaList.isNotEmpty() && it.series != "Trail Camera" }
        // The activity-scoped detail view model carries the tapped type, which is how the guide
        // page learns which guide to show.
        assertEquals(type, ViewModelProvider(activity)[DeviceDetailViewModel::class.java].deviceDetail)
        val page = current()!!.requireView()
        // Its pictures in the pager, its steps in the list, one step a picture.
        assertEquals(type.guideAnimaList.size, page.findViewById<BannerPager>(R.id.a0).getAdapter()!!.getRealItemCount())
        assertEquals(type.guideTextIdList.size, page.findViewById<RecyclerView>(R.id.i1).adapter!!.itemCount)
        // The page shown holds its step's picture.
        idleUntil { page.findViewById<BannerPager>(R.id.a0).findViewById<android.widget.ImageView>(R.id.h1)?.drawable != null }
        val connect = page.findViewById<View>(R.id.Z)
        assertEquals(View.VISIBLE, connect.visibility)

        connect.performClick()
        // The connect tap starts another activity rather than navigating inside the app, so the
        // check is on the next started intent.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    /** A guide the server publishes for the series the tip belongs to shows the tip button; it opens the sonar tip page. */
    @Test fun publishedGuideOfTheTipSeriesOpensTheSonarTipPage() {
        ReplacementServer.start(0)
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The series is the app's own tip-series string, and guidanceText is keyed by the current
        // language value, so the guide matches this device's locale.
        val guide = """{"series":"${app.getString(R.string.device_type_with_tip)}","typeCode":"SONAR-S1","display":"android",
            "lowestAppVersion":"1","guidanceText":{"${LanguageUtils.getLanguageValue()}":["Power the sonar on"]}}"""
        // Posted straight to the server before the app starts, so the picker's guides include it
        // when it loads.
        OkHttpClient().newCall(Request.Builder().url(ServerSetting.url + "sight/api/v1/device-guidances")
            .post(guide.toRequestBody("application/json".toMediaType())).build()).execute().close()
        openGuideOf { it.type == "SONAR-S1" }
        val tip = current()!!.requireView().findViewById<View>(R.id.g3)
        idleUntil { tip.visibility == View.VISIBLE }
        tip.performClick()
        idleUntil { current() is SonarTipFragment && current()?.view != null }
        // The tip page's binding is private, so its toolbar title is read by reflection.
        assertEquals(app.getString(R.string.SonarTipTitle), org.robolectric.util.ReflectionHelpers.getField<IncludedLayoutBinding>(current(), "binding").toolbar.title.text.toString())
    }

    /** The sonar's series in the picker, its guide's connect button, the fishing start page: once connected, the sonar is on the list. */
    @Test fun theSonarGuideLeadsToFishingWhichAddsTheSonar() {
        // use closes the simulated sonar when the block ends, even if an assertion fails.
        app.sonar.SimulatedSonar(0).use { sonar ->
            org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(app.session.FishingSession.PREFS, 0).edit()
                .putInt(app.session.FishingSession.KEY_PORT, sonar.port).commit()
            // Picks the first type whose series is the sonar.
            openGuideOf { it.seriesId == R.string.sonarName }
            current()!!.requireView().findViewById<View>(R.id.Z).performClick()
            // A non-empty device name on the fishing page means the sonar has connected.
            idleUntil { current() is com.hikvision.fishingsonar.fish.FishingFragment && GlobalState.deviceName.isNotEmpty() }
            val saved = hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository()
            // Each poll reads the first emission of the saved-device flow and passes once a device
            // with this serial and unitType 1 has been stored.
            idleUntil { runBlocking { saved.observeDevices().first() }.any { it.serialNum == GlobalState.deviceName && it.unitType == 1 } }
        }
    }
}
