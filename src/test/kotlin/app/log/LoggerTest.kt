/*
 * Checks that Logger passes a message to its LogChainListeners only while enabled and only with a
 * non-empty tag. "off" comes before setEnabled(true), and "untagged" has an empty tag, so neither
 * is delivered. tearDown undoes both changes, because Logger's state outlives the test.
 */
package app.log

import android.util.Log
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoggerTest {
  private val seen = ArrayList<LogChain>()
  private val listener = object : LogChainListener {
    override fun onLogChain(chain: LogChain) { seen.add(chain) }
  }

  @After fun tearDown() { Logger.chains.remove(listener); Logger.setEnabled(false) }

  @Test fun listenersSeeOnlyEnabledTaggedMessages() {
    Logger.chains.add(listener)
    Logger.info("off")
    Logger.setEnabled(true)
    Logger.info("untagged", tag = "")
    "hello".debug("T")
    assertEquals(1, seen.size)
    assertEquals(Log.DEBUG, seen[0].level)
    assertEquals("hello", seen[0].message)
    assertTrue(seen[0].tag == "T")
  }
}
