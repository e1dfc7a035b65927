/*
 * Creates the location object through the service, then plays the role of the platform by calling
 * its listener side directly with three hand-made fixes around requestLocation and stop. The fixes
 * the callback collected show which of them got through.
 */
package com.calverex.googlelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.calverex.listener.ILocation;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.location.util.LocationChangedListener;
import com.calverex.stencil.location.GoogleLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The location service makes a location source on the phone's location services; once started it
 * reports each fix but a 0,0 one to its manager, and none after it is stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleLocationServiceTest {

    /**
     * Only latitude and longitude are set; the provider string just labels the fix.
     */
    private static Location fix(double lat, double lon) {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    @Test
    public void aStartedSourceReportsFixesUntilStopped() {
        // Initialises the launcher agent with the Robolectric application before the service
        // lookup below.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        GoogleLocationService service = MicroContext.a(GoogleLocationService.class.getName());
        List<double[]> reported = new ArrayList<>();
        // The callback keeps each reported bean as a {lat, lon} pair, so the assertions can check
        // both the count and the values.
        ILocation location = service.createLocation(RuntimeEnvironment.getApplication(),
                bean -> reported.add(new double[]{bean.getLat(), bean.getLon()}));
        // The fixes are pushed in through the listener interface, so the created object must also
        // implement it.
        assertTrue(location instanceof LocationChangedListener);
        LocationChangedListener listener = (LocationChangedListener) location;

        location.requestLocation(null);
        listener.onLocationChanged(fix(0, 0));
        listener.onLocationChanged(fix(52.5, 13.4));
        location.stop();
        listener.onLocationChanged(fix(48.1, 11.6));

        // Only 52.5,13.4 should arrive: the 0,0 fix comes while started but is dropped, and
        // 48.1,11.6 comes after stop.
        assertEquals(1, reported.size());
        assertEquals(52.5, reported.get(0)[0], 1e-9);
        assertEquals(13.4, reported.get(0)[1], 1e-9);
    }
}
