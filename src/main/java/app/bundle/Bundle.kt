/*
 * Builds a Bundle from key-value pairs by testing each value's runtime type in a fixed order and
 * calling the matching Bundle put method. Types that need a newer API level go through SizeBundle
 * or BundleBinder only after a SDK_INT check. Any value that no branch accepts raises
 * IllegalArgumentException.
 */
package app.bundle

import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
    val dataSize = pairs.size
    // The capacity is the pair count. With duplicate keys, the later pair replaces the earlier
    // entry, because a Bundle keeps one value per key.
    val bundle = Bundle(	dataSize)
 var i = 0
    val length = pairs.size
    while (i < length) {
        val (key, value) = pairs[i]
        // A null value still creates the key, stored as a null String entry.
        if (value == null) {
            bundle.putString(key, null as String?)
        } else if (value is 	Boolean) {
            bundle.putBoolean(key, value)
        } else if (value is Byte) {
            bundle.putByte(key, value)
        } else if (value is Char) {
            bundle.putChar(key, value)
        } else if (value is Double) {
            bundle.putDouble(key, value)
        } else if (value is Float) {
            bundle.putFloat(key, value)
        } else if (value is Int) {
            bundle.putInt(key, value)
        } else if (value is Long) {
            bundle.putLong(key, value)
        } else if (value is Short) {
            bundle.putShort(key, value)
        } else if (value is Bundle) {
            bundle.putBundle(key, value)
        } else if (value is CharSequence) {
            bundle.putCharSequence(key, value)
        } else if (value is Parcelable) {
            bundle.putParcelable(key, value)
        } else if (value is BooleanArray) {
            bundle.putBooleanArray(key, value)
        } else if (value is ByteArray) {
            bundle.putByteArray(key, value)
        } else if (value is CharArray) {
            bundle.putCharArray(key, value)
        } else if (value is DoubleArray) {
            bundle.putDoubleArray(key, value)
        } else if (value is FloatArray) {
            bundle.putFloatArray(key, value)
        } else if (value is IntArray) {
            bundle.putIntArray(key, value)
        } else if (value is LongArray) {
            bundle.putLongArray(key, value)
        } else if (value is ShortArray) {
            bundle.putShortArray(key, value)
        } else if (value is Array<*>) {
            // The test uses the array's declared component type, not its elements. arrayOf("x")
            // has component String and goes to putStringArray, while arrayOf<Any>("x") has
            // component Object, matches no branch and throws. String is tested before CharSequence
            // because String is a CharSequence.
            val javaClass = value.javaClass.componentType!!
            if (Parcelable::class.java.isAssignableFrom(javaClass)) {
                bundle.putParcelableArray(key, value as Array<Parcelable>)
            } else if (String::class.java.isAssignableFrom(javaClass)) {
                bundle.putStringArray(key, value as Array<String>)
            } else if (CharSequence::class.java.isAssignableFrom(javaClass)) {
                bundle.putCharSequenceArray(key, value as Array<CharSequence>)
            } else {
                if (Serializable::class.java.isAssignableFrom(javaClass)) {
                    bundle.putSerializable(key, value as Serializable)
                } else {
                    throw IllegalArgumentException("Illegal value array type " + javaClass.canonicalName + " for key \"" + key + '\"')
                }
            }
        } else if (value is Serializable) {
            bundle.putSerializable(key, value)
        } else {
            val sdkInt = Build.VERSION.SDK_INT
            // Only types that matched none of the branches above reach here. An IBinder goes to
            // putBinder only when SDK_INT is 18 or higher. Size and SizeF need 21 or higher, so on
            // SDK 20 a Size falls through to the exception.
            if (sdkInt < 18 || !(value is IBinder)) {
                if (sdkInt >= 21 && value is Size) {
                    SizeBundle.putSize(bundle, key, value)
                } else {
                    if (sdkInt < 21 || value !is SizeF) {
                        throw IllegalArgumentException("Illegal value type " + value.javaClass.canonicalName + " for key \"" + key + '\"')
                    }
                    SizeBundle.putSizeF(bundle, key, value as SizeF)
                }
            } else {
                BundleBinder.putBinder(bundle, key, value as IBinder)
            }
        }
        i++
    }
    return bundle
}
