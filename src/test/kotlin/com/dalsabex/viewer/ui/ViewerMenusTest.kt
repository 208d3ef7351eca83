/*
 * Opens the viewer through ViewerRoute and checks that its menus and buttons reach the simulated
 * module behind F2UsbModuleHelper, a toast or the sensor shadow. Each test taps an item or button,
 * runs the looper with route.idle so the second menu or message can appear, then checks the
 * outcome; route.waitFor keeps polling a condition against the module's static getters.
 */
package com.dalsabex.viewer.ui

import androidx.viewpager2.widget.ViewPager2
import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.SeekBar
import com.dalsabex.f2module.F2UsbModuleHelper
import android.widget.TextView
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuListAdapter
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuType
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuView
import com.hikvision.hikmicrosightGoogle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast

/** The viewer's first and second menus and its thermometry switch set the module, which keeps them; its messages show. */
@RunWith(RobolectricTestRunner::class)
class ViewerMenusTest {
    private val route = ViewerRoute()

    @Test fun theMenusSetPaletteAndBrightnessOnTheModule() {
        val viewer = route.openViewer()
        route.menuItem(viewer, FirstMenuType.BRIGHTNESS).performClick()
        // The second menu is built after the click, so the looper runs before the seek bar is
        // searched inside it.
        route.idle(200)
        val seekBar = route.find(viewer.requireView().findViewById(R.id.secondMenu), SeekBar::class.java)!!
        seekBar.progress = 80
        // Assigning progress fires no touch callbacks, so the shadow's stored listener is called
        // with stop-tracking, as a finished drag would.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        route.waitFor("brightness kept by the module") { F2UsbModuleHelper.USB_GetImageBrightNess() == 80 }

        route.menuItem(viewer, FirstMenuType.PSEUDO_COLOR).performClick()
        route.idle(200)
        val pager = route.find(viewer.requireView().findViewById(R.id.secondMenu), ViewPager2::class.java)!!
        // The pager's page change picks the palette; the module reports it under its own value,
        // not the page index.
        pager.setCurrentItem(4, false) // Rainbow
        route.waitFor("palette kept by the module") { F2UsbModuleHelper.USB_GetImageEnhancement().pseudoColorValue == 11 }
    }

    @Test fun thermometrySwitchesOffAndOnAgain() {
        val viewer = route.openViewer()
        val measure = (viewer.requireView().findViewById<FirstMenuView>(R.id.firstMenu).adapter as FirstMenuListAdapter)
            .dataList.first { it.type == FirstMenuType.MEASURE }
        // Passes only when the module's flag and the menu item's selected state agree.
        fun shows(on: Boolean) = F2UsbModuleHelper.USB_GetThermometryBasicParam().isEnabled == on && measure.isSelected() == on
        // the simulated module measures from the start, and the item says so
        route.waitFor("the item shows thermometry on") { shows(true) }
        route.menuItem(viewer, FirstMenuType.MEASURE).performClick()
        route.waitFor("thermometry off") { shows(false) }
        route.idle(600)
        route.menuItem(viewer, FirstMenuType.MEASURE).performClick()
        route.waitFor("thermometry on again") { shows(true) && F2UsbModuleHelper.USB_GetThermometryBasicParam().thermometryMode == 2 }
    }

    @Test fun theThermometryButtonSaysWhatItSwitched() {
        val viewer = route.openViewer()
        route.idle(600)
        route.click(viewer, R.id.reticleAction) // the thermometry button
        // The toast carries a custom view, so the text is read from its toastText child.
        val message = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toastText)
        assertEquals(route.app.getString(R.string.thermometryOn), message.text.toString())
    }

    @Test fun turningTheCompassOffStopsItsSensor() {
        val sensors = shadowOf(route.app.getSystemService(SensorManager::class.java))
        // Adds an orientation sensor for the compass to register with; the last line needs the
        // shadow's listener list empty after the second click.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
        val viewer = route.openViewer()
        route.click(viewer, R.id.reticleImage) // the compass button: on
        route.idle(500)
        route.click(viewer, R.id.reticleImage) // off
        assertTrue(sensors.listeners.isEmpty())
    }
}
