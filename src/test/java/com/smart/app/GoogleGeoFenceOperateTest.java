/*
 * Drives the geofence operator's add and remove under Robolectric and collects every listener
 * answer into a list. With fine location granted, add and remove each answer once with an
 * ApiException, and the operator's count stays 0. With the permission denied, the add has already
 * answered with a SecurityException by the time it returns. Answers that arrive later are awaited
 * by idling the main looper in a bounded loop.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.tuya.smart.rnplugin.tyrctofficialgeofencemanager.util.GeoFenceOperateInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The geofence operator that the component table names for ITuyaGeoFenceOperatePlugin, reached as
 * GeoFenceOperateInstance reaches it. Robolectric has no Google Play services, so the geofencing
 * client refuses: its failure reaches the caller's listener and nothing is counted; without the
 * location permission the add fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleGeoFenceOperateTest {

    /**
     * Keeps only the Exception entries of a result list, in order. If no failure arrived, the
     * caller's get(0) throws.
     */
    private static List<Exception> failures(List<Object> results) {
        List<Exception> failures = new ArrayList<>();
        for (Object result : results) {
            if (result instanceof Exception) {
                failures.add((Exception) result);
            }
        }
        return failures;
    }

    /**
     * Adapts the operator's listener onto a list: a failure is added as its exception and a
     * success as the string "success".
     */
    private static GeoFenceOperateInstance.GeoFenceListener into(List<Object> results) {
        return new GeoFenceOperateInstance.GeoFenceListener() {
            @Override
            public void onFail(Exception e) {
                results.add(e);
            }

            @Override
            public void onSuccess() {
                results.add("success");
            }
        };
    }

    /**
     * Polls at most 100 rounds, each idling the main looper and then sleeping 50 ms, which is
     * about 5 seconds in all. It stops as soon as the list has any entry and never fails by
     * itself, so the size check is left to the caller.
     */
    private static void awaitAnswer(List<Object> results) throws InterruptedException {
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void playServicesFailuresReachTheListenersAndNothingIsCounted() throws Exception {
        // Granting the permission first lets the add get past the permission check and reach the
        // geofencing client.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GeoFenceOperateInstance instance = GeoFenceOperateInstance.getInstance();

        List<Object> added = new ArrayList<>();
        instance.addGeoFence2(1, "fence-1", "home", 200, 13.4, 52.5, into(added));
        awaitAnswer(added);
        // Exactly one answer is expected, so a success followed by a failure would fail here.
        assertEquals(1, added.size());
        assertTrue(failures(added).get(0) instanceof ApiException);
        // The failed add must leave the operator's fence count at 0.
        assertEquals(0, instance.getGeoFenceCount2());

        List<Object> removed = new ArrayList<>();
        // The fence was never registered, yet the remove must still answer its listener exactly
        // once with an ApiException.
        instance.removeGeoFence2("fence-1", into(removed));
        awaitAnswer(removed);
        assertEquals(1, removed.size());
        assertTrue(failures(removed).get(0) instanceof ApiException);
    }

    @Test
    public void withoutTheLocationPermissionTheAddFailsAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<Object> added = new ArrayList<>();
        GeoFenceOperateInstance.getInstance().addGeoFence2(1, "fence-2", "home", 200, 13.4, 52.5, into(added));
        // There is no awaitAnswer here: the failure must already be in the list when addGeoFence2
        // returns.
        assertEquals(1, added.size());
        assertTrue(failures(added).get(0) instanceof SecurityException);
        assertEquals(0, GeoFenceOperateInstance.getInstance().getGeoFenceCount2());
    }
}
