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
        // this module's firmware needs no shutter: the picture renders once thermometry answers
        route.menuItem(viewer, FirstMenuType.MEASURE).performClick()
        runCatching { route.waitFor("the picture") { viewer.previewManager.getPreviewBytes() != null } }
            .onFailure { throw AssertionError("the picture: " + ViewerRoute.state(viewer)) }
        val photo = viewer.previewManager.getPreviewBytes()!!
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(photo, 0, photo.size, size)
        assertEquals(720, size.outWidth)
        // the overlay each frame carries: the module's warm spot above the 22 °C scene
        val global = ThermalInfoBuilder.createPrivateInfo(true).temp_Info.GlobalInfo
        assertTrue("max ${global.maxTmp}", global.maxTmp > 22f)
    }
}
