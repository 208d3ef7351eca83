/*
 * Exercises ModeController against a simulated sonar. The sonar's port is written into the session
 * preferences before each controller is built. An Events listener records the callbacks the tests
 * wait on, and the tests poll until they arrive. One test checks live depth frames reaching the
 * view and stopping cleanly. One checks that settings land on the device, including a setting made
 * before connection and a refused out-of-range frequency. One checks that a recording holds whole,
 * consecutive frames.
 */
package app.controller

import android.content.Context
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import app.listener.DeviceListener
import app.model.status.ScanResult2
import app.model.status.Status
import app.packet.DataPacket
import app.session.FishingSession
import app.sonar.SimulatedSonar
import app.transport.FrameSender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ModeControllerTest {
  /**
   * JUnit makes a new instance per test, so each test gets its own sonar, event record and
   * controller.
   */
  private val context: Context = ApplicationProvider.getApplicationContext()
  private val sonar = SimulatedSonar(0)
  private lateinit var controller: ModeController
  private val events = Events()

  /**
   * Each field stays null, or the list stays empty, until its callback fires, which lets tests
   * wait on "!= null" or on a count. Callbacks the tests do not use are left empty.
   */
  class Events : DeviceListener {
    var status: Status? = null
    var opened: Boolean? = null
    val results = ArrayList<ScanResult2>()
    var power: Boolean? = null
    override fun onConnectionChanged(connected: Boolean) {}
    override fun onSonarStateChanged(enabled: Boolean) { opened = enabled }
    override fun onPowerChanged(power: Boolean) { this.power = power }
    override fun onDeviceStateChanged(state: Int, isScanning: Boolean) {}
    override fun onDetectorData(result: ScanResult2) { results.add(result) }
    override fun onSonarConnected(status: Status) { this.status = status }
    override fun onModeChanged(type: Int) {}
    override fun onRangeChanged(value1: Int, value2: Int) {}
    override fun onProgress(progress: Int) {}
  }

  @Before fun connect() {
    // commit writes synchronously, so the port is stored before the controller is created on the
    // next line.
    context.getSharedPreferences(FishingSession.PREFS, 0).edit().putInt(FishingSession.KEY_PORT, sonar.port).commit()
    controller = ModeController(context)
    controller.setListener(events)
  }

  @After fun close() { controller.stop(); sonar.close() }

  /**
   * Waits for onSonarConnected before starting, then for onSonarStateChanged(true), so callers
   * begin with the sonar running.
   */
  private fun startFishing() {
    until { events.status != null }
    assertTrue(controller.startFishing())
    until { events.opened == true }
  }

  @Test fun liveFishingDrawsDepthFramesUntilStopped() {
    val holder = BitmapHolder(400, 300)
    val view = sonarView(holder)
    controller.setView(view)
    controller.setSonarEnabled(true)
    controller.setBackgroundColorRes(Color.BLUE)
    startFishing()
    // under load the draw thread may post its first bars after the fifth result
    until { events.results.size >= 5 && holder.posted >= 3 && holder.shown.getPixel(view.rightEdge - 1, holder.bitmap.height / 2) != Color.BLUE }
    // Every reported result must also have been added to the view's data list.
    assertEquals(events.results.size, view.dataList.size)
    val depth = events.results.last().maxDepth
    assertTrue("bottom at $depth m", depth in 4.4f..7.6f)
    // background above the scale's top row, the newest bar just left of the wave area below it
    val frame = holder.shown
    assertEquals(Color.BLUE, frame.getPixel(0, 0))
    assertNotEquals(Color.BLUE, frame.getPixel(view.rightEdge - 1, frame.height / 2))

    assertTrue(controller.stopFishing())
    until { events.opened == false }
    // After the sonar reports closed, three frame periods pass with no new frames sent, showing
    // the stream really stopped. A second stop returns false because nothing is running.
    val sent = sonar.framesSent()
    Thread.sleep(3 * SimulatedSonar.FRAME_MS)
    assertEquals(sent, sonar.framesSent())
    assertFalse(controller.stopFishing())
  }

  @Test fun settingsReachTheDevice() {
    controller.setFrequency(40) // before the connection: kept and sent once connected
    until { events.status != null }
    controller.setRangeMode(2)
    controller.setSonarPower(false)
    controller.setDepthUnit(1)
    controller.setSound(false)
    // The test treats sound as the last setting to arrive and checks the other four only after it
    // holds 0.
    until { sonar.setting("sound") == 0L }
    assertEquals(listOf(40L, 2L, 0L, 1L), listOf("frequency", "range", "power", "unit").map { sonar.setting(it) })
    assertFalse(controller.setFrequency(65636)) // would wrap to 100: refused, device keeps 40
    // The status reply reports power off, and frequency still reads 40, so the refused value never
    // reached the device.
    assertTrue(controller.queryStatus())
    until { events.power == false }
    assertEquals(40L, sonar.setting("frequency"))
  }

  @Test fun recordingSavesTheDeviceFramesToAFile() {
    val dir = File(context.filesDir, "fish").apply { mkdirs() }
    // The name is set before the connection exists and is later used as the file's base name with
    // a .data suffix.
    assertTrue(controller.setFileName("lake"))
    until { events.status != null }
    assertFalse(controller.saveFile(dir)) // nothing to record before fishing
    startFishing()
    assertTrue(controller.saveFile(dir))
    // The count is taken when recording starts, and the test then waits for four more frames.
    val before = events.results.size // frames reported before the recording began are not in the file
    until { events.results.size >= before + 4 }
    controller.stopFishing()
    until { events.opened == false }
    val bytes = File(dir, "lake.data").readBytes()
    // Each record is 40 bytes plus 2 bytes per sample, so the file must hold at least three whole
    // records and no partial one.
    val size = 40 + 2 * SimulatedSonar.SAMPLES
    assertTrue(bytes.size >= 3 * size && bytes.size % size == 0)
    val ids = (0 until bytes.size / size).map {
      assertEquals(FrameSender.SYNC, bytes[it * size])
      DataPacket().apply { parseData(bytes.copyOfRange(it * size, (it + 1) * size)) }.frameId
    }
    // Frame ids must run without gaps or repeats, for example 7, 8, 9, 10.
    assertEquals((ids.first()..ids.last()).toList(), ids)
  }
}
