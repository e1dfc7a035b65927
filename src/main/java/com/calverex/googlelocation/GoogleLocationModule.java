/*
 * Wraps Google's fused location client. init must run first: it creates the client and callback,
 * builds a high-accuracy request, wraps that request in a settings request and asks Play services
 * to check the device settings. requestLocationUpdates registers the callback once, guarded by
 * updatesRequested, and stopLocationUpdates removes it and clears the flag. Each result stores the
 * last location and its time and forwards the location to the listener, which has to be set before
 * the first result arrives.
 */
package com.calverex.googlelocation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.calverex.smart.location.util.LocationChangedListener;
import com.calverex.smart.location.util.LocationModule;

import java.text.DateFormat;
import java.util.Date;

public class GoogleLocationModule implements LocationModule {

    //定位客户端
    private FusedLocationProviderClient locationClient;
    //定位配置
    protected LocationRequest locationRequest;
    //定位的settings配置
    public static LocationSettingsRequest locationSettingsRequest;
    //最后的定位结果
    protected Location lastLocation;
    //定位结果时间
    protected String lastUpdateTime;
    //定位回调
    private GoogleLocationCallback locationCallback;
    //是否请求定位更新
    protected Boolean updatesRequested = false;


    private Context context;
    private LocationChangedListener listener;

    public void init(Context context) {
        this.context = context;
        initClients();
        initLocationRequest();
        buildSettingsRequest();
        checkLocationSettings2();
    }

    /**
     * Because of the null checks, a repeated init reuses the existing client and callback.
     */
    protected synchronized void initClients() {
        if (locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(context);
        }
        if (locationCallback == null) {
            locationCallback = new GoogleLocationCallback();
        }
    }

    /**
     * This reads locationRequest, so it has to follow initLocationRequest, which is the order init
     * uses.
     */
    protected void buildSettingsRequest() {
        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
    }

    /**
     * The check runs asynchronously and does not hold up init or the request for updates.
     */
    protected void checkLocationSettings2() {
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(context).checkLocationSettings(locationSettingsRequest);
        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {}
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // Failures that cannot be resolved are ignored.
                if (exception instanceof ResolvableApiException) {
                    exception.getLocalizedMessage();
                    // The settings dialog can be shown only from an Activity; with any other
                    // context, nothing is shown.
                    if (context instanceof Activity) {
                        try {
                            ((ResolvableApiException) exception).startResolutionForResult((Activity) context, 1);
                        } catch (IntentSender.SendIntentException sendEx) {
                            
                        }
                    }
                }
            }
        });
    }

    protected void initLocationRequest() {
        // Lets the first update arrive without waiting for an accurate fix.
        final LocationRequest request = LocationRequest.create().setWaitForAccurateLocation(false);
        locationRequest = request;
        // Updates are aimed at every 5000 ms but can be accepted as often as every 2500 ms.
        request.setInterval(5000);
        locationRequest.setFastestInterval(2500);
        //比较精确的
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public void setLocationListener(LocationChangedListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {
        // Repeated calls do nothing until stopLocationUpdates clears the flag.
        if (updatesRequested) {
            return;
        }
        // Either fine or coarse permission is enough; with neither, nothing is registered and the
        // flag stays false, so a later call can try again.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Callbacks run on the main thread.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
            updatesRequested = true;
        }
    }

    public void stopLocationUpdates() {
        try {
            
            // This guards against stop being called before init has created the client.
            if (locationClient != null && locationCallback != null) {
                locationClient.removeLocationUpdates(locationCallback);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        // The flag is cleared even when removal threw, so the next request registers again.
        updatesRequested = false;
    }

    private class GoogleLocationCallback extends LocationCallback {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) return;
            lastLocation = locationResult.getLastLocation();
            // The time is kept as a string in the default locale's time format.
            lastUpdateTime = DateFormat.getTimeInstance().format(new Date());
            listener.onLocationChanged(lastLocation);
        }
    }


}
