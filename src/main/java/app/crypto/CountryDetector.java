/*
 * Resolves a country code through a chain of fallbacks: the device locale first, then a geocoded
 * last-known location if location permission is held, then the SIM country, and finally the fixed
 * "US". The callback runs synchronously on the caller's thread except on the location path, where
 * it arrives later on the main thread after background geocoding. getLanguageCode separately picks
 * a language from the SDK setting or the default locale.
 */
package app.crypto;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import app.api.SfSdk;

import java.util.Locale;

public class CountryDetector {

    public interface CountryCallback {
        void onCountry(String country);
    }

    public static void detectCountry(Context context, final CountryCallback callback) {
        String localeCountry = getLocaleCountry();

        if (!TextUtils.isEmpty(localeCountry)) {
            callback.onCountry(localeCountry);
        } else {
            detectCountryByLocation(context, callback);
        }
    }

    /**
     * This is the last step of every fallback path: it reports the SIM ISO code as returned, or
     * "US" when there is no telephony service or no SIM country.
     */
    static void detectCountryBySim(Context context, CountryCallback callback) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String simCountryIso = telephonyManager.getSimCountryIso();
            if (!TextUtils.isEmpty(simCountryIso)) {
                callback.onCountry(simCountryIso);
            } else {
                callback.onCountry(defaultCountry);
            }
        } else {
            callback.onCountry(defaultCountry);
        }
    }

    private static String defaultCountry = "US";

    /**
     * Tries four sources in order, stopping at the first non-empty country: the default locale,
     * the system configuration's locale field, the first entry of its locale list, then the
     * version-dependent configuration locale; the result may still be empty.
     */
    private static String getLocaleCountry() {
        String country = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(country)) {
            Resources resources = Resources.getSystem();
            country = resources.getConfiguration().locale.getCountry();
        }

        if (TextUtils.isEmpty(country)) {
            country = getSystemLocale().getCountry();
        }
        if (TextUtils.isEmpty(country)) {
            country = getConfigLocale().getCountry();
        }
        return country;
    }

    private static void detectCountryByLocation(Context context, final CountryCallback callback) {
        // Location is tried if either fine or coarse permission is granted; only with neither does
        // detection go straight to the SIM.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            detectCountryBySim(context, callback);
        } else {
            new LocationFinder().locate(context, new LocationListenerAdapter(context, callback));
        }
    }

    public static String getLanguageCode() {
        SfSdk api = SfSdk.INSTANCE;
        // An SDK-configured language is returned as is; otherwise the default locale's language is
        // upper-cased, e.g. "en" becomes "EN", with "EN" used when it is empty.
        if (TextUtils.isEmpty(api.getLanguage())) {
            String language = Locale.getDefault().getLanguage().toUpperCase();
            if (TextUtils.isEmpty(language)) {
                language = "EN";
            }
            return language;
        }
        return api.getLanguage();
    }

    private static Locale getSystemLocale() {
        try {
            Resources resources = Resources.getSystem();
            Configuration configuration = resources.getConfiguration();
            LocaleListCompat results = ConfigurationCompat.getLocales(configuration);
            return results.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Locale.getDefault();
    }

    private static Locale getConfigLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            return Resources.getSystem().getConfiguration().locale;
        }
    }
}
