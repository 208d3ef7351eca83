// Stand-in for Google Play services' GooglePlayServicesNotAvailableException (Google-only, not on Maven Central).
package com.google.android.gms.common

class GooglePlayServicesNotAvailableException(val errorCode: Int) : Exception()
