/*
 * Starts FreeScanDeviceBindActivity with a configBean JSON whose deviceType is 3, then checks
 * which fragment fills the bind content container. That fragment must be
 * GatewayBindDeviceFragment. Its arguments must hold the JSON's deviceConfigId as "configId" and
 * the nested gwInfoBean.hgwBean as the Parcelable "hgwBean".
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.deviceconfig.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.GatewayBindDeviceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppResources;

/**
 * The older free-scan bind page (deviceconfig.auto FreeScanDeviceBindActivity): a scanned gateway
 * (device type 3) handed in as the "configBean" JSON is shown in the wired gateway's bind step with
 * its gateway bean and config id.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeScanDeviceBindPageTest {

    @Test
    public void aScannedGatewayIsShownInTheGatewayBindStep() throws Exception {
        // The launcher agent is set up against the test application before the page is started.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeScanDeviceBindActivity.class)
                    .putExtra("configBean", "{\"deviceConfigId\":\"cfg-1\",\"deviceType\":3,"
                            + "\"gwInfoBean\":{\"name\":\"Hub\",\"hgwBean\":{\"gwId\":\"gw-1\"}}}");
            FragmentActivity page = (FragmentActivity) StartApp.start(intent);
            // The fragment is found by its container id, so the test checks whichever fragment the
            // page put in the bind content area.
            Fragment shown = page.getSupportFragmentManager().findFragmentById(AppResources.id.rl_ty_device_bind_content);
            assertTrue(shown instanceof GatewayBindDeviceFragment);
            assertEquals("cfg-1", shown.getArguments().getString("configId"));
            Parcelable gateway = shown.getArguments().getParcelable("hgwBean");
            // The gwId nested two levels down in the JSON must survive the trip into a parcelled
            // HgwBean argument.
            assertEquals("gw-1", ((HgwBean) gateway).gwId);
        } finally {
            // closeAll runs in finally, so a failing assertion still closes the started page
            // before the next test runs.
            StartApp.closeAll();
        }
    }
}
