/*
 * Exercises DpCamOperatorManager directly on a DeviceBean built in each test, with no cloud. The
 * test instance registers on the SDK event bus in setUp and collects every CameraNotifyModel
 * delivered to onEvent, so the tests can count and read what notifySuccByID posts; tearDown
 * unregisters it. The first test covers support, payload building, taking reported values and the
 * posted change. The second places the device in the home data manager while it notifies the
 * card's storage, then removes it.
 */
package com.tuya.cameralib.sdk.operate.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.cameralib.sdk.bean.CameraSDInfoBean;
import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.tuya.cameralib.sdk.mode.NightStatusMode;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The older camera SDK's data points: a camera's schema makes its operators supported, each builds
 * the dps payload that sets it, takes the values the device reports, and a confirmed change is
 * posted on the event bus with the new value.
 */
@RunWith(RobolectricTestRunner.class)
public class DpCamOperatorManagerTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<CameraNotifyModel> events = new ArrayList<>();

    @Before
    public void setUp() {
        ThingSdk.getEventBus().register(this);
    }

    @After
    public void tearDown() {
        ThingSdk.getEventBus().unregister(this);
    }

    /**
     * Receives each CameraNotifyModel the bus delivers to this registered instance.
     */
    public void onEvent(CameraNotifyModel model) {
        events.add(model);
    }

    /**
     * Builds a schema as a device's schemaMap holds it: the type is always "obj", and property is
     * the JSON text giving the point's type and any range.
     */
    private static SchemaBean schema(String id, String type, String property) {
        SchemaBean bean = new SchemaBean();
        bean.id = id;
        bean.type = "obj";
        bean.schemaType = type;
        bean.property = property;
        return bean;
    }

    @Test
    public void aCamerasDataPointIsSetAndItsChangePosted() throws Exception {
        DeviceBean device = new DeviceBean();
        device.setDevId("cam1");
        Map<String, SchemaBean> schemas = new HashMap<>();
        // Only sleep and night mode are in the schema, so the manager supports those two and not
        // mirror.
        schemas.put(DpSleep.ID, schema(DpSleep.ID, "bool", "{\"type\":\"bool\"}"));
        schemas.put(DpNightMode.ID, schema(DpNightMode.ID, "enum", "{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\"]}"));
        device.setSchemaMap(schemas);
        Map<String, Object> dps = new HashMap<>();
        dps.put(DpSleep.ID, false);
        dps.put(DpNightMode.ID, "0");
        device.setDps(dps);

        DpCamOperatorManager manager = new DpCamOperatorManager(device);
        assertTrue(manager.querySupportByID(DpSleep.ID));
        assertFalse(manager.querySupportByID(DpMirror.ID));
        // generateDps returns JSON text mapping the id to its value: the bool stays true, while
        // the enum mode OPEN is written as the range value "2".
        assertEquals(true, new JSONObject(manager.generateDps(DpSleep.ID, true)).get(DpSleep.ID));
        assertEquals("2", new JSONObject(manager.generateDps(DpNightMode.ID, NightStatusMode.OPEN)).get(DpNightMode.ID));

        // A report holding only the sleep point; after updateDps the current value read back is
        // true.
        Map<String, Object> reported = new HashMap<>();
        reported.put(DpSleep.ID, true);
        manager.updateDps(reported);
        assertEquals(true, manager.queryCurValueByID(DpSleep.ID));
        // True for a supported point, which posts its change; for the unknown id "999" it is false
        // and posts nothing, so exactly one event arrives.
        assertTrue(manager.notifySuccByID(DpSleep.ID));
        assertFalse(manager.notifySuccByID("999"));

        assertEquals(1, events.size());
        CameraNotifyModel event = events.get(0);
        assertEquals("cam1", event.getDevId());
        assertEquals(CameraNotifyModel.ACTION.SLEEP, event.getAction());
        assertEquals(CameraNotifyModel.STATUS_SUCCESS, event.getStatus());
        assertEquals(true, event.getObj());
    }

    /**
     * A camera whose card status point (110) reads 1 reports its card's storage with the normal
     * status.
     */
    @Test
    public void aCardWhoseStatusIsNormalReportsItsStorageAsNormal() {
        DeviceBean device = new DeviceBean();
        device.setDevId("cam1");
        Map<String, SchemaBean> schemas = new HashMap<>();
        schemas.put(DpSDStorage.ID, schema(DpSDStorage.ID, "string", "{\"type\":\"string\"}"));
        schemas.put(DpSDStatus.ID, schema(DpSDStatus.ID, "value", "{\"type\":\"value\",\"min\":1,\"max\":5}"));
        device.setSchemaMap(schemas);
        Map<String, Object> dps = new HashMap<>();
        // Storage as three numbers joined by "|"; the first, "100", is read as the total space.
        dps.put(DpSDStorage.ID, "100|40|60");
        dps.put(DpSDStatus.ID, 1);
        device.setDps(dps);
        ThingHomeDataManager data = (ThingHomeDataManager) ThingHomeSdk.getDataInstance();
        // The device is in the home data only while notifying, and the finally block removes it
        // even when the assertion fails, so no later test sees cam1.
        data.putDevice(device);
        try {
            assertTrue(new DpCamOperatorManager(device).notifySuccByID(DpSDStorage.ID));
        } finally {
            data.removeDevice("cam1");
        }

        assertEquals(1, events.size());
        assertEquals(CameraNotifyModel.SUB_ACTION.REQUEST_STORAGE, events.get(0).getSubAction());
        CameraSDInfoBean info = (CameraSDInfoBean) events.get(0).getObj();
        assertEquals("100", info.getTotalSpace());
        assertEquals(CameraSDInfoBean.SD_STATUS.STATUS_SD_NORMAL, info.getStatus());
    }
}
