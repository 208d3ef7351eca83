package com.dalsabex.viewer.ui

import androidx.viewpager2.widget.ViewPager2
import android.widget.SeekBar
import com.dalsabex.f2module.F2UsbModuleHelper
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuType
import com.hikvision.hikmicrosightGoogle.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The viewer's first and second menus and its thermometry switch set the module, which keeps them. */
@RunWith(RobolectricTestRunner::class)
class ViewerMenusTest {
    private val route = ViewerRoute()

    @Test fun theMenusSetPaletteBrightnessAndThermometryOnTheModule() {
        val viewer = route.openViewer()
        route.menuItem(viewer, FirstMenuType.BRIGHTNESS).performClick()
        route.idle(200)
        val seekBar = route.find(viewer.requireView().findViewById(R.id.secondMenu), SeekBar::class.java)!!
        seekBar.progress = 80
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        route.waitFor("brightness kept by the module") { F2UsbModuleHelper.USB_GetImageBrightNess() == 80 }

        route.menuItem(viewer, FirstMenuType.PSEUDO_COLOR).performClick()
        route.idle(200)
        val pager = route.find(viewer.requireView().findViewById(R.id.secondMenu), ViewPager2::class.java)!!
        pager.setCurrentItem(4, false) // Rainbow
        route.waitFor("palette kept by the module") { F2UsbModuleHelper.USB_GetImageEnhancement().pseudoColorValue == 11 }

        route.menuItem(viewer, FirstMenuType.MEASURE).performClick()
        route.waitFor("thermometry on the module") {
            F2UsbModuleHelper.USB_GetThermometryBasicParam().let { it.isEnabled && it.thermometryMode == 2 }
        }
    }
}
