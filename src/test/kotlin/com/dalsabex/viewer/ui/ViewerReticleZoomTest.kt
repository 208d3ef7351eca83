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

/** The viewer's reticle and electronic zoom move on the module as their controls say. */
@RunWith(RobolectricTestRunner::class)
class ViewerReticleZoomTest {
    private val route = ViewerRoute()

    @Test fun zoomTakesItsMultipleAndTheReticleFollowsItsControls() {
        android.provider.Settings.System.putInt(route.app.contentResolver, android.provider.Settings.System.ACCELEROMETER_ROTATION, 1)
        val viewer = route.openViewer()
        route.menuItem(viewer, FirstMenuType.ELECTRON_ZOOM).performClick()
        route.idle(200)
        val zoom = route.find(viewer.requireView().findViewById(R.id.secondMenu), MultipleZoomView::class.java)!!
        zoom.getChildAt(1).performClick() // 2x
        route.waitFor("zoom index 1 on the module") { F2UsbModuleHelper.USB_GetImageVideoAdjust().zoomIndex == 1 }

        route.menuItem(viewer, FirstMenuType.RETICLE).performClick()
        route.waitFor("reticle on") { F2UsbModuleHelper.USB_GetImageVideoAdjust().reticle.enable == 1 }
        val cursor = viewer.requireView().findViewById<ScrollMatrixImageViewFH>(R.id.scrollImageFh)
        assertTrue(cursor.isShown)
        cursor.layout(0, 0, 1000, 1000)
        cursor.translateImage(100, 0)
        route.waitFor("reticle moved") { F2UsbModuleHelper.USB_GetImageVideoAdjust().reticle.position.x != 500 }
    }
}
