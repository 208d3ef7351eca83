/*
 * Both functions return the SharedViewModel scoped to the given activity, the same instance
 * fragmentViewModel yields for that activity's fragments.
 */
package hik.common.sight.businesscommon.ktx

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import hik.common.sight.businesscommon.SharedViewModel

fun obtainViewModel(fragmentActivity: FragmentActivity): SharedViewModel = ViewModelProvider(fragmentActivity).get(SharedViewModel::class.java)

fun FragmentActivity.obtainViewModelFromThis(): SharedViewModel = ViewModelProvider(this).get(SharedViewModel::class.java)
