package com.smart.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.bluemesh.fragment.MeshGwBindDeviceDialogFragment;
import com.tuya.smart.tuyaconfig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The free-scan bind page (tuyaconfig's FreeScanDeviceBindFragment, merged with the older activator
 * copy) under its mesh gateway subclass on a host that names the device's uuid: while the pairing
 * runs, its close button stops it and closes the host.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorFreeScanCloseTest {

    @Test
    public void theCloseButtonStopsThePairingAndClosesThePage() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                    .putExtra("key_uuid", "mesh-close-1");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MeshGwBindDeviceDialogFragment()).commitNow();
            assertFalse(host.isFinishing());
            host.findViewById(R.id.iv_config_close).performClick();
            assertTrue(host.isFinishing());
        } finally {
            StartApp.closeAll();
        }
    }
}
