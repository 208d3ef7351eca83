/*
 * Checks that the viewer's electronic zoom, its reticle switch, the reticle cursor's drag and the
 * arrow panels all reach the module, read back through USB_GetImageVideoAdjust. Each test turns
 * system auto-rotate on, opens the viewer in the build without the cloud parts, and switches the
 * reticle on from the first menu before touching its cursor. The cursor must be laid out before
 * moves count, because reticle positions derive from its size. The last test also feeds the
 * viewer's orientation listener a turn to 90 to bring up the landscape panel.
 */
package com.dalsabex.viewer.ui

import com.dalsabex.f2module.F2UsbModuleHelper
import com.dalsabex.viewer.binding.MainPreviewBinding
import com.dalsabex.viewer.preview.OrientationManager
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuType
import com.dalsabex.viewer.widget.MultipleZoomView
import com.dalsabex.viewer.widget.ScrollMatrixImageViewFH
import com.hikvision.hikmicrosightGoogle.R
import android.view.MotionEvent
import android.view.OrientationEventListener
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** The viewer's reticle and electronic zoom move on the module as their controls say. */
@RunWith(RobolectricTestRunner::class)
class ViewerReticleZoomTest {
    private val route = ViewerRoute().apply { cloudBuild = false } // the reticle is in the menu of the build without the cloud parts

    @Test fun zoomTakesItsMultipleAndTheReticleFollowsItsControls() {
        android.provider.Settings.System.putInt(route.app.contentResolver, android.provider.Settings.System.ACCELEROMETER_ROTATION, 1)
        val viewer = route.openViewer()
        route.menuItem(viewer, FirstMenuType.ELECTRON_ZOOM).performClick()
        route.idle(200)
        val zoom = route.find(viewer.requireView().findViewById(R.id.secondMenu), MultipleZoomView::class.java)!!
        // The module stores this choice as zoom index 1, the value polled next.
        zoom.getChildAt(1).performClick() // 2x
        route.waitFor("zoom index 1 on the module") { F2UsbModuleHelper.USB_GetImageVideoAdjust().zoomIndex == 1 }

        route.menuItem(viewer, FirstMenuType.RETICLE).performClick()
        route.waitFor("reticle on") { F2UsbModuleHelper.USB_GetImageVideoAdjust().reticle.enable == 1 }
        val cursor = viewer.requireView().findViewById<ScrollMatrixImageViewFH>(R.id.scrollImageFh)
        assertTrue(cursor.isShown)
        // The cursor is laid out at 1000 by 1000 by hand so translateImage has a size to work
        // against; the wait only asks that x leaves 500, without fixing the new value.
        cursor.layout(0, 0, 1000, 1000)
        cursor.translateImage(100, 0)
        route.waitFor("reticle moved") { F2UsbModuleHelper.USB_GetImageVideoAdjust().reticle.position.x != 500 }
    }

    @Test fun rightAfterTheReticleIsTurnedOnItsUnlockedCursorDrags() {
        android.provider.Settings.System.putInt(route.app.contentResolver, android.provider.Settings.System.ACCELEROMETER_ROTATION, 1)
        val viewer = route.openViewer()
        route.menuItem(viewer, FirstMenuType.RETICLE).performClick()
        route.waitFor("reticle on") { F2UsbModuleHelper.USB_GetImageVideoAdjust().reticle.enable == 1 }
        val cursor = viewer.requireView().findViewById<ScrollMatrixImageViewFH>(R.id.scrollImageFh)
        route.waitFor("the reticle laid out") { cursor.width > 0 } // as laid out, so the module keeps a place inside the picture
        // The touch starts at the cursor's centre, so the down event lands on it.
        val (x, y) = cursor.getCenterPosition().map { it.toFloat() }
        val before = F2UsbModuleHelper.USB_GetImageVideoAdjust().reticle.position.x
        val t0 = android.os.SystemClock.uptimeMillis()
        // The gesture is down, two moves and up, 20 ms apart and each 10 px further right: x,
        // x+10, x+20, x+30, so the drag ends 30 px right of the centre.
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            cursor.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 20L * i, action, x + 10f * i, y, 0))
        route.waitFor("reticle dragged right") { F2UsbModuleHelper.USB_GetImageVideoAdjust().reticle.position.x > before }
    }

    @Test fun theReticlePanelsArrowsMoveTheReticleOneStepUprightAndTurned() {
        android.provider.Settings.System.putInt(route.app.contentResolver, android.provider.Settings.System.ACCELEROMETER_ROTATION, 1)
        val viewer = route.openViewer()
        route.menuItem(viewer, FirstMenuType.RETICLE).performClick()
        route.waitFor("reticle on") { F2UsbModuleHelper.USB_GetImageVideoAdjust().reticle.enable == 1 }
        // the arrows place the reticle by the cursor's size, so it must be laid out first
        route.waitFor("the reticle laid out") { viewer.requireView().findViewById<ScrollMatrixImageViewFH>(R.id.scrollImageFh).width > 0 }
        val start = F2UsbModuleHelper.USB_GetImageVideoAdjust().reticle.position
        // binding and orientationManager are private on the fragment, so reflection reaches them.
        val binding = ReflectionHelpers.getField<MainPreviewBinding>(viewer, "binding")
        assertTrue(binding.headerBinding.root.isShown)
        binding.headerBinding.reticleStart.performClick() // up
        route.waitFor("reticle moved up") { F2UsbModuleHelper.USB_GetImageVideoAdjust().reticle.position.y < start.y }
        val up = F2UsbModuleHelper.USB_GetImageVideoAdjust().reticle.position
        // One step moves y by less than 20 while x stays within 1, which tells a single step from
        // a jump to another place.
        assertTrue("one step up from $start, not a jump: $up", Math.abs(start.x - up.x) <= 1 && start.y - up.y < 20) // thousandths truncate

        // the phone turned: the viewer's orientation listener reports 90 and the landscape panel shows
        val orientation = ReflectionHelpers.getField<OrientationManager>(viewer, "orientationManager")
        // The private listener is called directly with 90 degrees, as a sensor reading would
        // arrive; the idle lets the panel swap run.
        ReflectionHelpers.getField<OrientationEventListener>(orientation, "listener").onOrientationChanged(90)
        route.idle(300)
        assertTrue(binding.toolbarBinding.root.isShown)
        binding.toolbarBinding.iconSecond.performClick() // up on the panel turned by 270: left on the picture
        route.waitFor("reticle moved left") { F2UsbModuleHelper.USB_GetImageVideoAdjust().reticle.position.x < up.x }
        val end = F2UsbModuleHelper.USB_GetImageVideoAdjust().reticle.position
        // The same bound, turned: y stays within 1 and x moves by less than 20.
        assertTrue("one step left from $up, not a jump: $end", Math.abs(up.y - end.y) <= 1 && up.x - end.x < 20)
    }
}
