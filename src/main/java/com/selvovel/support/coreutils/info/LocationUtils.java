/*
 * Wraps the system LocationManager so that one caller at a time gets location updates through
 * OnLocationChangeListener. register checks location permission and drops any earlier
 * registration. It then picks the best enabled provider for fine accuracy, hands over the last
 * known fix once, and subscribes a LocationListener that forwards changes and status reports. The
 * manager and listener live in static fields shared by every call, so a new register replaces the
 * previous caller and unregister stops whichever one is current. openGpsSettings opens the system
 * location settings screen.
 */
package com.selvovel.support.coreutils.info;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.selvovel.newcar2b.MyApplication;

/** Location updates from the system LocationManager for one listener at a time. */
public class LocationUtils {
    public interface OnLocationChangeListener {
        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    private static LocationManager sManager;
    private static LocationListener sListener;

    public static void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The start comes from the application context, not from an activity, so it needs a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getAppContext().startActivity(intent);
    }

    /** Returns false when location permission is missing or no provider is enabled. */
    public static boolean register(long minTime, long minDistance, final OnLocationChangeListener listener) {
        Context context = MyApplication.getAppContext();
        // Fails only when neither fine nor coarse permission is granted; either one alone lets
        // registration go on. A null listener fails before any permission check.
        if (listener == null || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // Removes the previous listener before the static fields are overwritten; otherwise the
        // old one would keep receiving updates with no way to stop it.
        unregister();
        sManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // The true argument limits the choice to enabled providers. Null here means no provider
        // qualifies or no LocationManager is available.
        String provider = sManager == null ? null : sManager.getBestProvider(criteria, true);
        if (provider == null) {
            return false;
        }
        Location last = sManager.getLastKnownLocation(provider);
        if (last != null) {
            listener.getLastKnownLocation(last);
        }
        sListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        sManager.requestLocationUpdates(provider, minTime, minDistance, sListener);
        return true;
    }

    public static void unregister() {
        if (sManager != null && sListener != null) {
            sManager.removeUpdates(sListener);
        }
        // Only the listener is cleared and the manager is kept, so a second unregister does
        // nothing.
        sListener = null;
    }
}
