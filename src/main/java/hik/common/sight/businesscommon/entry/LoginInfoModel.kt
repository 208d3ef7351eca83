/*
 * Carries the address, port, credentials and session values used to log in to a device, and makes
 * them Parcelable so they can be passed between Android components. writeToParcel writes the
 * fields in a fixed order, and Creator.createFromParcel must read them back in exactly that order.
 * CREATOR is the static entry point Android uses to rebuild an instance.
 */
package hik.common.sight.businesscommon.entry

import android.os.Parcel
import android.os.Parcelable

class LoginInfoModel @JvmOverloads constructor( var ipAddress: String, var port: Int,
                      var userName: String, var psw: String, var handle: Int = -1,
                      var channelNo: Int = -1, var serialNo: String = "", var deviceTypeAlias: String = "", var buildVersion: String = "",
                      var supportAudioTalk: Boolean = true, var charCodeType: Int = 0, var retryLoginTime: Int = 0) : Parcelable {
    override fun toString(): String {
        return "LoginInfoModel(ipAddress='$ipAddress', port=$port, userName='$userName', psw='$psw', handle=$handle, channelNo=$channelNo, serialNo='$serialNo', deviceTypeAlias='$deviceTypeAlias', buildVersion='$buildVersion', supportAudioTalk=$supportAudioTalk, charCodeType=$charCodeType, retryLoginTime=$retryLoginTime)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ipAddress)
        out.writeInt(port)
        out.writeString(userName)
        out.writeString(psw)
        out.writeInt(handle)
        out.writeInt(channelNo)
        out.writeString(serialNo)
        out.writeString(deviceTypeAlias)
        out.writeString(buildVersion)
        // Parcel has no plain Boolean writer here, so the flag is stored as 1 or 0, and
        // createFromParcel treats any nonzero value as true.
        out.writeInt(if (supportAudioTalk) {
            1
        } else {
            0
        })
        out.writeInt(charCodeType)
        out.writeInt(retryLoginTime)
    }

    class Creator : Parcelable.Creator<LoginInfoModel> {
        override fun createFromParcel(parcel: Parcel): LoginInfoModel {
            // Arguments are read in the same order writeToParcel wrote them; moving a field on
            // either side shifts every value that follows it.
            return LoginInfoModel(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(),
                parcel.readInt(), parcel.readInt(), parcel.readString(),
                parcel.readString(), parcel.readString(),
                parcel.readInt() != 0, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<LoginInfoModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginInfoModel> = Creator()
    }
}
