/*
 * The test builds cameras directly from a schema map keyed by dp id and a map of reported dp
 * values, then asks each dp operator about support and about the command it would send. The first
 * test covers the mirror, siren volume, chime, doorbell picture and alert siren operators, then
 * removes dp 103 and checks the mirror again. The second test places a station device in the
 * shared home data and registers on the SDK event bus. It then checks the single storage event
 * that notifyResult posts. The finally block unregisters the test and removes the device, so
 * neither the listener nor the device outlives the test.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A camera's dp operators find their dp by its schema code in the device's schema (kept by dp id)
 * and are supported only when the device reports a value (the doorbell picture even without one).
 */
@RunWith(RobolectricTestRunner.class)
public class DpOperatorTest {
    /**
     * Holds the CameraNotifyModel events that the event bus delivers to onEvent while the test is
     * registered.
     */
    private final List<CameraNotifyModel> events = new ArrayList<>();

    public void onEvent(CameraNotifyModel model) {
        events.add(model);
    }

    /**
     * Each entry's type field is "obj", while the given type goes into schemaType; property holds
     * the JSON that the operators read, such as a range or limits.
     */
    private static SchemaBean schema(String id, String code, String type, String property) {
        SchemaBean bean = new SchemaBean();
        bean.id = id;
        bean.code = code;
        bean.type = "obj";
        bean.schemaType = type;
        bean.property = property;
        return bean;
    }

    /**
     * The schema covers dps 103, 195, 154 and 165, and only the map passed in decides which of
     * them count as reported.
     */
    private static CameraDeviceBean camera(Map<String, Object> dps) {
        Map<String, SchemaBean> schemaMap = new HashMap<>();
        schemaMap.put("103", schema("103", "basic_flip", "bool", "{\"type\":\"bool\"}"));
        schemaMap.put("195", schema("195", "ipc_siren_volume", "value", "{\"type\":\"value\",\"max\":10,\"min\":1,\"step\":1,\"unit\":\"\"}"));
        schemaMap.put("154", schema("154", "doorbell_pic", "raw", "{\"type\":\"raw\"}"));
        schemaMap.put("165", schema("165", "chime_settings", "enum", "{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\"]}"));
        // Only doorbell_pic gets the type "raw"; every other entry keeps "obj".
        schemaMap.get("154").type = "raw";
        DeviceBean device = new DeviceBean();
        device.setDevId("cam1");
        device.setSchemaMap(schemaMap);
        device.setDps(dps);
        CameraDeviceBean bean = new CameraDeviceBean();
        bean.setDeviceBean(device);
        return bean;
    }

    @Test
    public void operatorsOfReportedDpsMakeTheirCommandsAndTheOthersAreUnsupported() {
        // Values are reported for 103, 195 and 165 but not for 154, the doorbell picture.
        Map<String, Object> dps = new HashMap<>();
        dps.put("103", true);
        dps.put("195", 4);
        dps.put("165", "1");
        CameraDeviceBean bean = camera(dps);

        DpMirror mirror = new DpMirror(bean);
        assertTrue(mirror.isSupport());
        assertEquals("103", mirror.getID());
        // The command uses the dp id and not the code, so the value false for basic_flip becomes
        // {"103":false}.
        assertEquals("{\"103\":false}", mirror.getDps(false));

        DpSirenAdjustVolume volume = new DpSirenAdjustVolume(bean);
        // Max and min come from dp 195's property JSON, which gives 10 and 1.
        assertEquals(10, volume.getMax());
        assertEquals(1, volume.getMin());
        assertEquals("{\"195\":7}", volume.getDps(7));

        // The chime schema range is ["0","1","2"], and ChimeMode.WITHOUT is sent as the string
        // "2".
        assertEquals("{\"165\":\"2\"}", new DpChime(bean).getDps(ChimeMode.WITHOUT));
        // The doorbell picture is supported without a reported value; the alert siren is absent.
        assertTrue(new DpDoorBellPicture(bean).isSupport());
        // The alert siren is unsupported because the schema has no entry for it.
        assertFalse(new DpAlertSiren(bean).isSupport());

        // Once dp 103 is no longer reported, a mirror built from it is unsupported, and its
        // command comes out as an empty string.
        dps.remove("103");
        DpMirror unreported = new DpMirror(camera(dps));
        assertFalse(unreported.isSupport());
        assertEquals("", unreported.getDps(true));
    }

    /** A station whose storage status point reads 1 reports its storage's space with the normal card status. */
    @Test
    public void aStationsStorageReportCarriesTheCardStateOfItsStorageStatus() {
        // The station's schema holds storage_capacity (dp 116) and storage_status (dp 117), which
        // reads 1.
        Map<String, SchemaBean> schemaMap = new HashMap<>();
        schemaMap.put("116", schema("116", "storage_capacity", "string", "{\"type\":\"string\"}"));
        schemaMap.put("117", schema("117", "storage_status", "value", "{\"type\":\"value\",\"min\":1,\"max\":5,\"step\":1}"));
        DeviceBean device = new DeviceBean();
        device.setDevId("station1");
        device.setSchemaMap(schemaMap);
        Map<String, Object> dps = new HashMap<>();
        dps.put("116", "100|40|60");
        dps.put("117", 1);
        device.setDps(dps);
        CameraDeviceBean bean = new CameraDeviceBean();
        bean.setDeviceBean(device);
        ThingHomeDataManager data = (ThingHomeDataManager) ThingHomeSdk.getDataInstance();
        // The device also goes into the shared home data, and it is taken out again in finally.
        data.putDevice(device);
        // Registration comes before notifyResult so that the event it posts is collected.
        ThingSdk.getEventBus().register(this);
        try {
            new DpStationSDStorage(bean).notifyResult(0);
        } finally {
            ThingSdk.getEventBus().unregister(this);
            data.removeDevice("station1");
        }

        assertEquals(1, events.size());
        CameraSDInfoBean info = (CameraSDInfoBean) events.get(0).getObj();
        // Total space comes out as "100", the first field of "100|40|60", and status 1 maps to the
        // normal card status.
        assertEquals("100", info.getTotalSpace());
        assertEquals(CameraSDInfoBean.SD_STATUS.STATUS_SD_NORMAL, info.getStatus());
    }
}
