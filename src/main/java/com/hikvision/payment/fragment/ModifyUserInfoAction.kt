/*
 * Opens the user info web page: it appends "h5modifyUserInfo" to getAppPageUrl() and navigates to
 * the web destination with the result under "URL". The fragment runs it for server code 101024.
 */
package com.hikvision.payment.fragment

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.hikvision.payment.R
import hik.common.sight.businesscommon.utils.getAppPageUrl

class ModifyUserInfoAction(private val fragment: MembershipFragment) : () -> Unit {

    override fun invoke() {
        // 完善信息
        val url = getAppPageUrl() + "h5modifyUserInfo"
        val bundle = Bundle().apply {
            putString("URL", url)
        }
        fragment.findNavController().navigate(R.id.action_to_web, bundle)
    }
}
