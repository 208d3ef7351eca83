/*
 * Masks personal strings for display, keeping a few characters visible and replacing the rest with
 * asterisks. Each function catches any exception and then returns its input unchanged.
 */
package com.hikvision.b_sight_setting.utils

/**
 * Keeps the first half, rounded down, and appends three asterisks, so abcde gives ab***. Blank
 * input yields an empty string, and a single character is returned as is.
 */
fun maskAddress(address: String): String {
    try {
        if (address.isBlank()) {
            return ""
        }
        if (address.length == 1) {
            return address
        }
        return "${address.substring(0, address.length / 2)}***"
    } catch (e: Exception) {
    }
    return address
}

fun maskMail(mail: String): String {
    try {
        if (mail.contains("@")) {
            val name = mail.split("@")[0]
            val host = mail.split("@")[1]
            var mark = ""
            for (i in 1 until name.length - 1) {
                mark += "*"
            }
            return "${name[0]}$mark${name[name.length - 1]}@$host"
        } else {
            var mark = ""
            for (i in 1 until mail.length) {
                mark += "*"
            }
            return "${mail[0]}$mark"
        }
    } catch (e: Exception) {
    }
    return mail
}

/**
 * Keeps the first three and last four characters, so 12345678901 gives 123****8901. Input shorter
 * than four characters makes substring throw, so it comes back unmasked.
 */
fun maskMobile(mobile: String): String {
    try {
        val length = mobile.length
        val prefix = mobile.substring(0, 3)
        val suffix = mobile.substring(length - 4, length)
        var mark = ""
        for (i in 0 until length - 7) {
            mark += "*"
        }
        return "${prefix}$mark${suffix}"
    } catch (e : Exception){
    }
    return mobile
}

/**
 * Keeps only the first character, so Alex gives A***.
 */
fun maskName(name : String) : String{
    try {
        val length = name.length
        val prefix = name.substring(0, 1)
        var mark = ""
        for (i in 1 until length) {
            mark += "*"
        }
        return "${prefix}$mark"
    } catch (e: Exception) {
    }
    return name
}
