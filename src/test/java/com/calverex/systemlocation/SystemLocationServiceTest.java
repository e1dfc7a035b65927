/*
 * Runs the system location service against Robolectric's shadow LocationManager. The test grants
 * both location permissions and enables GPS. It then creates a source whose callback records the
 * latitude and longitude of each reported bean and starts it with requestLocation. Simulated fixes
 * are delivered by idling the main looper, and after stop() a further fix is simulated to check
 * that nothing more arrives.
 */
package com.calverex.systemlocation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.calverex.listener.ILocation;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.stencil.location.SystemLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The system location service from the service table makes a source on the phone's own providers:
 * once started it reports each GPS fix but a 0,0 one to its manager, and none after it is stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemLocationServiceTest {

    /**
     * Builds a GPS-provider Location at the given coordinates, stamped with the current time.
     */
    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void aStartedSourceReportsProviderFixesUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        // Grants both runtime location permissions, which the platform requires before a source
        // can ask for location updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager system = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The GPS provider must be enabled on the shadow, or simulated fixes for it have nowhere
        // to go.
        system.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        SystemLocationService service = MicroContext.a(SystemLocationService.class.getName());
        List<double[]> reported = new ArrayList<>();
        ILocation location = service.createLocation(app,
                bean -> reported.add(new double[]{bean.getLat(), bean.getLon()}));

        location.requestLocation(null);
        system.simulateLocation(fix(0, 0));
        system.simulateLocation(fix(52.5, 13.4));
        // Idling the main looper delivers the simulated fixes to the source before it is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        location.stop();
        system.simulateLocation(fix(48.1, 11.6));
        shadowOf(Looper.getMainLooper()).idle();

        // Three fixes were simulated: 0,0 is dropped, 52.5,13.4 is reported, and 48.1,11.6 comes
        // after stop(), so exactly one is recorded; doubles are compared within 1e-9.
        assertEquals(1, reported.size());
        assertEquals(52.5, reported.get(0)[0], 1e-9);
        assertEquals(13.4, reported.get(0)[1], 1e-9);
    }
}
