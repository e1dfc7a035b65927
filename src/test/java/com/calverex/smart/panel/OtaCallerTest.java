package com.calverex.smart.panel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.panel.newota.OtaCallerService;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.panel.ota.utils.OtaEntranceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A device's OTA entry: the app's OTA caller is OtaCallerService; a device that lists no OTA
 * upgrade modes (none is found here) is not upgradable, and starting its upgrade opens no page.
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
}
