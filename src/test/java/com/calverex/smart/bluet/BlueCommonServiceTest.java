package com.calverex.smart.bluet;

import static org.junit.Assert.assertTrue;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.bluet.api.BlueCommonService;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The BLE common service that the message push, the GPT speech push and the health data centre
 * look up is in the services table; a device-update listener given to it goes to the BLE SDK's
 * combine service, where no device is found (no radio), so it hears nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BlueCommonServiceTest {

    @Test
    public void theServicesTableHandsOutTheBleCommonService() {
        BlueCommonService service = MicroContext.findServiceByInterface(BlueCommonService.class.getName());
        assertTrue(service instanceof BlueCommonServiceImpl);
        final List<String> heard = new ArrayList<>();
        service.registerDeviceUpdateListener(new ThingCombineDeviceUpdateListener() {
            @Override
            public void onDeviceUpdated(DeviceBean devBean) {
                heard.add("found");
            }

            @Override
            public void onGroupDevicesUpdated(long groupId, List<DeviceBean> deviceBeans) {
                heard.add("list");
            }

            @Override
            public void onDeviceRemoved(String devId) {
                heard.add("gone");
            }
        });
        assertTrue(heard.isEmpty());
    }
}
