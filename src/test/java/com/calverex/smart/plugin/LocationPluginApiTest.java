/*
 * Drives the location plug-in through TUNIApiManagerV2.callAsync in the way a mini app would, and
 * collects every answer in two lists so each test can read successes and failures by index in call
 * order. A fresh manager is opened on a web mini-app context before each test. Coordinate
 * conversions are read back as soon as callAsync returns, while a getLocation answer only arrives
 * after the main looper is idled. The tests check the WGS-84/GCJ-02 round trip, that the device
 * location comes back shifted into the asked system, and the error codes for a missing permission
 * and an unknown coordinate system.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilocationmanager.bean.Coordinate;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationCB;
import com.calverex.smart.plugin.tunilocationmanager.bean.ReverseGeocodeLocationReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The location plug-in (registered in the plug-in registry) answers a mini app's calls: the
 * phone's location in the asked coordinate system, conversions between WGS-84 and GCJ-02, and its
 * refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPluginApiTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own manager and empty
     * answer lists.
     */
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    /**
     * Callbacks append here in arrival order and tests index into the lists, so an extra call
     * shifts every later position.
     */
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private TUNIContext miniApp;

    @Before
    public void openMiniApp() {
        // The launcher agent is initialised with the application before any activity is built or
        // any plug-in is called.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        miniApp = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
        miniApp.setId("where");
        // onCreate receives the context only after its channel and id are set.
        manager.onCreate(miniApp);
    }

    /**
     * Sends one conversion call and returns the data of the newest success, so it depends on the
     * answer arriving before callAsync returns. If no success has arrived, get(-1) throws
     * IndexOutOfBoundsException. Example: with the location answer at index 0, a conversion lands
     * at index 1 and is the one read.
     */
    private Coordinate convert(String method, double latitude, double longitude) {
        Coordinate point = new Coordinate();
        point.latitude = latitude;
        point.longitude = longitude;
        manager.callAsync(miniApp, "TUNILocationManager", method, point, successes::add, failures::add);
        return (Coordinate) successes.get(successes.size() - 1).data;
    }

    @Test
    public void aPointInChinaIsShiftedToGcj02AndBackWhileOneOutsideStays() {
        Coordinate gcj = convert("coordinateWGS84ToGCJ02", 39.90872, 116.39748);
        // A move of more than 0.001 degrees on either axis counts as a shift; the reverse
        // conversion must then return within 1e-6 of the start.
        assertTrue(Math.abs(gcj.latitude - 39.90872) > 0.001 || Math.abs(gcj.longitude - 116.39748) > 0.001);
        Coordinate back = convert("coordinateGCJ02ToWGS84", gcj.latitude, gcj.longitude);
        assertEquals(39.90872, back.latitude, 1e-6);
        assertEquals(116.39748, back.longitude, 1e-6);

        // A delta of 0 requires the second point to come back exactly unchanged, with no shift at
        // all.
        Coordinate paris = convert("coordinateWGS84ToGCJ02", 48.8566, 2.3522);
        assertEquals(48.8566, paris.latitude, 0);
        assertEquals(2.3522, paris.longitude, 0);
        assertEquals(0, failures.size());
    }

    @Test
    public void theLocationNeedsItsPermissionAndIsGivenInTheAskedSystem() {
        LocationBean gcj02 = new LocationBean();
        gcj02.type = "gcj02";
        manager.callAsync(miniApp, "TUNILocationManager", "getLocation", gcj02, successes::add, failures::add);
        // Before the fine-location permission is granted, the call fails without any looper idle,
        // with MINIAPP_API_UNCONFIGURED, and becomes failures index 0.
        assertEquals(TUNIPluginError.MINIAPP_API_UNCONFIGURED.getCode(), failures.get(0).errorCode);

        // Robolectric shadows grant the permission, enable the GPS provider and give it a last
        // known position of 31.2304, 121.4737 with speed 2, which the speed assertion shows
        // getLocation reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setSpeed(2f);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        manager.callAsync(miniApp, "TUNILocationManager", "getLocation", gcj02, successes::add, failures::add);
        // The location answer is posted to the main looper, so it appears in successes only after
        // idling.
        ShadowLooper.idleMainLooper();

        assertEquals(1, successes.size());
        LocationCB found = (LocationCB) successes.get(0).data;
        // Converting the answer back to WGS-84 lands within 1e-6 of the raw position, while its
        // longitude differs from it by more than 0.001. Together this shows the position was
        // shifted into GCJ-02 as asked. Speed passes through unchanged.
        Coordinate back = convert("coordinateGCJ02ToWGS84", found.latitude, found.longitude);
        assertEquals(31.2304, back.latitude, 1e-6);
        assertEquals(121.4737, back.longitude, 1e-6);
        assertTrue(Math.abs(found.longitude - 121.4737) > 0.001);
        assertEquals(2f, found.speed, 0);

        ReverseGeocodeLocationReq unknownSystem = new ReverseGeocodeLocationReq();
        unknownSystem.requestType = "bd09";
        manager.callAsync(miniApp, "TUNILocationManager", "reverseGeocodeLocation", unknownSystem, successes::add, failures::add);
        // The bd09 system fails with INCORRECT_PARAM at failures index 1, after the earlier
        // permission failure.
        assertEquals(TUNIPluginError.INCORRECT_PARAM.getCode(), failures.get(1).errorCode);
    }
}
