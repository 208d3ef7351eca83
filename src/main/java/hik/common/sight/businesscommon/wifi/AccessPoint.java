/*
 * Models one Wi-Fi network for the network list. It is built from a scan result or a saved
 * configuration, and it takes the phone's live connection through update. The list sorts these
 * objects with compareTo and removes duplicates with equals and hashCode, and update tells the
 * list when a sort is needed again. prepareConfig builds the WifiConfiguration that a connect
 * attempt needs, from the security and password. forget removes that saved configuration from the
 * system.
 */
package hik.common.sight.businesscommon.wifi;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import com.dalsabex.library.AppContextHolder;

/**
 * One Wi-Fi network seen in a scan (or known from its configuration): its SSID, security and
 * signal, the saved configuration if any, and whether the phone is connected to it now. Two access
 * points with the same SSID and security are equal, so the strongest of several radios is kept.
 * Ordering puts the connected one first, then stronger signals, then SSIDs alphabetically.
 */
public class AccessPoint implements Comparable<AccessPoint> {

    /**
     * These codes take part in equals and hashCode but not in the sort order.
     */
    static final int SECURITY_NONE = 0;
    static final int SECURITY_WEP = 1;
    static final int SECURITY_PSK = 2;
    static final int SECURITY_EAP = 3;

    /** The code's own prefix for a device hotspot (see WifiManagerFragment.fillPassword). */
    private static final String DEVICE_SSID_MARK = "HIK-IPT";

    private final String ssid;
    private final int security;
    private int level;
    private WifiConfiguration config;
    /**
     * Never null, because setPassword turns null into "".
     */
    private String password = "";
    /**
     * Null means this is not the phone's current network; isActive and the sort order depend on
     * it.
     */
    private NetworkInfo.DetailedState state;

    public AccessPoint(Context context, ScanResult result) {
        ssid = result.SSID;
        security = securityOf(result.capabilities);
        // Only the scan constructor sets a signal level. A network built from its configuration
        // keeps level 0 until update runs.
        level = result.level;
    }

    public AccessPoint(WifiConfiguration config) {
        // Saved configurations hold the SSID in quotes, so it is unquoted to compare equal with
        // scanned entries.
        ssid = unquote(config.SSID);
        security = securityOf(config);
        this.config = config;
    }

    /**
     * The checks run in this order, so a network that offers several methods takes the first
     * match. Example: "[WPA2-PSK-CCMP][WPA2-EAP-CCMP]" gives PSK, "[WPA2-EAP-CCMP]" gives EAP, and
     * "[ESS]" or null gives NONE. SAE counts as PSK.
     */
    private static int securityOf(String capabilities) {
        if (capabilities == null) return SECURITY_NONE;
        if (capabilities.contains("WEP")) return SECURITY_WEP;
        if (capabilities.contains("PSK") || capabilities.contains("SAE")) return SECURITY_PSK;
        if (capabilities.contains("EAP")) return SECURITY_EAP;
        return SECURITY_NONE;
    }

