/*
 * Click helpers that replace plain listeners with debounced ones; the JvmName gives Java callers
 * the ViewClickKt class.
 */
@file:JvmName("ViewClickKt")

package hik.common.sight.uicommon.widget

import android.view.View

/**
 * Click listener that drops a second click on the same view within [interval] ms.
 */
fun View.setDebouncedClickListener(interval: Long = 500L, onClick: (View) -> Unit) {
    setOnClickListener(object : DebouncedClickListener2(interval) {
        override fun onDebouncedClick(v: View) = onClick(v)
    })
}

/**
 * Java-friendly form that wraps a plain listener with the default 500 ms interval.
 */
fun setDebouncedClickListener(view: View, listener: View.OnClickListener) {
    view.setDebouncedClickListener { listener.onClick(it) }
}

/**
 * The click binding of the generated binding classes: a null listener clears the click.
 */
fun setClickListener(view: View, listener: View.OnClickListener?) {
    if (listener == null) view.setOnClickListener(null) else setDebouncedClickListener(view, listener)
}
