package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.panel.newota.OtaCallerService;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.panel.ota.utils.OtaEntranceUtils;
import com.calverex.smart.api.router.UrlRouter;
import com.tuya.smart.ota.ui.kit.view.list.DeviceOtaListActivity;
import unnamed.OtaIdRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/**
 * A device's OTA entry: the app's OTA caller is OtaCallerService; a device that lists no OTA
 * upgrade modes (none is found here) is not upgradable, and starting its upgrade opens no page. Route
 * device_upgrades_list opens the upgradable-device list of a gateway or home.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaCallerTest {
    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aDeviceWithoutUpgradeModesOpensNoUpgradePage() {
        Application app = RuntimeEnvironment.getApplication();
        AbsOtaCallerService ota = MicroContext.getService(AbsOtaCallerService.class.getName());
        assertTrue(ota instanceof OtaCallerService);
        assertFalse(ota.isOtaSupported("lamp1"));

        OtaEntranceUtils.startOta(app, "lamp1", false);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theUpgradeListRouteOpensTheListWhichOffersARetryWhenNoListComes() {
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        Bundle bundle = new Bundle();
        bundle.putString("relationId", "gw1");
        UrlRouter.execute(UrlRouter.makeBuilder(from.get(), "device_upgrades_list").putExtras(bundle));
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(DeviceOtaListActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<DeviceOtaListActivity> list = Robolectric.buildActivity(DeviceOtaListActivity.class, started).setup();
        // no cloud API gives a gateway's upgradable devices: the list is hidden behind the reload button
        DeviceOtaListActivity page = list.get();
        assertEquals(View.GONE, page.findViewById(OtaIdRes.ota_device_list).getVisibility());
        assertNotNull(page.findViewById(OtaIdRes.ota_btn_reload));
        list.pause().stop().destroy();
        from.pause().stop().destroy();
    }
}
