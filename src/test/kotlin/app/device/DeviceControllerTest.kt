/*
 * Drives ZoomController through zoom steps, open, pause, close and clear, and checks what reaches
 * its callback. The callback is a dynamic proxy that records each call's method name and first
 * argument. delivered idles the main looper before reading, so callbacks posted there are
 * recorded. code takes the status code from the latest StatusMessage sent under a given method
 * name.
 */
package app.device

import android.os.Looper
import app.device.callback.ExtendedViewCallback
import app.device.control.core.ControllerState
import app.device.control.core.ZoomFactor
import app.device.controller.ZoomController
import app.model.Settings
import app.model.param.ZoomParam
import common.message.StatusMessage
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceControllerTest {
  private val calls = ArrayList<Pair<String, Any?>>()
  /**
   * Every method returns null, so any callback method the controller invokes must return void or a
   * reference type.
   */
  private val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExtendedViewCallback::class.java)) { _, m, args ->
    calls.add(m.name to args?.firstOrNull()); null
  } as ExtendedViewCallback

  private fun controller(factor: ZoomFactor, maxZoom: Long = ZoomFactor.SIXTEENFOLD.level) =
    ZoomController(ZoomParam(Settings(factor, maxZoom, false)), callback)

  private fun delivered(): List<Pair<String, Any?>> { shadowOf(Looper.getMainLooper()).idle(); return calls }

  /**
   * last picks the most recent match and throws if there is none.
   */
  private fun code(name: String) = (delivered().last { it.first == name }.second as StatusMessage).code

  @Test fun zoomStepsTheFactorThenOpenGoesLiveAndRefusesZoom() {
    val zoom = controller(ZoomFactor.ONEFOLD)
    assertTrue(zoom.canZoomIn())
    assertTrue(zoom.zoomInStep())
    assertEquals(ZoomFactor.TWOFOLD.level, zoom.zoomLevel)
    // Equality, not containment: a step sends onZoomChanged with no argument and nothing else.
    assertEquals(listOf("onZoomChanged" to null), delivered())

    assertTrue(zoom.open())
    assertTrue(zoom.isOpen && zoom.isReady)
    assertEquals(ControllerState.OPEN.ordinal, zoom.state)
    assertTrue(delivered().containsAll(listOf("onControllerChanged" to ControllerState.OPEN, "onOpen" to null)))

    // a live device zooms only from standby: code 2, the factor stays
    assertFalse(zoom.canZoomIn())
    zoom.zoomInStep()
    assertEquals(2, code("onZoomResult"))
    zoom.pause()
    zoom.zoomOutStep()
    // After pause, zoomOutStep is accepted and takes the factor from TWOFOLD back to ONEFOLD.
    assertEquals(ZoomFactor.ONEFOLD.level, zoom.zoomLevel)
    assertTrue(zoom.close())
    assertTrue(zoom.isClosed)
  }

  @Test fun stepAboveTheHighestLevelIsRefusedAndClearedControllerRunsNothing() {
    val zoom = controller(ZoomFactor.FOURFOLD, maxZoom = ZoomFactor.FOURFOLD.level)
    assertFalse(zoom.canZoomIn())
    zoom.zoomInStep()
    assertEquals(4, code("onZoomResult"))
    assertEquals(ZoomFactor.FOURFOLD.level, zoom.zoomLevel)

    zoom.clear()
    // Once cleared, open fails and the controller stays closed.
    assertFalse(zoom.open())
    assertTrue(zoom.isClosed)
  }
}
