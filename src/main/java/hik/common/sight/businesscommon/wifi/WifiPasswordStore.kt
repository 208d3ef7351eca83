/*
 * Reads and writes Wi-Fi passwords keyed by SSID in SettingConfig.lazyInstance.wifiInfoList.
 * Lookups scan the list in order, and the first matching SSID wins.
 */
package hik.common.sight.businesscommon.wifi

import hik.common.sight.businesscommon.SettingConfig

class WifiPasswordStore {
	companion object {
		fun getPasswordBySsid(ssid: String): String {
			for (wifi in SettingConfig.lazyInstance.wifiInfoList) {
				if (ssid == wifi.ssid) {
					return wifi.password
				}
			}
			// An unknown SSID gives "", the same as a saved empty password; containsSsid tells the
			// two cases apart.
			return ""
		}

		fun containsSsid(ssid: String): Boolean {
			for (wifi in SettingConfig.lazyInstance.wifiInfoList) {
				if (ssid == wifi.ssid) {
					return true
				}
			}
			return false
		}

		fun savePassword(ssid: String, password: String) {
			val wifiList = SettingConfig.lazyInstance.wifiInfoList

			var isExist = false
			// The loop does not stop at a match, so every entry with this SSID gets the new
			// password.
			for (wifi in wifiList) {
				if (ssid == wifi.ssid) {
					wifi.password = password
					isExist = true
				}
			}

			if (!isExist) {
				wifiList.add(WifiInfo(ssid, password))
			}

			// Writes the edited list back through the property setter.
			SettingConfig.lazyInstance.wifiInfoList = wifiList
		}
	}

}
