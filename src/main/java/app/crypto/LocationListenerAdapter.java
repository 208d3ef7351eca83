/*
 * Bridges LocationFinder results back to the country callback. A location is queued on the
 * background executor for geocoding, while any error, whatever its code, falls back to SIM
 * detection on the calling thread.
 */
package app.crypto;

import android.content.Context;
import android.location.Location;

final class LocationListenerAdapter implements LocationFinder.LocationCallback {
    final CountryDetector.CountryCallback callback;
    final Context context;

    LocationListenerAdapter(Context context, CountryDetector.CountryCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onLocation(Location location) {
        BackgroundExecutor.getExecutor().execute(new LocationResolveRunnable(this, location));
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        CountryDetector.detectCountryBySim(context, callback);
    }
}
