package com.calverex.sdk.ble.core.blemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.calverex.smart.sdk.bean.BleMeshBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The BLE mesh manager keeps the first mesh it is given, hands it out by its mesh id only, and
 * derives the mesh's network id from the app key (first byte of AES-ECB of "net_id_calculate").
 */
@RunWith(RobolectricTestRunner.class)
public class BleMeshManagerTest {

    @Test
    public void keepsTheFirstMeshAndDerivesItsNetworkIdFromTheAppKey() {
        BleMeshBean mesh = new BleMeshBean();
        mesh.setMeshId("mesh-1");
        mesh.setAppKey("00112233445566778899aabbccddeeff");
        BleMeshBean other = new BleMeshBean();
        other.setMeshId("mesh-2");
        BleMeshManager.INSTANCE.updateBleMeshBean(Arrays.asList(mesh, other));

        assertEquals((byte) 0x48, BleMeshManager.INSTANCE.getNid());
        assertSame(mesh, BleMeshManager.INSTANCE.getBleMeshBean("mesh-1"));
        assertNull(BleMeshManager.INSTANCE.getBleMeshBean("mesh-2"));

        BleMeshManager.INSTANCE.updateBleMeshBean(Collections.emptyList());
        assertSame(mesh, BleMeshManager.INSTANCE.getBleMeshBean("mesh-1"));
    }
}
