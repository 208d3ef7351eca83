/*
 * Reads and writes a named field declared directly on the given class, bypassing access checks; a
 * missing field or an access failure is printed and otherwise ignored.
 */
package com.dalsabex.library.image

object ReflectUtils {
    fun <T> getField(clazz: Class<*>, obj: Any, fieldName: String) : T ? {
        try {
            val declaredField = clazz.getDeclaredField(fieldName)
            declaredField.isAccessible = true
            // The cast is unchecked, so a wrong T only fails where the caller uses the value.
            return declaredField.get(obj) as T?
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        return null
    }

    fun setField(clazz: Class<*>, obj: Any, fieldName: String, value: Any) {
        try {
            val declaredField = clazz.getDeclaredField(fieldName)
            declaredField.isAccessible = true
            declaredField.set(obj, value)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

    }
}
