package hik.common.sight.businesscommon.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import hik.common.sight.businesscommon.networkmodule.appeal.data.UploadResult

fun <T> getListFromJson(response: String): List<T> {
    // Gson is given UploadResult as the element type, and T is not consulted.
    val type = object : TypeToken<List<UploadResult>>() {

    }.type
    return Gson().fromJson<List<T>>(response, type)
}
