package hik.common.sight.businesscommon.login.deviceability

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import hik.common.sight.businesscommon.login.deviceability.xmldao.XmlRange

/**
 * What the live view may offer for the logged-in channel, taken from its CAMERAPARA ability.
 * Manual control is the manual shutter correction (FFC).
 */
@Keep
class DeviceAbility(
        val brightnessLevel: Int?,
        val contrastLevel: Int?,
        val digitalZoom: XmlRange?,
        val isSupportGPSControl: Boolean,
        val fuseMode: String?,
        val pseudoColor: XmlRange?,
        val isSupportManualControl: Boolean,
        var isSupportLaser: Boolean,
        val gearRange: String?
) : Parcelable {

    /** The number of brightness steps the device offers. */
    val level: Int?
        get() = brightnessLevel

    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString()?.let { XmlRange(it) },
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString()?.let { XmlRange(it) },
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(brightnessLevel)
        parcel.writeValue(contrastLevel)
        parcel.writeString(digitalZoom?.range)
        parcel.writeByte(if (isSupportGPSControl) 1 else 0)
        parcel.writeString(fuseMode)
        parcel.writeString(pseudoColor?.range)
        parcel.writeByte(if (isSupportManualControl) 1 else 0)
        parcel.writeByte(if (isSupportLaser) 1 else 0)
        parcel.writeString(gearRange)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeviceAbility> {
        override fun createFromParcel(parcel: Parcel): DeviceAbility = DeviceAbility(parcel)

        override fun newArray(size: Int): Array<DeviceAbility?> = arrayOfNulls(size)
    }
}
