/*
 * Gets one location fix with a timeout. requestLocationUpdates stores the listener, checks that
 * fine or coarse permission is granted and arms a delayed handler message 0 as the timeout.
 * getLocation then picks the network provider, or else GPS, and either reports the last known
 * location at once or registers for updates. Whichever comes first, a fix, an error or the
 * timeout, reaches the listener; results and errors both remove message 0, and an update or the
 * timeout also unregisters through stopLocationUpdates, which clears the shared listener field.
 */
package com.calverex.smart.android.common.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;

import java.util.List;

public class LocationUtils {

    private static final String TAG = "LocationUtils";
    private final LocationManager locationManager;
    private final Context context;
    /**
     * Reports the first update it receives and then unregisters itself, so each registration
     * yields at most one fix.
     */
    private LocationListener locationListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            String message = "监视地理位置变化-经纬度：" + location.getLongitude() + "   " + location.getLatitude();
            // Report before stopping: stopLocationUpdates sets locationResultListener to null, so
            // the reverse order would drop the fix.
            onLocationResult(location);
            stopLocationUpdates();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {

        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {

        }

    };

    /**
     * 位置结果监听器
     */
    private LocationResultListener locationResultListener;

    public LocationUtils(Context context) {
        this.context = context;
        // Whatever getSystemService returns is kept as is; getLocation checks it for null before
        // use.
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        safeHandler = new SafeHandler() {

            @Override
            public void handleMessage(@NonNull Message msg) {
                // Only message 0 is treated as the timeout. It reports TIMEOUT through
                // onLocationError and then unregisters location updates.
                if (msg.what == 0) {
                    onLocationError(Integer.toString(ErrorCode.TIMEOUT), "timeout");
                    stopLocationUpdates();
                }
                super.handleMessage(msg);
            }
        };
    }


    /**
     * Carries only the timeout message, what == 0; onLocationResult, onLocationError and
     * stopLocationUpdates each remove it.
     */
    private final SafeHandler safeHandler;

    /**
     * 开始定位
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {
        // A missing LocationManager is reported with PERMISSIONS_NOT_GRANTED, the same code as a
        // real permission failure.
        if (locationManager == null) {
            onLocationError(Integer.toString(ErrorCode.PERMISSIONS_NOT_GRANTED), "no locationManager");
            return;
        }

        // 获取定位方式
        List<String> providers = locationManager.getProviders(true);
        String locationProvider = null;
        // getProviders(true) lists only enabled providers; network is preferred over GPS when both
        // are enabled.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            // Having no enabled provider is also reported as PERMISSIONS_NOT_GRANTED.
            onLocationError(Integer.toString(ErrorCode.PERMISSIONS_NOT_GRANTED), "no locationProvider");
            L.e(TAG, "没有可用的位置提供器");
            return;
        }

        // 检查位置权限
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            onLocationError(Integer.toString(ErrorCode.PERMISSIONS_NOT_GRANTED), "Permissions not granted");
            return;
        }
        // Reaching this point means at least one permission is granted. This branch needs either
        // one.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            Location location = locationManager.getLastKnownLocation(locationProvider);
            // A cached fix is used only when a listener is set; otherwise the code falls through
            // to registering for updates.
            if (location != null && locationResultListener != null) {
                // No updates were requested on this path, so nothing is unregistered here; only
                // the timeout is removed.
                onLocationResult(location);
            } else {
                // Asks for updates at most every 1000 ms or after 1 m of movement; this listener
                // form of the call delivers on the calling thread's Looper, so it must run on a
                // thread that has one.
                locationManager.requestLocationUpdates(locationProvider, 1000L, 1.0f, locationListener);
            }
        } else {
            onLocationError(Integer.toString(ErrorCode.PERMISSIONS_NOT_GRANTED), "PERMISSIONS_NOT_GRANTED");
        }
    }

    /**
     * Notifies the listener if one is set and cancels the pending timeout, but leaves any location
     * update registration in place.
     */
    private void onLocationError(String errorCode, String msg) {
        if (locationResultListener != null) {
            locationResultListener.onLocationError(errorCode, msg);
        }
        safeHandler.removeMessages(0);
    }

    /**
     * Notifies the listener if one is set and cancels the timeout; it does not unregister updates,
     * which the caller handles where needed.
     */
    private void onLocationResult(Location location) {
        if (locationResultListener != null) {
            locationResultListener.onLocationResult(location);
        }
        safeHandler.removeMessages(0);
    }

    /**
     * 启动定位
     *
     * @param locationResultListener 位置结果监听器
     * @param timeout                超时时间，Unit: ms
     */
    public synchronized void requestLocationUpdates(LocationResultListener locationResultListener, long timeout) {
        // Replaces any earlier listener, so a request still pending from before reports to this
        // new listener.
        this.locationResultListener = locationResultListener;
        // 检查位置权限
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            onLocationError(Integer.toString(ErrorCode.PERMISSIONS_NOT_GRANTED), "Permissions not granted");
            return;
        }
        // The listener is stored before the permission check, so a permission error above
        // goes to the listener of this request.
        // 先设置超时，使立即得到的结果或错误能够取消它
        safeHandler.removeMessages(0);
        // Example: timeout 5000 posts message 0 five seconds from now; if no result or error has
        // removed it by then, the handler reports TIMEOUT and stops updates.
        safeHandler.sendEmptyMessageDelayed(0, timeout);
        getLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocationUpdates() {
        // The timeout is removed even when locationManager is null. After a successful stop,
        // locationResultListener is null.
        safeHandler.removeMessages(0);
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
            // Cleared only when locationManager is not null; afterwards any late result or error
            // for this instance reaches no one until the next request.
            locationResultListener = null;
        }
    }

    public interface LocationResultListener {
        void onLocationResult(Location location);

        void onLocationError(String errorCode, String msg);
    }

    /**
     * Routes an outside error through onLocationError, so the listener is notified and the timeout
     * is cancelled just as for internal errors.
     */
    static void reportLocationError(LocationUtils locationUtils, String errorCode, String msg) {
        locationUtils.onLocationError(errorCode,msg);
    }

    /**
     * Routes an outside fix through onLocationResult, notifying the listener and cancelling the
     * timeout.
     */
    static void reportLocationResult(LocationUtils locationUtils, Location location) {
        locationUtils.onLocationResult(location);
    }

    /**
     * Listeners receive these codes as decimal strings from Integer.toString; for example, TIMEOUT
     * arrives as "2".
     */
    public static class ErrorCode {
        public static final int PERMISSIONS_NOT_GRANTED = 1;
        public static final int TIMEOUT = 2;
        public static final int NOT_SUPPORT = 3;
    }
}
