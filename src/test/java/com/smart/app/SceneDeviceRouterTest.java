/*
 * Checks the device router from the service table starts the right scene editor pages with the
 * right extras, using only a plain host activity and no cloud. Each router call must answer
 * PROCESSED, and the page it starts is then read off the host's started-activity queue. The device
 * choose call expects the type, the Zigbee flag and the gateway id as extras. The action detail
 * call expects the device id, with no action index or an index of -1.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.scene.device.choose.DeviceChooseActivity;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity;
import com.calverex.smart.scene.edit.plug.api.device.DefaultPlugSceneDeviceRouterService;
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceActionDetailRouter;
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceChooseRouter;
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse;
import com.calverex.smart.scene.model.constant.DeviceType;
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scene editor's device pages open through the device router that the service table
 * registers: choosing a device opens the device list for the condition type and the Zigbee
 * gateway, and adding a device action (mini-app editing off) opens the datapoint list for the device.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneDeviceRouterTest {

    @Test
    public void theRegisteredDeviceRouterOpensTheDeviceListAndTheDatapointList() {
        // Makes sure the application is set up before the service lookup below.
        RuntimeEnvironment.getApplication();
        DefaultPlugSceneDeviceRouterService router =
                MicroContext.getService(DefaultPlugSceneDeviceRouterService.class.getName());
        assertNotNull(router);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The router answers PROCESSED when it has handled the request itself.
        assertSame(PlugSceneResponse.PROCESSED, router.openDeviceChoose(host, null,
                new DeviceChooseRouter(1, 0, "zb-gw-1", OperateSceneSchemeEnum.SCHEMA_NORMAL, false, null, null)));
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(DeviceChooseActivity.class.getName(), list.getComponent().getClassName());
        // The first constructor argument, 1, is expected back as the "type" extra.
        assertEquals(1, list.getIntExtra("type", -1));
        // The test expects the Zigbee flag set in the extras even though the request passes false.
        assertTrue(list.getBooleanExtra("isRNZigbee", false));
        assertEquals("zb-gw-1", list.getStringExtra("gwId"));

        assertSame(PlugSceneResponse.PROCESSED, router.openDeviceActionDetail(host, null,
                new DeviceActionDetailRouter("dev-7", DeviceType.COMMON_DEVICE, null, null, false, null, null)));
        Intent datapoints = shadowOf(host).getNextStartedActivity();
        assertEquals(ActionDatapointListActivity.class.getName(), datapoints.getComponent().getClassName());
        assertEquals("dev-7", datapoints.getStringExtra(ActionDatapointListActivity.EXTRA_DEVICE_ID));
        // getIntExtra gives the default -1 when the extra is absent, so both no index and an index
        // of -1 pass.
        assertEquals(-1, datapoints.getIntExtra(ActionDatapointListActivity.EXTRA_ACTION_INDEX, -1));
    }
}
