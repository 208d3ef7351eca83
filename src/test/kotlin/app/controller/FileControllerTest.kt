/*
 * Robolectric tests for FileController playback of a recorded sonar file. Sixty simulated frames
 * are written, then loaded with a listener, view and SeekBar attached, and played while the test
 * waits on listener events. The tests check loading progress, batch sizes at each speed, seeking,
 * pausing and completion, and that a file of junk bytes only reports a read error.
 */
package app.controller

import android.content.Context
import android.widget.SeekBar
import androidx.test.core.app.ApplicationProvider
import app.callback.ScanCallback
import app.listener.ScanListener
import app.model.status.ScanResult2
import app.sonar.SimulatedSonar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileControllerTest {
  private val context: Context = ApplicationProvider.getApplicationContext()
  private val events = Events()

  class Events : ScanListener {
    var loaded = false
    var completed = false
    val batches = ArrayList<List<ScanResult2>>()
    val progress = ArrayList<Int>()
    override fun onLoadComplete() { loaded = true }
    override fun onPlayComplete() { completed = true }
    override fun onPointsReceived(points: List<ScanResult2>) { batches.add(points) }
    override fun onProgress(percent: Int) { progress.add(percent) }
  }

  /**
   * Attaches the listener, view and bar before playFile, which must accept the file; loading then
   * continues asynchronously while the test polls.
   */
  private fun controller(file: File): Pair<FileController, SeekBar> {
    val c = FileController()
    val bar = SeekBar(context)
    c.setListener(events)
    c.setView(sonarView(BitmapHolder(400, 300)))
    c.setSeekBar(bar)
    assertTrue(c.playFile(file))
    return c to bar
  }

  @Test fun savedFilePlaysBackWithSpeedSeekAndPause() {
    val file = File(context.filesDir, "rec.data")
    SimulatedSonar(0).use { sonar -> file.outputStream().use { out -> repeat(60) { out.write(sonar.nextFrame()) } } }
    val (c, bar) = controller(file)
    assertFalse(c.pause()) // nothing loaded yet
    until { events.loaded }
    // Sixty frames give a bar range of 0 to 59.
    assertEquals(59, bar.max)
    assertEquals(100, events.progress.last())
    assertTrue(c.isReady())
    until { events.batches.size >= 2 }
    // At the default speed, each batch holds one frame's result.
    assertEquals(1, events.batches.last().size)
    assertTrue(events.batches.last()[0].maxDepth in 4.4f..7.6f)

    assertTrue(c.setSpeed(4))
    // Speed 9 is refused; speed 4 makes each batch hold four results.
    assertFalse(c.setSpeed(9))
    val seen = events.batches.size
    until { events.batches.size >= seen + 2 }
    assertEquals(4, events.batches.last().size)

    // the user drags the bar to frame 10; playback goes on from there
    shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 10, true)
    assertEquals(10, c.state.view.drawIndex)
    assertTrue(c.pause())
    Thread.sleep(150)
    until { true }
    val paused = events.batches.size
    Thread.sleep(150)
    until { true }
    // No batch arrives during the 150 ms spent paused.
    assertEquals(paused, events.batches.size)
    assertTrue(bar.progress < 30)

    assertTrue(c.isReady())
    until { events.completed }
    assertEquals(59, bar.progress)
    c.stop()
  }

  @Test fun unreadableFileReportsReadError() {
    // 500 bytes of the value 7 form no readable frame.
    val file = File(context.filesDir, "bad.data").apply { writeBytes(ByteArray(500) { 7 }) }
    controller(file)
    until { events.progress.isNotEmpty() }
    // The error arrives through onProgress as the only value, and nothing loads.
    assertEquals(listOf(ScanCallback.ERROR_READ), events.progress)
    assertFalse(events.loaded)
  }
}
