/*
 * Drives the beacon module's write and read of per-device fence settings, with lambdas as success
 * and failure callbacks that add what they report to one list. Three writes go first: two to
 * device beacon-1, then one that names no device. The main looper is then drained so callbacks
 * posted there arrive before the order is checked. A read of beacon-1 afterwards must return one
 * map that merges both accepted writes, with unnamed settings left at false.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.rnplugin.tyrctpublicblebeaconmanager.TYRCTPublicBLEBeaconManager;
import com.tuya.smart.rnplugin.tyrctpublicblebeaconmanager.TYRCTPublicBLEBeaconManagerPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ReactPackageProvider;

/**
 * The BLE beacon module of the host's package list keeps a device's fence settings: what a panel
 * writes it reads back, the settings it didn't name stay as they were, and a write naming no
 * device is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = RouteGatewayModuleTest.JavaOnlyArguments.class)
public class BeaconModuleTest {

    @Test
    public void aDevicesFenceSettingsAreKeptAndReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        ReactApplicationContext context = new ReactApplicationContext(app);
        TYRCTPublicBLEBeaconManager beacon = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(app)) {
            if (reactPackage instanceof TYRCTPublicBLEBeaconManagerPackage) {
                // Only the package's first module is taken and cast, so a package whose first
                // module is another type fails here with a ClassCastException.
                beacon = (TYRCTPublicBLEBeaconManager) reactPackage.createNativeModules(context).get(0);
            }
        }
        assertNotNull(beacon);

        // A copy-on-write list, so callbacks delivered off the test thread can add to it while the
        // test reads it.
        List<Object> answers = new CopyOnWriteArrayList<>();
        beacon.writeBeaconFenceConfig(JavaOnlyMap.of("devId", "beacon-1", "beaconFenceRssi", -55,
                        "isOpenEventWhenLeaveBeaconFence", true),
                args -> answers.add(args[0]), args -> answers.add("refused"));
        beacon.writeBeaconFenceConfig(JavaOnlyMap.of("devId", "beacon-1", "isOpenNotifyWhenLeaveBeaconFence", true),
                args -> answers.add(args[0]), args -> answers.add("refused"));
        beacon.writeBeaconFenceConfig(JavaOnlyMap.of("beaconFenceRssi", -40),
                args -> answers.add(args[0]), args -> answers.add("refused"));
        // The expected list puts the third write's refusal first: it reaches the list before the
        // two accepted writes' callbacks, which arrive only once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("refused", true, true), answers);

        answers.clear();
        // The looper is not drained again, so the test needs this read to answer before it
        // returns; answers.get(0) would throw if the answer were still pending.
        beacon.readBeaconFenceConfig("beacon-1", args -> answers.add(args[0]), args -> answers.add("refused"));
        ReadableMap config = (ReadableMap) answers.get(0);
        assertEquals(-55, config.getInt("beaconFenceRssi"));
        assertEquals(true, config.getBoolean("isOpenEventWhenLeaveBeaconFence"));
        assertEquals(true, config.getBoolean("isOpenNotifyWhenLeaveBeaconFence"));
        // No write named the approach-event setting, so it reads back false; the first write's
        // rssi -55 and leave-event flag survive the second write, which named only the notify
        // flag.
        assertEquals(false, config.getBoolean("isOpenEventWhenApproachingBeaconFence"));
    }
}
