package com.hikvision.hikmicrosight

import android.view.View
import android.widget.TextView
import com.hikvision.hikmicrosight.ui.guide.GuideFragment
import hik.common.sight.businesscommon.utils.isAgreePrivacy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The jobs that start in the shell, each run from MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {
    @Test
    fun firstStartShowsPrivacyTextThenAgreeOpensTheGuide() {
        val activity = SightApp.start(agree = false)
        val dialog = SightApp.privacyDialog(activity)
        assertNotNull("a first start shows the privacy dialog over the splash", dialog)
        assertTrue(SightApp.currentFragment(activity) is SplashFragment)
        val text = dialog!!.requireDialog().findViewById<TextView>(hik.common.sight.uicommon.R.id.tvPolicy).text
        assertTrue(text.toString(), text.contains("Example Outdoor Privacy Policy"))

        SightApp.agree(activity)
        assertTrue(isAgreePrivacy())
        assertTrue(SightApp.currentFragment(activity) is GuideFragment)
    }
}
