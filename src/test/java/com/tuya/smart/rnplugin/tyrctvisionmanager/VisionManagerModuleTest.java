/*
 * Checks that the vision module from the host's package list adds a rectangle area of a given type
 * and stores the state it is given on the vision map. After adding a rectangle of type 3, the
 * points must report type 3 with an empty data array. Setting state 2 must echo 2 through the
 * callback, and SweeperMapStateManager must then hold 2 for VISION_MAP_ID.
 */
package com.tuya.smart.rnplugin.tyrctvisionmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.smart.panel.HomeDevModulesTest;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReactPackageProvider;

/**
 * The sweeper's vision module comes with the RN host's package list: a rectangle area asked for
 * shows in the vision map's points (its type, no points yet), and the state it sets is the vision
 * map's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = HomeDevModulesTest.JavaOnlyArguments.class)
public class VisionManagerModuleTest {

    @Test
    public void anAskedAreaShowsInTheVisionPointsAndTheStateIsTheVisionMaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        TYRCTVisionManager vision = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            if (reactPackage instanceof TYRCTVisionManagerPackage) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    if ("TYRCTVisionManager".equals(module.getName())) {
                        vision = (TYRCTVisionManager) module;
                    }
                }
            }
        }
        if (vision == null) {
            throw new AssertionError("TYRCTVisionManager is not in the package list");
        }
        // The add is applied through the main looper, so the looper is idled before the points are
        // read.
        vision.addVisionMapRectWithType(3);
        ShadowLooper.idleMainLooper();
        List<Object> answers = new ArrayList<>();
        // The callback is expected to run at once, since answers.get(0) is read without idling
        // again.
        vision.getVisionMapPoints(args -> answers.add(args[0]));
        ReadableMap points = (ReadableMap) answers.get(0);
        assertEquals(3, points.getInt("type"));
        // The area has a type but no points yet, so the data array is empty.
        assertEquals(0, points.getArray("data").size());

        answers.clear();
        vision.setVisionMapState(2, args -> answers.add(args[0]));
        // The callback's only argument is the state it set.
        assertEquals(List.of(2), answers);
        // The state is also stored in the shared map state manager under the vision map's id, and
        // this reads it from there.
        assertEquals(2, SweeperMapStateManager.getInstance().getMapState(SweeperMapStateManager.VISION_MAP_ID));
    }
}