    private static int securityOf(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) return SECURITY_PSK;
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) return SECURITY_EAP;
        // With no WPA key management set, a WEP key in slot 0 marks the network as WEP.
        return config.wepKeys[0] != null ? SECURITY_WEP : SECURITY_NONE;
    }

    private static String unquote(String s) {
        // The length check keeps a lone quote character from reaching substring(1, 0), which would
        // throw. Example: "\"Home\"" becomes "Home".
        if (s != null && s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s == null ? "" : s;
    }

    private static String quote(String s) {
        // Quoting gives the form that WifiInfo.getSSID and configured SSIDs use, so update can
        // compare them. It is also the form a configuration takes for a text key.
        return "\"" + s + "\"";
    }

    /** The plain SSID; configured networks and WifiInfo hold it in double quotes. */
    public String getSsid() {
        return ssid;
    }

    public int getLevel() {
        return level;
    }

    public WifiConfiguration getConfig() {
        return config;
    }

    public void setConfig(WifiConfiguration config) {
        this.config = config;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password == null ? "" : password;
    }

    /** Whether this is the hotspot of one of the app's devices. */
    public boolean isHikDevice() {
        // The mark can appear anywhere in the SSID, not only at its start.
        return ssid.contains(DEVICE_SSID_MARK);
    }

    public boolean isActive() {
        // Any state other than DISCONNECTED counts, including states that are still connecting.
        return state != null && state != NetworkInfo.DetailedState.DISCONNECTED;
    }

    /** Builds a new configuration for this network from its SSID, security and password. */
    public void prepareConfig() {
        WifiConfiguration c = new WifiConfiguration();
        c.SSID = quote(ssid);
        switch (security) {
            case SECURITY_WEP:
                c.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                c.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                c.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                // A quoted WEP key or pre-shared key is read as a text password, not as hex
                // digits.
                c.wepKeys[0] = quote(password);
                break;
            case SECURITY_PSK:
                c.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                c.preSharedKey = quote(password);
                break;
            case SECURITY_EAP:
                // An EAP network gets key management only; no identity or credentials are set
                // here.
                c.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                c.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                break;
            default:
                c.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        // Replaces any configuration held before, including one that carried a saved network id.
        config = c;
    }

    /**
     * Takes the phone's current connection: when it is to this network, its state and signal are
     * kept; otherwise any state held is cleared. Returns whether anything changed (so the list
     * needs sorting again).
     */
    public boolean update(WifiConfiguration current, WifiInfo info, NetworkInfo networkInfo) {
        // This is the current network only when WifiInfo reports the quoted SSID and any current
        // configuration has the same SSID. Example: ssid Home matches "\"Home\"".
        boolean mine = info != null && quote(ssid).equals(info.getSSID())
                && (current == null || quote(ssid).equals(current.SSID));
        if (mine) {
            NetworkInfo.DetailedState newState = networkInfo != null ? networkInfo.getDetailedState() : null;
            // A change counts when either the state or the RSSI differs, so a move in signal alone
            // still asks for a new sort.
            boolean changed = newState != state || info.getRssi() != level;
            state = newState;
            level = info.getRssi();
            // Taking the phone's configuration keeps its networkId, which forget needs in order to
            // remove it.
            if (current != null) config = current;
            return changed;
        }
        // Only the first update after losing the connection reports a change; after that the state
        // stays null and update returns false.
        if (state != null) {
            state = null;
            return true;
        }
        return false;
    }

    /** Removes the saved network from the phone, and with [disconnect] drops the current link too. */
    public void forget(boolean disconnect) {
        WifiManager wifiManager = (WifiManager) AppContextHolder.getAppContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (disconnect) {
            // The disconnect happens before the removal, and it happens even when there is no
            // saved network to remove.
            wifiManager.disconnect();
        }
        // Without a configuration that holds a real network id, nothing is removed from the phone.
        if (config != null && config.networkId != WifiConfiguration.INVALID_NETWORK_ID) {
            wifiManager.removeNetwork(config.networkId);
        }
    }

    @Override
    public int compareTo(@NonNull AccessPoint other) {
        if (isActive() != other.isActive()) return isActive() ? -1 : 1;
        // Arguments are swapped so that the stronger signal comes first: -40 dBm sorts before -70
        // dBm.
        if (level != other.level) return Integer.compare(other.level, level);
        // Ties are broken by SSID without regard to case, so "alpha" comes before "Beta".
        return ssid.compareToIgnoreCase(other.ssid);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccessPoint)) return false;
        AccessPoint that = (AccessPoint) o;
        // Signal, configuration and state are left out, so two scans of one network compare equal.
        return security == that.security && ssid.equals(that.ssid);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects hash alike.
        return 31 * ssid.hashCode() + security;
    }

    @NonNull
    @Override
    public String toString() {
        // The password and the configuration are left out.
        return "AccessPoint(ssid=" + ssid + ", level=" + level + ", security=" + security + ", state=" + state + ")";
    }
}
