/*
 * Device capability flags and settings that can pass between Android components through a Parcel.
 * writeToParcel and the Parcel constructor must handle the same six fields in the same order,
 * since a Parcel stores no field names.
 */
package hik.common.sight.businesscommon.entry

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class DeviceInfoAbility(
        val isSupportGPSControl: Boolean,
        var fuseMode: String? = null,
        var pseudoColorRange: String? = null,
        val isSupportManualControl: Boolean,
        var isSupportLaser: Boolean,
        var level: Int?) : Parcelable {
    /**
     * Booleans are read back as nonzero bytes, and level uses readValue, so a null written by
     * writeValue comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isSupportGPSControl) 1 else 0)
        parcel.writeString(fuseMode)
        parcel.writeString(pseudoColorRange)
        parcel.writeByte(if (isSupportManualControl) 1 else 0)
        parcel.writeByte(if (isSupportLaser) 1 else 0)
        // writeValue stores a type tag with the value, which lets a null level round-trip, unlike
        // writeInt.
        parcel.writeValue(level)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the Parcelable runtime finds it as the static CREATOR
     * field.
     */
    companion object CREATOR : Parcelable.Creator<DeviceInfoAbility> {
        override fun createFromParcel(parcel: Parcel): DeviceInfoAbility {
            return DeviceInfoAbility(parcel)
        }

        override fun newArray(size: Int): Array<DeviceInfoAbility?> {
            return arrayOfNulls(size)
        }
    }
}
