/*
 * Obtains a device location and turns it into a country code. locate stores the callback, then
 * requestLocation prefers GPS over network, checks permission, registers an update listener, and
 * reports the last-known fix or an error code: 0 for no enabled provider, 1 for no permission, 2
 * for no cached fix. getCountryFromLocation is a separate static step that geocodes a location; in
 * this code it is called from a background thread.
 */
package app.crypto;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.log.Logger;
import com.google.gson.Gson;

import java.util.List;

public class LocationFinder {

    public interface LocationCallback {
        void onLocation(Location location);
        void onError(int errorCode, String errorMessage);
    }

    /**
     * Must be set, as locate does, before requestLocation runs, since every outcome there reports
     * through it.
     */
    LocationCallback callback;
    /**
     * Asks the Geocoder for at most one address in a synchronous lookup. It returns "" when the
     * location is null, no address comes back, the code is empty, or any exception is thrown.
     */
    public static String getCountryFromLocation(Location location, Context context) {
        if (location == null) return "";

        Geocoder geocoder = new Geocoder(context);
        try {
            List<Address> result = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (result.size() > 0) {
                Address address = result.get(0);
                Logger logger = Logger.instance;
                logger.log("getCountry: " + new Gson().toJson(address), logger.getTag(), null);
                String code = address.getCountryCode();
                // A country code equal to the literal "0" is replaced by the country of the
                // address's own locale.
                if ("0".equals(code)) {
                    return address.getLocale().getCountry();
                }
                if (!TextUtils.isEmpty(code)) {
                    logger.log("getCountry: " + code, logger.getTag(), null);
                    return code;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void locate(Context context, LocationCallback callback) {
        this.callback = callback;
        requestLocation(context);
    }

    public void requestLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are listed, so a disabled GPS is skipped in favour of the network
        // provider.
        List<String> providers = locationManager.getProviders(true);

        String locationProvider;

        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            Logger logger = Logger.instance;
            logger.log("getLocationFromGps: 没有可用网络位置控制器", logger.getTag(), null);
            callback.onError(0, "没有权限");
            return;
        }

        // Permission counts as present when either fine or coarse is granted; with neither, error
        // 1 is reported and no listener is registered.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onError(1, "没有权限");
            AppLogger.tag("jdoe").log("getLocation: 没有权限");
        }
        else {
            // Updates are requested every 2 s or 1 m of movement until the first fix arrives, but the callback is fed only by
            // getLastKnownLocation below, synchronously on the calling thread.
            locationManager.requestLocationUpdates(locationProvider, 2000, 1, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // The listener removes itself after the first fix so updates stop; that fix is
                    // never passed to the callback.
                    locationManager.removeUpdates(this);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    Logger logger = Logger.instance;
                    logger.log("onStatusChanged，provider:" + provider + ",status:" + status + ",extras:" + new Gson().toJson(extras), logger.getTag(), null);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    Logger logger = Logger.instance;
                    logger.log("onProviderEnabled:没有网络，获取不了地址 " + provider, logger.getTag(), null);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    Logger logger = Logger.instance;
                    logger.log("onProviderDisabled: " + provider, logger.getTag(), null);
                }
            });

            // Null when the provider has no cached fix, which leads to error 2.
            Location location1 = locationManager.getLastKnownLocation(locationProvider);

            if (location1 != null) {
                Logger logger = Logger.instance;
                logger.log("getLocationFromGps: " + location1.getLatitude() + "," + location1.getLongitude(), logger.getTag(), null);
                callback.onLocation(location1);
            } else {
                callback.onError(2, "无法获取地理信息");
            }
        }
    }
}
