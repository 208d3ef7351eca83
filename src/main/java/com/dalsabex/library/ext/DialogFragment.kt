package com.dalsabex.library.ext

import androidx.annotation.MainThread
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dalsabex.library.image.ReflectUtils

/**
 * 获取弹窗的 Dismissed 状态
 * @return true 表示已经 Dismissed 了
 */
fun DialogFragment.isDismissed(): Boolean =
	(ReflectUtils.getField(DialogFragment::class.java, this, "mDismissed") as Boolean?) ?: true

/**
 * Classes with no canonical name, such as anonymous ones, get an empty tag.
 */
@MainThread
fun DialogFragment.showDialog(manager: FragmentManager) {
	// 默认的 tag 是当前 Fragment 的全局类名
	showDialogWithTag(manager, this::class.java.canonicalName ?: "")
}

@MainThread
fun DialogFragment.showDialogWithTag(manager: FragmentManager, tag: String) {
	/*
	  不调用 DialogFragment 的 show 方法,
	  而是先通过反射把 mDismissed 设置为 false、mShownByMe 设置为 true,
	  再直接 add 到 FragmentManager 中。
	 */

	ReflectUtils.setField(DialogFragment::class.java, this, "mDismissed", false)
	// These are the flags DialogFragment.show sets before its own transaction.
	ReflectUtils.setField(DialogFragment::class.java, this, "mShownByMe", true)
	// commit runs asynchronously and throws IllegalStateException once the state has been saved.
	manager.beginTransaction().add(this, tag).commit()
}
