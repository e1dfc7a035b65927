/*
 * Checks that LightDpUtil.orderDpValues turns data point values keyed by schema code into a map
 * keyed by schema id, in an order the boolean selects. Also checks that a room's title row reads
 * its text once the launcher agent is initialised.
 */
package com.calverex.smart.light.scene.api.utils;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.light.scene.room.bean.LightSceneUITitle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A light scene's data points go out with the mode first and the on/off switches last. */
@RunWith(RobolectricTestRunner.class)
public class LightDpUtilTest {

    /**
     * Registers a schema under its id; the LinkedHashMap keeps ids in insertion order.
     */
    private static void schema(Map<String, SchemaBean> map, String id, String code) {
        SchemaBean bean = new SchemaBean();
        bean.setId(id);
        bean.setCode(code);
        map.put(id, bean);
    }

    @Test
    public void switchesGoLastAndTheModeFirst() {
        Map<String, SchemaBean> schemaMap = new LinkedHashMap<>();
        schema(schemaMap, "20", "switch_led");
        schema(schemaMap, "21", "work_mode");
        schema(schemaMap, "22", "bright_value");
        schema(schemaMap, "30", "switch_led_2");
        schema(schemaMap, "31", "switch_inching");
        Map<String, Object> dps = new HashMap<>();
        dps.put("switch_led", true);
        dps.put("work_mode", "white");
        dps.put("bright_value", 500);
        dps.put("switch_led_2", false);
        dps.put("switch_inching", "00");

        // With true, work_mode (21) leads and the plain values follow, while switch_led (20) and
        // switch_led_2 (30) move to the end. switch_inching (31) stays in the middle despite its
        // prefix.
        Map<String, Object> ordered = LightDpUtil.orderDpValues(dps, schemaMap, true);
        assertEquals(Arrays.asList("21", "22", "31", "20", "30"), new ArrayList<>(ordered.keySet()));
        // With false, the ids keep schema order, 20 through 31.
        assertEquals(Arrays.asList("20", "21", "22", "30", "31"),
                new ArrayList<>(LightDpUtil.orderDpValues(dps, schemaMap, false).keySet()));
    }

    @Test
    public void aRoomsTitleRowReadsItsString() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals("Scenes", new LightSceneUITitle(7L, true).getTitle());
    }
}
