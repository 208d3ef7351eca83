/*
 * Extension shortcuts that forward a string or throwable to Logger's info, debug and logThrowable.
 */
package app.log

fun String.info(tag: String? = Logger.defaultTag) {
  Logger.info(this, tag)
}

fun String.debug(tag: String? = Logger.defaultTag) {
  Logger.debug(this, tag)
}

fun Throwable.error(message: String?) {
  Logger.logThrowable(this, message)
}
