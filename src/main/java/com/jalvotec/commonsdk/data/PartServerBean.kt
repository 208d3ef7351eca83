/*
 * Wraps a single domain name that may be reassigned or set to null.
 */
package com.jalvotec.commonsdk.data

data class PartServerBean(
    var domainName: String? = ""
)
