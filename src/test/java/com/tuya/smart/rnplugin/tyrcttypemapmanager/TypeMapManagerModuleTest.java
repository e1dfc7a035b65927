/*
 * Checks that the type map module from the host's package list adds an area to a named map and
 * refuses a second area with the same id. Both adds use the same JSON, so the first must succeed
 * and the second must be refused. The test then sets the map's state to type 3 and reads the
 * points. The answer must have type 3 and hold the one area, with its id and content text.
 */
package com.tuya.smart.rnplugin.tyrcttypemapmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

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

import java.util.ArrayList;
import java.util.List;

import unnamed.ReactPackageProvider;

/**
 * The sweeper's type map module comes with the RN host's package list: an area added to a map shows
 * in the map's points of the type that the map's state names, and an area of an id the map already
 * has is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = HomeDevModulesTest.JavaOnlyArguments.class)
public class TypeMapManagerModuleTest {

    @Test
    public void anAddedAreaShowsInTheMapsPointsOfItsState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No host activity is attached, since the calls below need none.
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        TYRCTTypeMapManager typeMap = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            if (reactPackage instanceof TYRCTTypeMapManagerPackage) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    if ("TYRCTTypeMapManager".equals(module.getName())) {
                        typeMap = (TYRCTTypeMapManager) module;
                    }
                }
            }
        }
        if (typeMap == null) {
            throw new AssertionError("TYRCTTypeMapManager is not in the package list");
        }
        List<Object> answers = new ArrayList<>();
        String area = "{\"id\":\"a1\",\"type\":3,\"content\":{\"text\":\"Kitchen\"}}";
        // The area's id "a1" is new to "map1", so the success callback fires.
        typeMap.addArea("map1", area, args -> answers.add("added"), args -> answers.add("refused"));
        // Same id in the same map, so the error callback fires; the list records the order of the
        // two outcomes.
        typeMap.addArea("map1", area, args -> answers.add("added"), args -> answers.add("refused"));
        assertEquals(List.of("added", "refused"), answers);

        answers.clear();
        // The state callback echoes the state it set, 3. That number is the area's type, so the
        // points read next are the type 3 ones.
        typeMap.setMapStateAndEdit("map1", 3, true, args -> answers.add(args[0]));
        // Both callbacks are expected to run at once, because answers is read straight after
        // without idling the looper.
        typeMap.getMapPointsInfo("map1", args -> answers.add(args[0]));
        assertEquals(3, answers.get(0));
        ReadableMap points = (ReadableMap) answers.get(1);
        assertEquals(3, points.getInt("type"));
        assertEquals(1, points.getArray("data").size());
        // Reads the area back from data[0], which is its only entry after the duplicate was
        // refused.
        assertEquals("a1", points.getArray("data").getMap(0).getString("id"));
        assertEquals("Kitchen", points.getArray("data").getMap(0).getMap("content").getString("text"));
    }
}
