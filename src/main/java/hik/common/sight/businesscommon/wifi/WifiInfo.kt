/*
 * Pairs a Wi-Fi SSID with its password; equality, hashing and the string form all use both fields.
 */
package hik.common.sight.businesscommon.wifi

class WifiInfo (
	val ssid:String = "",
	var password:String=""
	) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is WifiInfo) return false
		if (ssid != other.ssid) return false
		if (password != other.password) return false
		return true
	}

	/**
	 * password is a var, so reassigning it changes the hash; don't change it while the instance is
	 * a key in a hashed set or map.
	 */
	override fun hashCode(): Int {
		var result = ssid.hashCode()
		result = 31 * result + password.hashCode()
		return result
	}

	override fun toString(): String {
		return "WifiInfo(ssid=$ssid, password=$password)"
	}
}
