package com.dalsabex.viewercommon.usb.module.adapter.callback

import com.dalsabex.f1module.hcusbcamerasdk.callback.IStreamCallback
import com.dalsabex.modulelib.ModuleKey

/**
 * 回调对象持有者
 */
class StreamCallbackHolder : ModuleKey {

    /**
     * Never set in this class: the val has no constructor parameter, so readers always get null.
     */
    val streamCallback: IStreamCallback? = null

}
