/*
 * Runs on a pool thread, geocodes the location to a country string, and posts the result to the
 * main looper, so CountryDeliverRunnable and the country callback run on the main thread.
 */
package app.crypto;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

class LocationResolveRunnable implements Runnable {
    final Location location;
    final LocationListenerAdapter adapter;

    LocationResolveRunnable(LocationListenerAdapter adapter, Location location) {
        this.adapter = adapter;
        this.location = location;
    }

    @Override
    public void run() {
        String country = LocationFinder.getCountryFromLocation(location, adapter.context);
        new Handler(Looper.getMainLooper()).post(new CountryDeliverRunnable(this, country));
    }
}
