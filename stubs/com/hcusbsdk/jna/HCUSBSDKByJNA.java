// Stand-in for the vendor USB SDK (com.hcusbsdk): the native binding's stream callback type.
package com.hcusbsdk.jna;

public class HCUSBSDKByJNA {
    public interface FStreamCallBack {
    }
}
