package com.tuya.sdk.sigmesh.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calverex.smart.sdk.bean.SigMeshBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sig mesh cache that the local mesh group reads through TuyaSigMeshCacheManager: a mesh added
 * is kept until removed, and the sequence number and provisioner address are kept per mesh.
 */
@RunWith(RobolectricTestRunner.class)
public class SigMeshCacheTest {

    @Test
    public void keepsEachMeshWithItsSequenceAndAddressUntilRemoved() {
        ISigMeshCache cache = TuyaSigMeshCacheManager.getSigMeshInstance();
        SigMeshBean mesh = new SigMeshBean();
        mesh.setMeshId("mesh1");
        cache.addSigMesh(mesh);
        cache.setSigMeshSeqCache(300, "mesh1");
        cache.setSigMeshProvisionerAddress(0x7001, "mesh1");
        cache.setSigMeshSeqCache(5, "mesh2");

        assertEquals("mesh1", cache.getSigMeshBean("mesh1").getMeshId());
        assertEquals(300, cache.getSigMeshSeqCache("mesh1"));
        assertEquals(5, cache.getSigMeshSeqCache("mesh2"));
        assertEquals(0x7001, cache.getSigMeshProvisionerAddress("mesh1"));

        cache.removeSigMesh("mesh1");
        assertNull(cache.getSigMeshBean("mesh1"));
        assertEquals(0, cache.getSigMeshList().size());
    }
}
