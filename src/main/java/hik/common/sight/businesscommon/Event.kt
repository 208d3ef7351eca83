/*
 * Wraps content for one-time handling: the first getContentIfNotHandled returns it and later calls
 * return null, while peekContent always returns it.
 */
package hik.common.sight.businesscommon

// 包装一次性事件，内容只会被取出一次
open class Event<T>(private val content: T) {

    private var handled = false

    fun getContentIfNotHandled(): T? {
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }

    fun peekContent(): T = content
}
