/*
 * Checks setDebouncedClickListener with a 500 ms window against Robolectric's clock. That clock
 * moves only when advanced, so the first two clicks land at the same instant and every gap is
 * exact.
 */
package hik.common.sight.uicommon

import android.view.View
import androidx.test.core.app.ApplicationProvider
import hik.common.sight.uicommon.widget.setDebouncedClickListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DebouncedClickTest {

    @Test
    fun dropsClicksWithinTheWindowAndAtItsEdge() {
        val view = View(ApplicationProvider.getApplicationContext())
        var clicks = 0
        view.setDebouncedClickListener(500L) { clicks++ }

        view.performClick()
        view.performClick()
        assertEquals(1, clicks)

        // A gap of exactly the window still counts as a repeat; each click restarts the window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        view.performClick()
        assertEquals(1, clicks)

        ShadowSystemClock.advanceBy(Duration.ofMillis(501))
        // This click comes 501 ms after the dropped one, one past the window, so it fires.
        view.performClick()
        assertEquals(2, clicks)
    }
}
