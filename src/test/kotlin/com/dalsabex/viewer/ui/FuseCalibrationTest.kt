/*
 * Walks from the viewer into fusion calibration, drags the visible image 40 px to the right,
 * saves, and checks the stored flag and offset. Screens are reached through route and identified
 * by SightApp.currentFragment.
 */
package com.dalsabex.viewer.ui

import android.os.SystemClock
import android.view.MotionEvent
import com.dalsabex.library.image.SpUtils
import android.view.View
import com.hikvision.hikmicrosight.SightApp
import com.hikvision.hikmicrosightGoogle.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

/** Fusion calibration opened from the viewer saves its offset and goes back to the viewer. */
@RunWith(RobolectricTestRunner::class)
class FuseCalibrationTest {
    private val route = ViewerRoute()

    @Test fun fusionCalibrationOpensFromTheViewerAndSavesItsOffset() {
        val viewer = route.openViewer()
        route.click(viewer, R.id.viewSetting)
        route.waitFor("fusion calibration") { SightApp.currentFragment(route.activity) is FuseFragment }
        val fuse = SightApp.currentFragment(route.activity)!!
        // Each poll clicks viewIdUpperX again, then checks for a drawable in viewIdLowerY; let {
        // true } keeps the click's result from ending the wait.
        route.waitFor("frames") { fuse.requireView().findViewById<View>(R.id.viewIdUpperX).performClick().let { true } &&
            (fuse.requireView().findViewById<android.widget.ImageView>(R.id.viewIdLowerY).drawable != null) }
        // drag the visible picture over the thermal one
        val image = fuse.requireView().findViewById<View>(R.id.viewIdLowerY)
        // Laid out by hand so that touches at x 300 to 340, y 400, fall inside the view.
        image.layout(0, 0, 720, 960)
        val t = SystemClock.uptimeMillis()
        // Down at 300, then move and up at 340: a 40 px drag to the right.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 340f, MotionEvent.ACTION_UP to 340f))
            image.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, action, x, 400f, 0))
        fuse.requireView().findViewById<View>(R.id.viewIdLowerF).performClick() // save
        route.waitFor("back in the viewer") { SightApp.currentFragment(route.activity) is ViewerFragment }
        assertTrue(SpUtils.getBoolean2("FUSE_VIS_CONFIG", false))
        // Only a non-zero X offset is required, not any particular size.
        assertTrue(SpUtils.getInt2("FUSE_VIS_TRANSLATE_X", 0) != 0)
    }
}
