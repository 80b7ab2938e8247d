/*
 * Gets a device location from the Play services fused provider and publishes it on a
 * BehaviorSubject, so a new subscriber receives the latest fix at once. connect requests updates
 * only when Play services is available and fine location permission is granted. The first result
 * is published and updates are then removed, which makes each connect a one-shot request. When the
 * provider reports that location is available, the last known location is also fetched and
 * published.
 */
package com.bellevel.powerapp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.bellevel.powerapp.common.logger.TLog;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class LocationProvider extends LocationCallback {

    private static final boolean DEBUG = false;

    /**
     * Update interval in ms. The fastest interval sets how often this request accepts updates when
     * other requests make them arrive sooner.
     */
    private static final int LOCATION_REQUEST_INTERVAL = 30 * 1000; // 30 sec
    private static final int LOCATION_REQUEST_FASTEST_INTERVAL = 1 * 1000; // 1 sec

    /**
     * Keeps the last emitted location. It starts empty, so getLastLocation returns null until the
     * first fix.
     */
    private BehaviorSubject<Location> locationSubject;
    private Context context;
    private final FusedLocationProviderClient locationProviderClient;

    public LocationProvider(Context context) {
        // Keeps the application context, so this object holds no shorter-lived context.
        this.context = context.getApplicationContext();
        final boolean gmsAvailable = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(this.context) == ConnectionResult.SUCCESS;
        // Play services is checked once. Without it the client stays null for this instance's
        // lifetime, and connect and disconnect only log a warning.
        this.locationProviderClient = gmsAvailable ?
            LocationServices.getFusedLocationProviderClient(context) : null;
        locationSubject = BehaviorSubject.create();
    }

    /**
     * @return {@link rx.Observable} for {@link android.location.Location} updates.
     */
    public Observable<Location> getLocationObservable() {
        return locationSubject;
    }

    /**
     * @return last {@link Location} received.
     */
    public Location getLastLocation() {
        return locationSubject.getValue();
    }

    /**
     * Without the location permission nothing is requested and nothing is emitted, so the
     * permission has to be granted before calling this.
     */
    public void connect() {
        if (locationProviderClient != null) {
            startLocationUpdates();
        } else {
            TLog.w("LocationProviderClient is null");
        }
    }

    public void disconnect() {
        if (locationProviderClient != null) {
            locationProviderClient.removeLocationUpdates(this);
        } else {
            TLog.w("LocationProviderClient is null");
        }
    }

    private boolean hasPermissions() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Only the newest location in a batch is published.
        Location location = locationResult.getLastLocation();
        locationSubject.onNext(location);
        // Updates stop after the first result, so another fix needs another connect call.
        disconnect();
    }

    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
        boolean isLocationAvailable = locationAvailability.isLocationAvailable();

        // When location becomes available, the cached last location is published as well. A null
        // result, meaning no known location, is skipped.
        if (isLocationAvailable && hasPermissions() && locationProviderClient != null) {
            try {
                locationProviderClient.getLastLocation().addOnCompleteListener(
                    new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull final Task<Location> task) {
                            Location lastLoc = task.getResult();
                            if (lastLoc != null) {
                                locationSubject.onNext(lastLoc);
                            }
                        }
                    }
                );
            } catch (SecurityException e) {
                TLog.w(e, "Could not get last location");
            }
        }
    }

    private void startLocationUpdates() {
        try {
            if (locationProviderClient != null) {
                if (hasPermissions()) {
                    // A null Looper makes the callbacks arrive on the calling thread's looper.
                    locationProviderClient.requestLocationUpdates(createLocationRequest(), this, null);
                }
            }
        } catch (SecurityException e) {
            TLog.w(e, "Could not request location updates");
        }
    }

    private LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(LOCATION_REQUEST_INTERVAL);
        locationRequest.setFastestInterval(LOCATION_REQUEST_FASTEST_INTERVAL);
        // Balanced priority trades some accuracy for lower power use.
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        return locationRequest;
    }
}
