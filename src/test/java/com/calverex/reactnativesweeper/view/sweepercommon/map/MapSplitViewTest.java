/*
 * Gets the type map native module from the app's React package list, then registers a split view
 * and feeds the shared map state manager a 2 by 2 map of pixels and room colours. It sets the map
 * state through the module, taps the view, and reads the split data back through module callbacks.
 * The test checks what comes back after one tap and after a second tap.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.map;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;

import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.smart.panel.HomeDevModulesTest;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.rnplugin.tyrcttypemapmanager.TYRCTTypeMapManager;
import com.tuya.smart.rnplugin.tyrcttypemapmanager.TYRCTTypeMapManagerPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.ReactPackageProvider;

/**
 * A map's split view picks rooms by the map's pixels and room colours: in the merge state of an
 * edited map a tap picks the room under it (a second tap drops it), and the type map module's split
 * data names the picked rooms, or asks for a reset when none is picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = HomeDevModulesTest.JavaOnlyArguments.class)
public class MapSplitViewTest {

    @Test
    public void aTapInTheMergeStatePicksTheRoomUnderIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        TYRCTTypeMapManager typeMap = null;
        // Takes the module named "TYRCTTypeMapManager" from the type map package; if none is
        // found, typeMap stays null and the first module call fails.
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            if (!(reactPackage instanceof TYRCTTypeMapManagerPackage)) {
                continue;
            }
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                if ("TYRCTTypeMapManager".equals(module.getName())) {
                    typeMap = (TYRCTTypeMapManager) module;
                }
            }
        }
        MapSplitView split = new MapSplitView(activity, null);
        split.setMapId("split1");
        SweeperMapStateManager manager = SweeperMapStateManager.getInstance();
        // The view's map id, split1, is the key for every later call to the manager and the
        // module.
        manager.registerSplitView(split);
        // a 2 by 2 map: room 1 above, room 2 below
        manager.setMapPixels("split1", Arrays.asList(Color.RED, Color.RED, Color.BLUE, Color.BLUE), 2, 2);
        HashMap<String, String> colors = new HashMap<>();
        // The colour strings match the pixel colours: #FF0000 is Color.RED and #0000FF is
        // Color.BLUE.
        colors.put("1", "#FF0000");
        colors.put("2", "#0000FF");
        manager.setRoomIdColorMap(colors);
        RoomColorInfo kitchen = new RoomColorInfo();
        kitchen.setExtend("kitchen");
        HashMap<String, RoomColorInfo> rooms = new HashMap<>();
        // Only room 2 gets extra info, so a pick of room 2 should carry the extend "kitchen".
        rooms.put("2", kitchen);
        manager.setRoomColorMap("split1", rooms);

        List<Object> answers = new ArrayList<>();
        // This callback's answer becomes answers[0], so the split data read after the tap is
        // answers[1], and the one read after the second tap is answers[2].
        typeMap.setMapStateAndEdit("split1", 6, true, args -> answers.add(args[0]));
        // y = 1.5 falls in the second row of the 2-row map, whose pixels are blue, so this tap
        // lands on room 2.
        split.onSingleClick(1.5f, 1.5f);
        typeMap.getMapSplitPointWithMapId("split1", args -> answers.add(args[0]));
        ReadableMap merge = (ReadableMap) answers.get(1);
        assertEquals(2, merge.getInt("type"));
        assertEquals(1, merge.getArray("data").size());
        assertEquals("2", merge.getArray("data").getMap(0).getString("pixel"));
        assertEquals("kitchen", merge.getArray("data").getMap(0).getString("extend"));

        // x = 0.5 with y = 1.5 is still in the blue second row, so this taps room 2 again and
        // drops the pick; type 1 is then the answer with no room picked.
        split.onSingleClick(0.5f, 1.5f);
        typeMap.getMapSplitPointWithMapId("split1", args -> answers.add(args[0]));
        assertEquals(1, ((ReadableMap) answers.get(2)).getInt("type"));
    }
}
