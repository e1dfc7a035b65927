/*
 * Loads a home with one device into the home data manager and registers a listener on the device
 * service. It then drives the relation service manager's device-added and shared-list callbacks.
 * The listener records each event as a string, and the list is compared after unregistering.
 */
package com.calverex.smart.commonbiz;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A device added to the home and a shared device list, as the relation service learns of them,
 * reach the device service's listeners that take the newer events (the earphone's among them).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceEventsTest {

    /**
     * Home 71 holds only device e1, so only e1 can be found in the home data when it is announced.
     */
    private static final String DETAIL = "{\"homeId\":71,\"name\":\"Home\",\"deviceList\":[{\"devId\":\"e1\","
            + "\"name\":\"Pods\",\"productId\":\"p1\",\"isOnline\":true}]}";

    @Test
    public void addedAndSharedDevicesReachTheListeners() {
        // The SDK receives the application before the home detail is written into its data
        // manager.
        ThingBaseSdk.setApplication(RuntimeEnvironment.getApplication());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        AbsDeviceService service = MicroServiceManager.getInstance().getService(AbsDeviceService.class.getName());
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        List<String> heard = new ArrayList<>();
        OnDeviceServiceListener listener = new OnDeviceServiceListener() {
            @Override
            public void onDevicesAdd(List<String> devIds, boolean refresh) {
                heard.add("added " + devIds);
            }

            @Override
            public void onShareDeviceChanged(List<DeviceBean> deviceBeans) {
                // Only the first device is recorded, since the shared list passed below holds
                // exactly one bean.
                heard.add("shared " + deviceBeans.get(0).getDevId());
            }
        };
        service.registerDeviceServiceListener(listener);

        // The listener receives the added id as a list, so this call is recorded as "added [e1]".
        relations.onDeviceAdded("e1");
        // A device the home's data doesn't hold is not announced.
        relations.onDeviceAdded("unknown");
        // The shared list is built from the bean that putHomeDetail stored, not from a new one.
        relations.onSharedDeviceList(Collections.singletonList(ThingHomeSdk.getDataInstance().getDeviceBean("e1")));
        service.unregisterDeviceServiceListener(listener);

        // Exactly two entries are expected, which shows that the unknown id produced no callback.
        assertEquals(Arrays.asList("added [e1]", "shared e1"), heard);
    }
}
