package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.tyrctofficialgeofencemanager.TYRCTOfficialGeofenceManager;
import com.tuya.smart.rnplugin.tyrctofficialgeofencemanager.TYRCTOfficialGeofenceManagerPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReactPackageProvider;

/**
 * The RN host's geofence module runs on the app's geofence operator (the component table's Google
 * one): geofencing is offered; a fence without its place is refused at once, and a whole fence goes
 * to Play services, which Robolectric lacks, so its failure reaches JavaScript. React Native's
 * native maps need its native library: here the module's maps are React Native's Java-only ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = GeofenceModuleTest.JavaOnlyArguments.class)
public class GeofenceModuleTest {

    @Test
    public void aFenceGoesToTheGeofenceOperatorAndItsFailureReachesJavaScript() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        TYRCTOfficialGeofenceManager geofence = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(RuntimeEnvironment.getApplication())) {
            if (reactPackage instanceof TYRCTOfficialGeofenceManagerPackage) {
                geofence = (TYRCTOfficialGeofenceManager) reactPackage.createNativeModules(context).get(0);
            }
        }
        assertNotNull(geofence);
        List<Object> answers = new ArrayList<>();
        geofence.isSupportGeofence(args -> answers.add(args[0]));
        assertEquals(List.of(true), answers);

        List<Object> succeeded = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        JavaOnlyMap noPlace = JavaOnlyMap.of("geofenceId", "fence-9", "radius", 200);
        geofence.registerGeofence(JavaOnlyMap.of("geofenceInfo", noPlace), args -> succeeded.add(args[0]),
                args -> failed.add(((ReadableMap) args[0]).getString("errorCode")));
        assertEquals(List.of("INVALID_PARAM"), failed);

        JavaOnlyMap fence = JavaOnlyMap.of("geofenceId", "fence-1", "geotitle", "Home", "radius", 200, "type", 0,
                "center", JavaOnlyMap.of("longitude", 13.4, "latitude", 52.5));
        geofence.registerGeofence(JavaOnlyMap.of("geofenceInfo", fence), args -> succeeded.add(args[0]),
                args -> failed.add(((ReadableMap) args[0]).getString("errorCode")));
        for (int i = 0; i < 100 && failed.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(List.of("INVALID_PARAM", "OPERATION_FAILED"), failed);
        assertEquals(List.of(), succeeded);
    }

    @Implements(className = "com.facebook.react.bridge.Arguments")
    public static class JavaOnlyArguments {
        @Implementation
        protected static WritableMap createMap() {
            return new JavaOnlyMap();
        }

        @Implementation
        protected static WritableArray createArray() {
            return new JavaOnlyArray();
        }
    }
}
