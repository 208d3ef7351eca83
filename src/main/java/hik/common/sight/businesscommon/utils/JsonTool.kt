/*
 * Parses a JSON array string into a List of the reified element type with Gson.
 */
package hik.common.sight.businesscommon.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

inline fun <reified T> getListFromJson(response: String): List<T> {
    val type = object : TypeToken<List<T>>() {

    }.type
    return Gson().fromJson<List<T>>(response, type)
}
