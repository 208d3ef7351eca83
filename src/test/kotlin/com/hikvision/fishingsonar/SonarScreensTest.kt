package com.hikvision.fishingsonar

import android.net.Uri
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.session.FishingSession
import app.sonar.SimulatedSonar
import com.hikvision.b_sight_devicemanager.ui.devicemanager.DeviceManagerFragment
import com.hikvision.hikmicrosight.SightApp
import com.hikvision.fishingsonar.fish.FishStartFragment
import com.hikvision.fishingsonar.record.RecordListFragment
import com.hikvision.fishingsonar.record.RecordViewModel
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The sonar screens as the device manager opens them (navFish:// deep links), against the simulated sonar. */
@RunWith(RobolectricTestRunner::class)
class SonarScreensTest {
  /**
   * The port it ends on is read back as sonar.port in open(), so the preferences point at this
   * instance.
   */
  private val sonar = SimulatedSonar(0)
  /**
   * JUnit builds a new test object for each test, so every test gets its own activity, sonar and
   * navigation host.
   */
  private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
  /**
   * Created here but attached to the activity only in open(), which each test calls once.
   */
  private val host = NavHostFragment.create(R.xml.fish_graph)

  /**
   * Closes the sonar after every test, so its frames and port do not reach the next test in the
   * same JVM.
   */
  @After fun close() = sonar.close()

  private fun open(link: String) {
    SettingConfig.instance.initialize(activity)
    // commit() writes the port at once; it must be stored before navigation, since the fishing
    // screen connects as soon as it starts.
    activity.getSharedPreferences(FishingSession.PREFS, 0).edit().putInt(FishingSession.KEY_PORT, sonar.port).commit()
    // commitNow attaches the host at once, so navController is ready for the deep link on the next
    // line.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
    host.navController.navigate(Uri.parse(link))
    // The deep link passes through FishStartFragment first, so the wait lasts until the top
    // fragment is some other screen with its view built.
    idleUntil { host.childFragmentManager.fragments.lastOrNull()?.let { it !is FishStartFragment && it.view != null } == true }
  }

  /** Runs the main looper, its clock 100 ms a step, until cond holds (10 s of real time at most). */
  private fun idleUntil(cond: () -> Boolean) {
    // The deadline uses the wall clock because the looper's clock is fake and moves only when it
    // is idled.
    val end = System.currentTimeMillis() + 10_000
    while (!cond()) {
      assertTrue("timed out", System.currentTimeMillis() < end)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
      // The short real sleep gives the sonar and the app's worker threads time to deliver before
      // the next looper step.
      Thread.sleep(10)
    }
  }

  /**
   * A missing view reads as "", so the conditions in idleUntil stay false instead of throwing.
   */
  private fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString() ?: ""

  @Test fun liveFishingStartsOnTheSonarAndStops() {
    open("navFish://fishingFragment")
    // the start countdown connects and starts fishing; depth frames then fill the readout
    idleUntil { text(R.id.btnSonar) == "Stop" && text(R.id.fishDepthValue).matches(Regex("[0-9.,]+")) }
    // A comma is read as a decimal point, so locales that print "5,2" still parse.
    val depth = text(R.id.fishDepthValue).replace(',', '.').toFloat()
    assertTrue("depth $depth m", depth in 4.4f..7.6f)
    activity.findViewById<TextView>(R.id.btnSonar).performClick()
    idleUntil { text(R.id.btnSonar) == "Start" }
    // Stop must halt the stream: the frame count is taken here and must be unchanged three frame
    // periods later.
    val sent = sonar.framesSent()
    Thread.sleep(3 * SimulatedSonar.FRAME_MS)
    assertEquals(sent, sonar.framesSent())
  }

  @Test fun theWaterTemperatureIsNotTheShallowestFishsDepth() {
    open("navFish://fishingFragment")
    idleUntil { text(R.id.fishDepthValue).matches(Regex("[0-9.,]+")) }
    // the sonar's frames carry depths and fish, no water temperature
    assertEquals("--", text(R.id.tvTemperatureDegree))
  }

  /** A recording of 40 frames saved, then opened from the recording list until it is loaded. */
  private fun openSavedRecording() {
    val dir = File(activity.getExternalFilesDir(null), "fish").apply { mkdirs() }
    // Frames are written back to back into one file, and the name without ".data" is what the
    // player shows as its title.
    File(dir, "2026-12-14 10:00:00.data").outputStream().use { out -> repeat(40) { out.write(sonar.nextFrame()) } }
    open("navFish://recordListFragment")
    val list = activity.findViewById<RecyclerView>(R.id.recycleRecord)
    idleUntil { list.childCount == 1 }
    list.getChildAt(0).findViewById<android.view.View>(R.id.clickArea).performClick()
    // Forty frames give seek positions 0 to 39, so a max of 39 means the whole file is loaded.
    idleUntil { activity.findViewById<android.widget.SeekBar>(R.id.seekBarView)?.max == 39 }
  }

  @Test fun aSavedRecordingPlaysFromTheList() {
    openSavedRecording() // loaded; the user presses play
    activity.findViewById<android.view.View>(R.id.btnPlay).performClick()
    idleUntil { text(R.id.ivRightTopDepthContent).isNotEmpty() }
    // The view model is scoped to the activity, and it holds only the file name, not the full
    // path.
    assertEquals("2026-12-14 10:00:00.data", ViewModelProvider(activity)[RecordViewModel::class.java].dataPath)
    assertEquals("2026-12-14 10:00:00", text(R.id.ivRightTopFile))
    assertTrue(text(R.id.ivRightTopDepthContent).replace(',', '.').toFloat() in 4.4f..7.6f)
    assertEquals("0.0", text(R.id.ivRightTopTempContent).replace(',', '.')) // no temperature in the frames
  }

  /** "ft, °C" in the settings' unit list: depth in feet, the temperature stays in Celsius. */
  @Test fun theFeetAndCelsiusUnitShowsTheTemperatureInCelsius() {
    openSavedRecording()
    activity.findViewById<View>(R.id.ivSonarSetting).performClick()
    // The property is set only around this call and cleared in finally, so it does not carry over
    // into other tests.
    System.setProperty("robolectric.useRealSpinnerSelection", "true") // the spinner reports its chosen row after layout
    // Row 2 of the unit list is the "ft, °C" entry.
    try { activity.findViewById<android.widget.Spinner>(R.id.spinner_unit).setSelection(2) }
    finally { System.clearProperty("robolectric.useRealSpinnerSelection") }
    // The depth unit changes before playback starts, so the values shown afterwards already use
    // the new unit.
    idleUntil { text(R.id.ivRightTopUnitDepth) == "ft" }
    activity.findViewById<View>(R.id.btnPlay).performClick()
    idleUntil { text(R.id.ivRightTopDepthContent).isNotEmpty() }
    assertEquals("°C", text(R.id.ivRightTopTempTxt))
    assertEquals("0.0", text(R.id.ivRightTopTempContent).replace(',', '.'))
  }

  /** Choose all, then a tap on one recording unticks it: the delete takes only the other one. */
  @Test fun aRecordingUntickedAfterChooseAllIsKeptOnDelete() {
    val dir = File(activity.getExternalFilesDir(null), "fish").apply { mkdirs() }
    // Each file holds a single frame, and the names differ only in the time, which sets their
    // order in the list.
    val kept = File(dir, "2026-12-14 09:00:00.data").apply { writeBytes(sonar.nextFrame()) }
    val gone = File(dir, "2026-12-14 10:00:00.data").apply { writeBytes(sonar.nextFrame()) }
    open("navFish://recordListFragment")
    val list = activity.findViewById<RecyclerView>(R.id.recycleRecord)
    idleUntil { list.childCount == 2 }
    tap(activity.findViewById(R.id.ivEdit))
    tap(activity.findViewById(R.id.tvChooseAll))
    // The title counts the ticked recordings: 2 after choose all, then 1 after one untick.
    assertEquals("已选择(2)", text(R.id.tvTitle))
    // The list shows the newest first, so child 1 is the 09:00 file, the one that must stay.
    tap(list.getChildAt(1).findViewById(R.id.clickArea)) // newest first: the 09:00 recording
    assertEquals("已选择(1)", text(R.id.tvTitle))
    tap(activity.findViewById(R.id.layoutRecordDelete))
    // The confirmation dialog is a child of the screen the host shows now, the recording list.
    val dialogs = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager
    idleUntil { dialogs.fragments.singleOrNull()?.view != null }
    SightApp.withText(dialogs.fragments.single().requireView(), activity.getString(R.string.record_delete_confirm))!!.performClick()
    // The wait covers both the adapter and the file, since the list updates and the deletion on
    // disk may finish at different times.
    idleUntil { list.adapter!!.itemCount == 1 && !gone.exists() }
    assertTrue(kept.exists())
  }

  /** A view a user sees: laid out on screen with its picture or words. */
  private fun seen(v: View) = v.isShown && v.getGlobalVisibleRect(Rect()) &&
    when (v) { is ImageView -> v.drawable != null; is TextView -> v.text.isNotBlank(); else -> true }

  /**
   * The assertion names the view's resource entry, so a failure shows which control was not
   * visible; one second of looper time then lets the click take effect.
   */
  private fun tap(v: View) { assertTrue(v.resources.getResourceEntryName(v.id), seen(v)); v.performClick(); SightApp.idle(1) }

  /** From the app's start: the sonar row's history entry opens the list; a user ticks a recording, deletes it and goes back. */
  @Test fun aRecordingTickedInTheListOpenedFromTheDeviceListIsDeleted() {
    // The sonar device is stored before the app starts, so the device list shows a row named "Lake
    // sonar".
    ObservationDeviceRepository().addDevice(ObservationDevice().apply { serialNum = "SONAR01"; otherName = "Lake sonar"; unitType = 1; loginTime = 1 }) {}
    val main = SightApp.start()
    val dir = File(main.getExternalFilesDir(null), "fish").apply { mkdirs() }
    val kept = File(dir, "2026-12-14 09:00:00.data").apply { writeBytes(sonar.nextFrame()) }
    val gone = File(dir, "2026-12-14 10:00:00.data").apply { writeBytes(sonar.nextFrame()) }
    val rows = main.findViewById<RecyclerView>(com.hikvision.b_sight_devicemanager.R.id.p0)
    // The row is found by its name, not by its position, because other rows may come before it.
    fun sonarRow() = (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { SightApp.withText(it, "Lake sonar") != null }
    SightApp.idleUntil { sonarRow() != null } // the LAN search's camera may come first
    val menu = sonarRow()!!.findViewById<RecyclerView>(com.hikvision.b_sight_devicemanager.R.id.menuView)
    SightApp.idleUntil { menu.findViewHolderForAdapterPosition(1) != null }
    // In the row's menu, position 1 is the history entry.
    menu.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // open, history, detail
    SightApp.idleUntil { SightApp.currentFragment(main) is RecordListFragment }
    val list = main.findViewById<RecyclerView>(R.id.recycleRecord)
    SightApp.idleUntil { list.childCount == 2 }
    assertTrue(seen(main.findViewById(R.id.recordListBack)))
    tap(main.findViewById(R.id.ivEdit))
    listOf(R.id.tvChooseCancel, R.id.tvChooseAll, R.id.tvDelete).forEach { assertTrue(seen(main.findViewById(it))) }
    assertTrue(seen(list.getChildAt(0).findViewById(R.id.checkImage)))
    tap(list.getChildAt(0).findViewById(R.id.clickArea)) // newest first
    assertEquals("已选择(1)", main.findViewById<TextView>(R.id.tvTitle).text.toString())
    tap(main.findViewById(R.id.layoutRecordDelete))
    val dialogs = SightApp.currentFragment(main)!!.childFragmentManager
    SightApp.idleUntil { dialogs.fragments.singleOrNull()?.view != null }
    SightApp.withText(dialogs.fragments.single().requireView(), main.getString(R.string.record_delete_confirm))!!.performClick()
    SightApp.idleUntil { list.adapter!!.itemCount == 1 && !gone.exists() }
    assertTrue(kept.exists())
    tap(main.findViewById(R.id.recordListBack))
    SightApp.idleUntil { SightApp.currentFragment(main) is DeviceManagerFragment }
    // Stopping the server calls first lets the work the app started in the background finish
    // within this test.
    app.api.ServerCalls.stop()
  }
}
