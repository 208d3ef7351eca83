/*
 * Opens the viewer through ViewerRoute and checks what it shows. It expects the fragment resumed
 * with frames ready, and a decodable preview 720 pixels wide. It also checks the global
 * temperature maximum from ThermalInfoBuilder, the loading cover clearing after a trip to fusion
 * calibration and back, and a placeholder drawable on the album thumbnail before any capture.
 */
package com.dalsabex.viewer.ui

import android.graphics.BitmapFactory
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.thermal.ThermalInfoBuilder
import com.hikvision.hikmicrosight.SightApp
import com.hikvision.hikmicrosightGoogle.R
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The USB viewer opened as the app opens it when the module is attached: its live picture. */
@RunWith(RobolectricTestRunner::class)
class ViewerScreenTest {
    private val route = ViewerRoute()

    @Test fun anAttachedModuleOpensTheViewerWithItsLiveFrames() {
        val viewer = route.openViewer()
        assertTrue(viewer.isResumed)
        assertTrue(ViewerSettings.isReady)
    }

    @Test fun theLiveThermalPictureShowsWithItsTemperatureOverlay() {
        val viewer = route.openViewer()
        // a shipped module's firmware: the picture renders on opening, once the shutter has closed
        runCatching { route.waitFor("the picture") { viewer.previewManager.getPreviewBytes() != null } }
            .onFailure { throw AssertionError("the picture: " + ViewerRoute.state(viewer)) }
        // The wait above rethrows a timeout with ViewerRoute.state, so a failure shows the
        // preview's private fields; past it the bytes are non-null.
        val photo = viewer.previewManager.getPreviewBytes()!!
        // Bounds-only decoding reads the image size without building a bitmap; outWidth stays -1
        // if the bytes are not an image.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(photo, 0, photo.size, size)
        assertEquals(720, size.outWidth)
        // the overlay each frame carries: the module's warm spot above the 22 °C scene
        val global = ThermalInfoBuilder.createPrivateInfo(true).temp_Info.GlobalInfo
        assertTrue("max ${global.maxTmp}", global.maxTmp > 22f)
    }

    @Test fun backFromFusionCalibrationTheLoadingCoverGoesOnceThePictureIsBack() {
        val viewer = route.openViewer()
        // Waiting for the first cover to go keeps it apart from the cover shown on return, which
        // is what the last wait checks.
        route.waitFor("the first loading cover gone") { viewer.childFragmentManager.findFragmentByTag("previewLoadingDialog") == null }
        route.click(viewer, R.id.viewSetting)
        route.waitFor("fusion calibration") { SightApp.currentFragment(route.activity) is FuseFragment }
        // Back goes through the dispatcher, as the system back key does.
        route.activity.onBackPressedDispatcher.onBackPressed()
        route.waitFor("back in the viewer") { SightApp.currentFragment(route.activity) is ViewerFragment && viewer.view != null }
        route.waitFor("the loading cover gone") { viewer.childFragmentManager.findFragmentByTag("previewLoadingDialog") == null }
    }

    @Test fun beforeAnyCaptureTheAlbumButtonShowsItsPlaceholder() {
        val viewer = route.openViewer()
        route.idle(500)
        assertNotNull(viewer.requireView().findViewById<ImageView>(R.id.thumbnailFirst).drawable)
    }
}
