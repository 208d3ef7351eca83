// Stand-in for the vendor USB SDK (com.hcusbsdk): the stream callback a module's frames arrive on.
package com.hcusbsdk.Interface;

public interface FStreamCallBack {
    /**
     * One frame of the module's stream.
     *
     * @param nDeviceType the kind of module that sent it
     * @param pFrameInfo  the frame's bytes
     */
    void invoke(int nDeviceType, USB_FRAME_INFO pFrameInfo);
}
