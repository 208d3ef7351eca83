/*
 * Stores an object on a View under one fixed key, R.id.action_container, so it does not take up
 * the plain View tag. Also hides the soft keyboard for a view. The extension functions, the
 * viewTag property and the two top-level functions all use that same key.
 */
package com.dalsabex.library.ext

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dalsabex.library.R

/**
 * 返回 Tag
 */
fun View.getViewTag(): Any? = getTag(R.id.action_container)

/**
 * 设置 Tag
 */
fun View.setViewTag(tag: Any) = setTag(R.id.action_container, tag)

/**
 * The same tag as a property, and as plain functions taking the view
 */
var View.viewTag: Any?
	@JvmName("viewTag") get() = getTag(R.id.action_container)
	/**
	 * The setter accepts null and clears the tag; setViewTag only accepts a non-null value.
	 */
	@JvmName("viewTag") set(value) = setTag(R.id.action_container, value)

/**
 * Renamed for Java because this function and the View.getViewTag extension would otherwise both
 * compile to the static getViewTag(View).
 */
@JvmName("getViewTagOf")
fun getViewTag(view: View): Any? = view.getViewTag()

@JvmName("setViewTagOf")
fun setViewTag(view: View, tag: Any) = view.setViewTag(tag)

/**
 * 隐藏软键盘
 */
fun View.hideKeyboard(flags: Int = InputMethodManager.HIDE_NOT_ALWAYS) {
	val context = this.context
	val imm =
			context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
	// Skipped when the input method has no active view.
	if (imm.isActive) {
		// The window token is null while the view is detached.
		imm.hideSoftInputFromWindow(this.windowToken, flags)
	}
}
