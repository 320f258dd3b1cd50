/*
 * Stand-in for the Baidu location SDK's client (a device): it hands on to Android's own
 * LocationManager, one fix a request while started, and gives the fix as the host reports it.
 * Without the location permission the fix fails, with no position.
 */
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final LocationListener fixListener;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        fixListener = location -> report(new BDLocation(location, LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation));
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(fixListener);
    }

    public void requestLocation() {
        if (started) {
            // Only openGps of the option is read; the SDK also honours settings such as scan span
            // and coordinate type.
            String provider = option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.requestSingleUpdate(provider, fixListener, Looper.getMainLooper());
            } else {
                // The failed fix reaches the listeners inside this call, whereas the SDK reports
                // its results asynchronously.
                report(new BDLocation(new Location(provider), BDLocation.TypeCriteriaException));
            }
        }
    }

    private void report(BDLocation fix) {
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(fix);
        }
    }
}
