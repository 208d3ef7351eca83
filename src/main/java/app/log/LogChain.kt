/*
 * Carries one pending log entry to listeners, which can cancel it.
 */
package app.log

data class LogChain(
  val level: Int,
  val message: String?,
  val tag: String,
  val stack: Throwable? = null,
  var cancel: Boolean = false
) {
  val isCancelled get() = cancel
}
