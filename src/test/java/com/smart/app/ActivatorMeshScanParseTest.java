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
        BlueMeshConfigService service = meshConfigService();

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

    /**
     * A classic mesh device not yet in a mesh ("out_of_mesh") with a gateway vendor id (0x8108) is
     * configured singly, and its described vendor id and mesh address are the unsigned 16-bit
     * values it advertised.
     */
    @Test
    public void anOutOfMeshGatewayIsDescribedWithItsUnsignedVendorIdAndFullMeshAddress() {
        BlueMeshConfigService service = meshConfigService();

        byte[] name = "out_of_mesh".getBytes();
        byte[] record = new byte[3 + 2 + name.length + 4 + 4 + 6 + 2 + 1 + 2 + 8 + 2];
        int i = 0;
        // flags; the mesh name (length at [3]); a pid segment (2 bytes)
        record[i++] = 2; record[i++] = 0x01; record[i++] = 0x06;
        record[i++] = (byte) (name.length + 1); record[i++] = 0x09;
        System.arraycopy(name, 0, record, i, name.length);
        i += name.length;
        record[i++] = 3; record[i++] = (byte) 0xff; record[i++] = 0x11; record[i++] = 0x02;
        // rssi (4), mac prefix (6), then vendor id 0x8108, status, mesh address 0x0102 (low byte first)
        i += 4 + 6;
        record[i++] = (byte) 0x81; record[i++] = 0x08;
        record[i++] = 0x01;
        record[i++] = 0x02; record[i++] = 0x01;
        // product id (8), firmware version "1.2"
        System.arraycopy("abcdefgh".getBytes(), 0, record, i, 8);
        i += 8;
        record[i++] = '1'; record[i++] = '2';

        JSONObject device = JSON.parseObject(service.parseArgs(scan(record, "AA:BB:CC:DD:EE:03")));
        assertEquals("config_type_single", device.getString("configType"));
        JSONObject data = JSON.parseObject(device.getString("data"));
        assertEquals(0x8108, data.getIntValue("vendorId"));
        assertEquals(0x0102, data.getIntValue("meshAddress"));
    }

    private static BlueMeshConfigService meshConfigService() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        return MicroContext.getService(BlueMeshConfigService.class.getName());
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
