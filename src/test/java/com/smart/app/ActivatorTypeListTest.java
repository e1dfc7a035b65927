package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.DeviceAllTypeActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceApConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceEzConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceTypeConfigChooseActivity;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

/**
 * The older add-device chooser (DeviceTypeConfigChooseActivity, its frequent entry) and its full type
 * list (DeviceAllTypeActivity): the types are the cloud's category products as the activator core kit
 * gives them; the chooser lists the frequent ones, its "all" way opens the full list for a result,
 * and a type opens the pairing page of its way (EZ, AP); the pairing's result goes back through the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorTypeListTest {

    @Test
    public void theChoosersWaysAndTypesOpenTheFullListAndEachTypesPairingPage() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().clearCategoryCache();
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "type-lister@example.com", "passwd", "secret").getString("sid"));
            ActivatorEntranceTest.set("thing.m.category.scheme.level.one.set", JSON.parseObject("{\"level1List\":"
                    + "[{\"level1Code\":\"dj\",\"name\":\"Lighting\"}],\"defaultLevel2List\":[{\"name\":\"Lamps\",\"list\":["
                    + "{\"name\":\"Bulb\",\"category\":\"dj\",\"pid\":\"bulb-1\",\"attribute\":1,\"linkModes\":[{\"linkMode\":1}]},"
                    + "{\"name\":\"Plug\",\"category\":\"cz\",\"pid\":\"plug-1\",\"linkModes\":[{\"linkMode\":2}]}]}],"
                    + "\"defaultWglist\":[]}"));

            Intent entry = new Intent(RuntimeEnvironment.getApplication(), DeviceTypeConfigChooseActivity.class);
            entry.putExtra("extra_device_config_type", "zigbee_dev");
            Activity chooser = StartApp.start(entry);
            ListView frequent = chooser.findViewById(R.id.rv_device_type);
            SignInTest.waitFor(() -> frequent.getAdapter().getCount() == 1);
            assertEquals("Bulb", ((DeviceTypeBeanWrapper) frequent.getAdapter().getItem(0)).getName());

            // a frequent type opens the pairing page of its way: EZ
            frequent.performItemClick(null, 0, 0);
            Intent ez = ActivatorWifiRetryTest.next(chooser, DeviceEzConfigActivity.class);
            assertNotNull("the EZ type opens no EZ page", ez);
            assertEquals("bulb-1", ez.getStringExtra("intent_data_pid"));

            // the "all" way opens the full list, whose AP type opens the AP page
            chooser.findViewById(R.id.rl_all_image).performClick();
            Intent all = ActivatorWifiRetryTest.next(chooser, DeviceAllTypeActivity.class);
            assertNotNull("the all way opens no full list", all);
            Activity list = StartApp.start(all);
            ListView types = list.findViewById(R.id.rv_device_type);
            SignInTest.waitFor(() -> types.getAdapter().getCount() == 2);
            types.performItemClick(null, 1, 1);
            Intent ap = ActivatorWifiRetryTest.next(list, DeviceApConfigActivity.class);
            assertNotNull("the AP type opens no AP page", ap);
            assertEquals("plug-1", ap.getStringExtra("intent_data_pid"));

            // the pairing page's result without data (1013) goes back to the list's caller and the list closes
            shadowOf(list).receiveResult(ap, 1013, null);
            assertTrue(list.isFinishing());
            assertEquals(1013, shadowOf(list).getResultCode());
        } finally {
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }
}
