/*
 * Builds device d1 with four schema points (bool, enum, value and string) plus their values, and
 * asks the device service for its parser. It checks which points get parsers and what each one
 * outputs. A second request with a changed value must return the same parser object, updated.
 * Removing the device must notify a registered listener once and drop the kept parser.
 */
package com.calverex.smart.commonbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener;
import com.calverex.smart.dp.parser.api.IDeviceDpParser;
import com.calverex.smart.dp.parser.api.IDpParser;
import com.calverex.smart.dp.parser.api.IEnumDp;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The device service builds a device's DP parsers from its schema and values, keeps them, and drops them when the device goes. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceImplTest {

    /**
     * Fills a schema bean with its id, code, type and property JSON; the property carries the
     * type's range, or its min, max, scale, step and unit.
     */
    private static SchemaBean schema(String id, String code, String type, String property) {
        SchemaBean bean = new SchemaBean();
        bean.setId(id);
        bean.setCode(code);
        bean.setSchemaType(type);
        bean.setProperty(property);
        return bean;
    }

    /**
     * Each call builds a fresh bean with the same schemas and values: 1 is true, 2 is "eco", 3 is
     * 235 and 4 is "hi". The shortcut texts are the labels expected for the enum point.
     */
    private static DeviceBean device() {
        Map<String, SchemaBean> schemas = new LinkedHashMap<>();
        schemas.put("1", schema("1", "switch", "bool", "{\"type\":\"bool\"}"));
        schemas.put("2", schema("2", "mode", "enum", "{\"range\":[\"eco\",\"boost\"]}"));
        // Scale 1 gives one decimal place in the expected display: 235 shows as 23.5 and 100 as
        // 10.0, each followed by the unit C.
        schemas.put("3", schema("3", "temp", "value", "{\"min\":0,\"max\":1000,\"scale\":1,\"step\":1,\"unit\":\"C\"}"));
        schemas.put("4", schema("4", "note", "string", "{\"maxlen\":20}"));
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", true);
        dps.put("2", "eco");
        dps.put("3", 235);
        dps.put("4", "hi");
        ProductBean.Shortcut shortcut = new ProductBean.Shortcut();
        Map<String, String> texts = new HashMap<>();
        // The keys join quickop_dp_, the point's code and the value. The expected label order, Eco
        // then Boost, matches the order of the enum's range.
        texts.put("quickop_dp_mode_eco", "Eco");
        texts.put("quickop_dp_mode_boost", "Boost");
        shortcut.setDisplayMsgs(texts);
        ProductBean product = new ProductBean();
        product.setShortcut(shortcut);
        DeviceBean bean = new DeviceBean();
        bean.setDevId("d1");
        bean.setSchemaMap(schemas);
        bean.setDps(dps);
        bean.setProductBean(product);
        return bean;
    }

    @Test
    public void aDevicesParsersAreKeptUntilTheDeviceIsRemoved() {
        ThingBaseSdk.setApplication(RuntimeEnvironment.getApplication());
        AbsDeviceService service = MicroServiceManager.getInstance().getService(AbsDeviceService.class.getName());
        assertTrue(service instanceof DeviceServiceImpl);

        IDeviceDpParser parser = service.getDpParserForDevice(device());
        // Looking the device up by its id returns the same object, so the parser is kept under the
        // device id.
        assertSame(parser, service.getDpParserByDevId("d1"));
        List<String> ids = new ArrayList<>();
        for (IDpParser<Object> dp : parser.getDpParserList()) {
            ids.add(dp.getDpId());
        }
        // The string point has no parser.
        assertEquals(Arrays.asList("1", "2", "3"), ids);
        // The bool parser turns the value given to getDps into a JSON object keyed by the point
        // id, so false yields {"1":false}.
        assertEquals("{\"1\":false}", parser.getDpParserList().get(0).getDps(false));
        IEnumDp mode = (IEnumDp) (Object) parser.getDpParserList().get(1);
        assertEquals(Arrays.asList("Eco", "Boost"), mode.getQuickOpTexts());
        assertEquals("{\"2\":\"boost\"}", mode.a("boost"));
        // The kept value 235 at scale 1 shows as 23.5, followed by the unit C.
        assertEquals("23.5C", parser.getDpParserList().get(2).getDisplayStatus());

        // A new value updates the kept parser in place.
        DeviceBean changed = device();
        // The changed bean is a new object with the same device id, and only point 3's value
        // differs.
        changed.getDps().put("3", 100);
        // The same parser instance comes back, now showing 100 at scale 1 as 10.0C, so the parser
        // was updated in place rather than rebuilt.
        assertSame(parser, service.getDpParserForDevice(changed));
        assertEquals("10.0C", parser.getDpParserList().get(2).getDisplayStatus());

        List<String> heard = new ArrayList<>();
        OnDeviceServiceListener listener = new OnDeviceServiceListener() {
            @Override public void onDeviceListUpdated(List<DeviceBean> devices) { }
            @Override public void onDeviceRemoved(String devId) { heard.add("removed " + devId); }
            @Override public void onGroupListUpdated(List<GroupBean> groupBeans) { }
            @Override public void onGroupRemoved(long groupId) { }
            @Override public void onGroupDpUpdate(long groupId, String dps) { }
            @Override public void onDeviceDpUpdate(String devId, String dps) { }
            @Override public void onBatchStatusChanged(List<String> devIds, boolean status) { }
            @Override public void onGroupDissolved(long groupId) { }
            @Override public void onDevicesRefreshed() { }
        };
        service.registerDeviceServiceListener(listener);
        // The listener is registered twice, yet only one "removed d1" is expected, so a duplicate
        // registration must not give a second callback.
        service.registerDeviceServiceListener(listener);
        service.onDeviceRemoved("d1");
        service.unregisterDeviceServiceListener(listener);

        assertEquals(Arrays.asList("removed d1"), heard);
        // After the removal the parser lookup by id returns null.
        assertNull(service.getDpParserByDevId("d1"));
    }
}
