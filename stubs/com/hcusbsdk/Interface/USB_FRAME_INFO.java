// Stand-in for the vendor USB SDK (com.hcusbsdk): one frame as the SDK hands it over.
package com.hcusbsdk.Interface;

public class USB_FRAME_INFO {
    public byte[] pBuf;
    public int dwBufSize;

    public USB_FRAME_INFO(byte[] pBuf, int dwBufSize) {
        this.pBuf = pBuf;
        this.dwBufSize = dwBufSize;
    }
}
