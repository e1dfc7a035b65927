/*
 * Tests two location paths against Robolectric's shadow LocationManager. startPhone initialises
 * the launcher agent and enables the GPS provider, and simulateFix pushes a GPS fix and idles the
 * main looper so listeners run. The scene map's request, with fine location already granted,
 * reports only the first of two fixes, as longitude and latitude strings. The permission-first
 * service without the permission asks through the caller's bridge and ignores a result under
 * another request code. After a matching grant it reports the first fix, stops requesting and
 * keeps that fix as its location.
 */
package com.calverex.smart.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.scene.business.util.MapUtil;
import com.calverex.stencil.location.LocationRequireService;
import com.syteno.listener.IPermissionAwareListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The location services from the service table: the app's one hands the scene map's request the phone's first fix;
 * the permission-first one, without the permission, asks through the caller's bridge, and once the answer grants it,
 * reports the phone's first fix and stops requesting.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationRequireServiceTest {

    private static ShadowLocationManager startPhone(Application app) {
        LauncherApplicationAgent.getInstance().init(app);
        ShadowLocationManager system = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        system.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return system;
    }

    private static void simulateFix(ShadowLocationManager system, double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        system.simulateLocation(fix);
        // Idling the main looper runs the location callbacks posted there before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSceneMapGetsTheFirstFixAsLongitudeAndLatitude() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager system = startPhone(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<String[]> reported = new ArrayList<>();

        MapUtil.INSTANCE.requestLocation((lon, lat) -> {
            reported.add(new String[]{lon, lat});
            // The callback is a Kotlin function type, so the Java lambda must return Unit.
            return kotlin.Unit.INSTANCE;
        });
        simulateFix(system, 52.5, 13.4);
        // A second fix at other coordinates still leaves one report, which shows the request ends
        // after its first fix.
        simulateFix(system, 48.1, 11.6);

        assertEquals(1, reported.size());
        // The fix lat 52.5, lon 13.4 is reported as ["13.4", "52.5"]: longitude first.
        assertEquals("13.4", reported.get(0)[0]);
        assertEquals("52.5", reported.get(0)[1]);
    }

    @Test
    public void asksForThePermissionThenReportsTheFirstFix() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager system = startPhone(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        LocationRequireService service = MicroContext.getService(LocationRequireService.class.getName());
        List<String[]> asked = new ArrayList<>();
        int[] code = new int[1];
        List<double[]> reported = new ArrayList<>();
        // The bridge lambda records the permissions asked for and the request code instead of
        // showing a system dialog, so the test can answer later with that code.
        IPermissionAwareListener request = service.requestLocationWithPermission(activity, new HashMap<>(),
                (a, permissions, requestCode) -> {
                    asked.add(permissions);
                    code[0] = requestCode;
                },
                (lon, lat) -> reported.add(new double[]{lat, lon}));

        assertEquals(1, asked.size());
        assertTrue(request.isRequesting());
        // PERMISSION_GRANTED is 0, so this is a grant under the wrong request code, and it is not
        // handled.
        assertFalse(request.onRequestPermissionsResult(code[0] + 1, asked.get(0), new int[]{0}));

        // The permission is granted in the shadow before the result is delivered, so the service's
        // own permission check passes when it starts locating.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(request.onRequestPermissionsResult(code[0], asked.get(0),
                new int[]{PackageManager.PERMISSION_GRANTED}));
        simulateFix(system, 52.5, 13.4);

        assertEquals(1, reported.size());
        assertEquals(52.5, reported.get(0)[0], 1e-9);
        assertEquals(13.4, reported.get(0)[1], 1e-9);
        assertFalse(request.isRequesting());
        // The service keeps the first fix as its current location after it stops requesting.
        assertEquals(52.5, service.getLocation().getLat(), 1e-9);
    }
}
