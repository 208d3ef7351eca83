/*
 * Routes verbose, debug, info and error calls through one dispatch method to Logcat. Dispatch
 * drops every call until setEnabled(true), and drops any call whose tag is null or empty. It then
 * hands one LogChain to every registered listener in list order, and writes nothing if any
 * listener sets cancel. Otherwise it joins the message with any stack trace and writes it,
 * splitting long text into pieces.
 */
package app.log

import android.util.Log
import kotlin.math.min

object Logger {
  private var enabled = false
  val defaultTag = "ExampleSDK-Log"

  /** The one instance, for Java callers that keep a reference. */
  @JvmField val instance: Logger = this
  val tag: String get() = defaultTag
  fun setEnabled(state: Boolean) {
    this.enabled = state
  }

  /**
   * Listeners are registered by adding them to this public list. Dispatch calls them on the
   * logging thread and passes the same LogChain object to each, so a later listener sees a cancel
   * set by an earlier one.
   */
  val chains: ArrayList<LogChainListener> by lazy { ArrayList() }

  fun info(msg: String?, tag: String? = defaultTag, e: Throwable? = null) {
    dispatch(Log.INFO, msg, tag, e)
  }

  fun debug(msg: String?, tag: String? = defaultTag, e: Throwable? = null) {
    dispatch(Log.DEBUG, msg, tag, e)
  }

  fun error(msg: String?, tag: String? = defaultTag, e: Throwable? = null) {
    dispatch(Log.ERROR, msg, tag, e)
  }

  // Tag-first calls, as the app's screens write them.
  @JvmStatic fun v(tag: String?, msg: String?) = dispatch(Log.VERBOSE, msg, tag)
  @JvmStatic fun verbose(tag: String?, msg: String?) = dispatch(Log.VERBOSE, msg, tag)
  @JvmStatic fun d(tag: String?, msg: String?) = dispatch(Log.DEBUG, msg, tag)
  @JvmStatic fun log(tag: String?, msg: String?) = dispatch(Log.DEBUG, msg, tag)
  @JvmStatic fun i(tag: String?, msg: String?) = dispatch(Log.INFO, msg, tag)
  @JvmStatic fun logInfo(tag: String?, msg: String?) = dispatch(Log.INFO, msg, tag)
  @JvmStatic fun e(tag: String?, msg: String?) = dispatch(Log.ERROR, msg, tag)
  @JvmStatic fun logError(tag: String?, msg: String?) = dispatch(Log.ERROR, msg, tag)
  @JvmStatic fun errorWithTrace(tag: String?, msg: String?, e: Throwable?) = dispatch(Log.ERROR, msg, tag, e)

  fun log(msg: String?, tag: String?, e: Throwable?) = dispatch(Log.DEBUG, msg, tag, e)

  /**
   * Passes a null message, so dispatch writes only the stack trace, or a single space when
   * throwable is null.
   */
  fun logThrowable(throwable: Throwable?, tag: String?) {
    dispatch(Log.ERROR, null, tag, throwable)
  }

  fun dispatch(
    level: Int,
    msg: String?,
    tag: String?,
    e: Throwable? = null
  ) {
    if (!enabled) return
    if (tag.isNullOrEmpty()) return
    val chain = LogChain(level, msg, tag, e)
    chains.forEach { it.onLogChain(chain) }
    // Checked once, after all listeners have run; forEach does not stop at the first cancel.
    if (chain.isCancelled) return
    // A message "x" with an exception gives "x", a newline, then the trace. A blank message with
    // an exception gives the trace alone. No exception and an empty message gives a single space.
    val message = if (e == null) {
      if (msg.isNullOrEmpty()) " " else msg
    } else if (msg == null || msg.isBlank()) {
      Log.getStackTraceString(e)
    } else {
      msg + "\n" + Log.getStackTraceString(e)
    }
    val messageLength = message.length
    // Long messages are written in chunks of 3800 characters
    if (messageLength > 3800) {
      // The lock is held only around chunked writes, so the pieces of two long messages logged
      // from different threads are not interleaved; short messages are written without locking.
      synchronized(this) {
        var i = 0
        var j = 3800
        while (i < messageLength) {
          // For 8000 characters, k takes 3800, then 7600, then 8000, writing pieces 0-3800,
          // 3800-7600 and 7600-8000; the last piece is shorter.
          val k = min(messageLength, j)
          writeToLogcat(level, message.substring(i, k), tag)
          i += 3800
          j = k + 3800
        }
      }
    } else {
      writeToLogcat(level, message, tag)
    }
  }


  private fun writeToLogcat(
    status: Int,
    msg: String,
    tag: String?
  ) {
    // Dispatch is public, so a caller passing Log.ASSERT gets Log.wtf instead of println.
    if (status == Log.ASSERT) {
      Log.wtf(
        tag, msg
      )
    } else {
      Log.println(status, tag, msg)
    }
  }
}
