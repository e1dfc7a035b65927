/*
 * requestLocationWithPermission returns a Request as the IPermissionAwareListener, and the caller
 * feeds permission results back into it. The Request locates through
 * LocationServiceImpl.startSource, delivers only the first fix and stops its source. The other
 * request methods go straight to a LocationServiceImpl without checking permission. getLocation
 * reads that class's static last fix, which every started source updates.
 */
package com.calverex.smart.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.calverex.listener.ILocation;
import com.calverex.listener.LocationImmediateListener;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.location.LocationRequireService;
import com.syteno.listener.IPermissionAwareListener;
import com.syteno.listener.IPermissionRequireBridge;

import java.util.Map;

/**
 * The location service that asks for its permission first, as the service table names it: a request whose location
 * permission is held locates at once, else it asks through the caller's bridge and locates when the answer grants
 * it. A fix comes from the phone's own providers, as the app's LocationServiceImpl takes them; the first one is handed
 * to the listener (longitude, latitude).
 */
public class LocationRequireServiceImpl extends LocationRequireService {

    /**
     * onRequestPermissionsResult answers false for any other code, leaving that result to other
     * handlers.
     */
    static final int REQUEST_CODE = 0x4c6f;

    /**
     * isGranted needs only one of these, so coarse location alone is enough to locate.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private final LocationServiceImpl location = new LocationServiceImpl();

    @Override
    public IPermissionAwareListener requestLocationWithPermission(Activity context, Map<String, Object> urlParams,
                                                                  IPermissionRequireBridge bridge,
                                                                  LocationImmediateListener immediateListener) {
        // Built before the check, so the same object is returned whether it locates now or waits
        // for the permission answer.
        Request request = new Request(context, immediateListener);
        if (isGranted(context)) {
            request.locate();
        } else {
            // Nothing is located here; locating waits until the returned request gets a granting
            // result.
            bridge.requestPermissions(context, PERMISSIONS, REQUEST_CODE);
        }
        return request;
    }

    @Override
    public void requestLocation(LocationImmediateListener listener) {
        location.requestLocation(listener);
    }

    @Override
    public void requestImmediateLocation(LocationImmediateListener listener) {
        // Both aliases reach requestLocation, with no permission check.
        requestLocation(listener);
    }

    @Override
    public void getLocationImmediate(LocationImmediateListener listener) {
        requestLocation(listener);
    }

    @Override
    public LocationBean getLocation() {
        return location.getLocation();
    }

    /**
     * True as soon as either permission is held; false only when neither is.
     */
    private static boolean isGranted(Context context) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** One request: running until its first fix, a refused permission or its release. */
    private class Request implements IPermissionAwareListener {
        private final Context context;
        private final LocationImmediateListener listener;
        /**
         * Cleared by the first fix, by release, by a refused or failed start, or by a missing
         * source service.
         */
        private boolean requesting = true;
        private ILocation source;

        Request(Context context, LocationImmediateListener listener) {
            // Holds the application context, not the Activity, for the life of the request.
            this.context = context.getApplicationContext();
            this.listener = listener;
        }

        void locate() {
            // The source may report more than once; the flag lets only the first fix through.
            source = LocationServiceImpl.startSource(context, fix -> {
                if (!requesting) {
                    return;
                }
                // Released before the listener is called, so a fix arriving meanwhile is dropped
                // and the source is stopped.
                release();
                if (listener != null) {
                    listener.onLocationReceived(fix.getLon(), fix.getLat());
                }
            });
            // startSource gives null when no SystemLocationService is registered; the request then
            // ends and the listener is never called.
            if (source == null) {
                requesting = false;
            }
        }

        @Override
        public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return false;
            }
            // A released request doesn't start locating on a late answer; the grant is re-read
            // from the system rather than from grantResults.
            if (requesting && isGranted(context)) {
                locate();
            } else {
                requesting = false;
            }
            // True marks the result as taken, even when it ended the request.
            return true;
        }

        @Override
        public boolean isRequesting() {
            return requesting;
        }

        @Override
        public void release() {
            // source is still null when released before locating; repeated calls stop the source
            // again.
            requesting = false;
            if (source != null) {
                source.stop();
            }
        }
    }
}
