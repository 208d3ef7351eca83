// Stand-in for the vendor USB camera SDK (F1 modules): the stream callback a preview is started with.
package com.dalsabex.f1module.hcusbcamerasdk.callback

fun interface IStreamCallback {
    /**
     * One frame: the header and temperatures, then the picture.
     */
    fun onStream(frame: ByteArray)
}
