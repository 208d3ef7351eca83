package com.dalsabex.viewercommon.usb.module.adapter.callback

import com.hcusbsdk.Interface.FStreamCallBack
import com.hcusbsdk.jna.HCUSBSDKByJNA
import com.dalsabex.modulelib.ModuleKey

/**
 * 回调对象持有者
 */
class DualStreamCallbackHolder(
    private val jnaCallback: HCUSBSDKByJNA.FStreamCallBack?,
    val sdkCallback: FStreamCallBack
) : ModuleKey {

}
