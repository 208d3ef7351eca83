package com.dalsabex.viewercommon.usb.module.adapter.callback

import com.dalsabex.f1module.hcusbcamerasdk.callback.IStreamCallback
import com.dalsabex.modulelib.ModuleKey

/**
 * 回调对象持有者
 */
class StreamCallbackHolder(

    /**
     * The F1 module's stream callback that getDescription starts the preview with.
     */
    val streamCallback: IStreamCallback
) : ModuleKey {

}
