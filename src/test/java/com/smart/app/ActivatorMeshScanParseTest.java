package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.config.mesh.api.BlueMeshConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mesh fast-config scan service, as the app's service table names it: an advertisement of the
 * Mesh Provisioning Service (0x1827) with its data is a SIG mesh device, described for the mesh
 * add pages with its lower-case mac; a record of neither mesh kind is none.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorMeshScanParseTest {

    @Test
    public void aProvisioningAdvertisementIsASigMeshDeviceAndAnyOtherRecordIsNone() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        BlueMeshConfigService service = MicroContext.getService(BlueMeshConfigService.class.getName());

        byte[] sig = new byte[3 + 4 + 22];
        int i = 0;
        // flags; the complete 16-bit service UUIDs: 0x1827; its service data: device UUID (16) + OOB (2)
        sig[i++] = 2; sig[i++] = 0x01; sig[i++] = 0x06;
        sig[i++] = 3; sig[i++] = 0x03; sig[i++] = 0x27; sig[i++] = 0x18;
        sig[i++] = 21; sig[i++] = 0x16; sig[i++] = 0x27; sig[i++] = 0x18;
        JSONObject device = JSON.parseObject(service.parseArgs(scan(sig, "AA:BB:CC:DD:EE:01")));
        assertEquals("config_type_together_sig", device.getString("configType"));
        assertEquals("SIG Mesh", device.getString("name"));
        assertEquals("aabbccddee01", device.getString("mac"));
        assertEquals("AA:BB:CC:DD:EE:01", device.getString("id"));

        // the same advertisement without the provisioning data
        byte[] plain = new byte[7];
        System.arraycopy(sig, 0, plain, 0, 7);
        assertNull(service.parseArgs(scan(plain, "AA:BB:CC:DD:EE:02")));
    }

    private static Bundle scan(byte[] record, String mac) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("key_scan_data", record);
        bundle.putString("key_scan_dev_name", "mesh-dev");
        bundle.putString("key_scan_address", mac);
        bundle.putInt("key_scan_rssi", -60);
        return bundle;
    }
}
