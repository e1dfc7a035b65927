/*
 * A single shared manager keeps one Track per watch id. startLocation replaces any earlier track.
 * pauseLocation and resumeLocation stop and restart a track's fixes, step counting and running
 * time, and stopLocation pauses a track and drops it. Each Track owns one SportLocationEvent that
 * it fills in place and posts again on each fix, so a step count from the step callback reaches
 * the bus only with the next fix.
 */
package com.calverex.smart.messagepush.sport;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.messagepush.api.bean.SportLocationEvent;
import com.calverex.smart.messagepush.api.bean.SportRequest;
import com.calverex.smart.messagepush.utils.SportUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follows a watch's sport on the phone: the phone's GPS fixes give the distance, its step sensor
 * the steps, and the time runs while the sport is not paused. Each fix posts the sport's state as a
 * SportLocationEvent on the SDK's event bus. Without the location permission no fix arrives;
 * without the activity permission (Android 10 and up) or a step sensor no step is counted.
 */
public class SportLocationManager {
    private static final String LOG_TAG = "MessagePush_TAG";
    private static final SportLocationManager INSTANCE = new SportLocationManager();

    /**
     * Keyed by devId, so each watch has at most one track at a time.
     */
    private final Map<String, Track> tracks = new ConcurrentHashMap<>();

    public static SportLocationManager getInstance() {
        return INSTANCE;
    }

    public void startLocation(SportRequest request) {
        if (request == null || request.devId == null) {
            return;
        }
        // Stopping first removes the older track's location updates and pauses its step counting
        // before its entry is replaced.
        stopLocation(request.devId);
        Track track = new Track(request.devId);
        tracks.put(request.devId, track);
        track.start();
    }

    public void pauseLocation(String devId) {
        Track track = devId == null ? null : tracks.get(devId);
        if (track != null) {
            track.pause();
        }
    }

    public void resumeLocation(String devId) {
        Track track = devId == null ? null : tracks.get(devId);
        if (track != null) {
            track.resume();
        }
    }

    public void stopLocation(String devId) {
        // A stopped track is paused and then dropped from the map, so later pause or resume calls
        // for this devId do nothing.
        Track track = devId == null ? null : tracks.remove(devId);
        if (track != null) {
            track.pause();
        }
    }

    private static final class Track implements LocationListener, StepManager.Callback {
        private final Context context = MicroContext.getApplication();
        private final SportLocationEvent event = new SportLocationEvent();
        private final String devId;
        private StepManager stepManager;
        private Location lastFix;
        private double meters;
        /**
         * activeSince is the elapsedRealtime at which the current running stretch began, or -1
         * while paused; activeBefore sums the stretches already ended. Example: run 60 s, pause,
         * then run 30 s more gives activeBefore 60000, and a fix then gives locationTime 90000.
         */
        private long activeSince = -1;
        private long activeBefore;

        Track(String devId) {
            this.devId = devId;
            // startTime is wall-clock time, but the running time uses elapsedRealtime, so a change
            // to the phone's clock neither stretches nor shrinks it.
            event.startTime = System.currentTimeMillis();
        }

        void start() {
            // stepManager stays null when the check fails or there is no step sensor, and pause
            // and resume test for that.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || granted(Manifest.permission.ACTIVITY_RECOGNITION)) {
                StepManager steps = new StepManager(context);
                if (steps.isStepCounterAvailable()) {
                    steps.setCallback(this);
                    steps.startCounting();
                    stepManager = steps;
                }
            }
            resumeFixes();
        }

        void pause() {
            // Only a running stretch is added, so a second pause in a row does not count the time
            // twice.
            if (activeSince >= 0) {
                activeBefore += SystemClock.elapsedRealtime() - activeSince;
                activeSince = -1;
            }
            // Dropping the last fix keeps the distance between the last fix before a pause and the
            // first fix after it out of meters.
            lastFix = null;
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(this);
            }
            if (stepManager != null) {
                stepManager.pauseCounting();
            }
        }

        void resume() {
            if (stepManager != null) {
                stepManager.resumeCounting();
            }
            resumeFixes();
        }

        private void resumeFixes() {
            // The stretch starts even when fixes cannot be requested, but without fixes nothing
            // posts the time.
            activeSince = SystemClock.elapsedRealtime();
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null || !granted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                L.w(LOG_TAG, "sport location not followed, devId:" + devId);
                return;
            }
            // GPS fixes come at most once a second with no distance threshold, delivered on the
            // main looper, so onLocationChanged runs there.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this, Looper.getMainLooper());
        }

        private boolean granted(String permission) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public void onLocationChanged(@NonNull Location location) {
            // The first fix after start or resume only sets the starting point and adds no
            // distance.
            if (lastFix != null) {
                meters += lastFix.distanceTo(location);
            }
            lastFix = location;
            event.locationTime = activeBefore + (activeSince >= 0 ? SystemClock.elapsedRealtime() - activeSince : 0);
            event.mileage = meters / 1000;
            // meters is cut to whole metres for the pace; 1500.7 m after 600000 ms passes 1500 and
            // 600000.
            event.pace = SportUtils.calculateSpeed((int) meters, event.locationTime);
            // This is SportDpsParse's average over every heart rate report it has seen, not only
            // this sport's reports.
            event.rate = SportDpsParse.heartRateAverage;
            FenriRaSdk.getEventBus().post(event);
        }

        @Override
        public void onStepChanged(int stepCount) {
            // The count is only stored here and goes out with the next fix's post.
            event.step = stepCount;
        }
    }
}
