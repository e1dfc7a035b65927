/*
 * Checks that the gateway picker hands its choice back to the caller. After the launcher agent is
 * set up, the page is started, given a one-gateway list, told to update at index 0, and its
 * confirm is clicked. The test then reads the result code, the id and name extras, and whether the
 * page is finishing. The activities are closed in finally, so a failed assertion does not leave
 * them open for later tests.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.deviceconfig.auto.activity.ScanConfigSubChooseGatewayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The older scan config's gateway picker (deviceconfig.auto ScanConfigSubChooseGatewayActivity, on
 * the built tuyaconfig gateway choice): the gateway picked in the list goes back to the caller with
 * result code 0x186A1 instead of binding through it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanConfigSubGatewayChoiceTest {

    @Test
    public void thePickedGatewayGoesBackToTheCaller() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        try {
            ScanConfigSubChooseGatewayActivity page = (ScanConfigSubChooseGatewayActivity) StartApp.start(
                    new Intent(RuntimeEnvironment.getApplication(), ScanConfigSubChooseGatewayActivity.class));
            DeviceBean gateway = new DeviceBean();
            gateway.setDevId("gw-7");
            gateway.setName("Hall hub");
            gateway.setIsOnline(true);
            // The gateway list is handed to the page directly, so no cloud is needed.
            page.updateGateWayList(Collections.singletonList(gateway));
            page.updateData(0);
            page.findViewById(com.tuya.smart.tuyaconfig.R.id.tv_confirm).performClick();
            assertEquals(0x186A1, shadowOf(page).getResultCode());
            Intent result = shadowOf(page).getResultIntent();
            // The id and name extras must match the bean given to the page.
            assertEquals("gw-7", result.getStringExtra("selectedGatewayId"));
            assertEquals("Hall hub", result.getStringExtra("selectedGatewayName"));
            assertTrue(page.isFinishing());
        } finally {
            StartApp.closeAll();
        }
    }
}
