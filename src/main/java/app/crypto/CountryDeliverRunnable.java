/*
 * Delivers a geocoded country to the detector's callback on the main thread, or falls back to
 * SIM-based detection when geocoding produced an empty string.
 */
package app.crypto;

import android.text.TextUtils;

class CountryDeliverRunnable implements Runnable {
    final String country;
    final LocationResolveRunnable resolver;

    CountryDeliverRunnable(LocationResolveRunnable resolver, String country) {
        this.resolver = resolver;
        this.country = country;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(country))
        {
            resolver.adapter.callback.onCountry(country);
        }
        else
        {
            CountryDetector.detectCountryBySim(resolver.adapter.context, resolver.adapter.callback);
        }
    }
}
