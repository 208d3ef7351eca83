package com.hikvision.b_sight_devicemanager.navigation

import androidx.fragment.app.Fragment
import com.hikvision.b_sight_devicemanager.R
import hik.common.sight.businesscommon.utils.showToastDialog

/** The product registration went through. */
fun showRegisterSuccess(fragment: Fragment) = fragment.showToastDialog(R.string.registerSuccess)
