package com.dalsabex.viewer.ui

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Process
import android.os.SystemClock
import android.os.storage.StorageManager
import android.provider.MediaStore
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalsabex.library.image.SpUtils
import com.dalsabex.library.image.StorageUtils
import com.dalsabex.viewer.album.AlbumFragment
import com.dalsabex.viewer.album.ViewFragment
import hik.common.sight.businesscommon.SettingConfig
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.StorageVolumeBuilder
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.dalsabex.f2module.F2UsbModuleHelper
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuListAdapter
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuType
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuView
import com.dalsabex.viewer.widget.MultipleZoomView
import com.dalsabex.viewer.widget.ScrollMatrixImageViewFH
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.thermal.ThermalInfoBuilder
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import com.hikvision.hikmicrosightGoogle.R
import hik.common.sight.uicommon.binding.AlertDialogBinding
import hik.common.sight.uicommon.widget.CommonAlertDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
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
        route.waitFor("frames") { fuse.requireView().findViewById<View>(R.id.viewIdUpperX).performClick().let { true } &&
            (fuse.requireView().findViewById<android.widget.ImageView>(R.id.viewIdLowerY).drawable != null) }
        // drag the visible picture over the thermal one
        val image = fuse.requireView().findViewById<View>(R.id.viewIdLowerY)
        image.layout(0, 0, 720, 960)
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 340f, MotionEvent.ACTION_UP to 340f))
            image.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, action, x, 400f, 0))
        fuse.requireView().findViewById<View>(R.id.viewIdLowerF).performClick() // save
        route.waitFor("back in the viewer") { SightApp.currentFragment(route.activity) is ViewerFragment }
        assertTrue(SpUtils.getBoolean2("FUSE_VIS_CONFIG", false))
        assertTrue(SpUtils.getInt2("FUSE_VIS_TRANSLATE_X", 0) != 0)
    }
}
