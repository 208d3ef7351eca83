/*
 * Lists thermal device types by their wire string. Jackson writes this string through @JsonValue
 * and reads it back through from. Between Android components, a value travels as a Parcelable
 * written by its enum name.
 */
package hik.common.sight.businesscommon.login.deviceability

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class ThermalDeviceType(@get:JsonValue val value: String) : Parcelable {

    COMMERCIAL_VISION_SINGLE_DEVICE_NO("DS-2TS03"),

    COMMERCIAL_VISION_DOUBLE_DEVICE_NO("DS-2TS16"),

    COMMERCIAL_VISION_TELESCOPE_DEVICE_NO("DS-2TR03"),

    COMMERCIAL_VISION_PERSON_DEVICE_NO("0"),

    COMMERCIAL_VISION_INDUSTRY_DEVICE_NO("1"),

    COMMERCIAL_VISION_THERMAL_E7_SINGLE_DEVICE("E7"),

    THERMAL_DEVICE_NO("Thermal Device");

    companion object {
        @JsonCreator
        @JvmStatic
        fun from(stringValue: String): ThermalDeviceType {
            // Only an exact, case-sensitive match succeeds, and an unknown string throws
            // IllegalArgumentException, which fails the Jackson read.
            return ThermalDeviceType.values().firstOrNull {
                it.value == stringValue
            } ?: throw IllegalArgumentException("unknown value '$stringValue'  for ThermalDeviceType")
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ThermalDeviceType> = object : Parcelable.Creator<ThermalDeviceType> {

            override fun createFromParcel(source: Parcel): ThermalDeviceType {
                // Reads back the enum name written by writeToParcel, not the wire value, so E7
                // arrives as COMMERCIAL_VISION_THERMAL_E7_SINGLE_DEVICE.
                return valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<ThermalDeviceType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing name rather than value keeps the parcel in step with the valueOf call in
        // createFromParcel.
        dest.writeString(this.name)
    }
}
