package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.blemesh.builder.MeshLocalGroupBuilder;

/** A SIG mesh group known by its local address (the name the mesh plug-in gives it). */
public class SigMeshLocalGroup extends BlueMeshLocalGroup {

    public SigMeshLocalGroup(String localId, String meshId, String vendorId) {
        super(localId, meshId, vendorId);
    }

    public SigMeshLocalGroup(MeshLocalGroupBuilder builder) {
        this(builder.getLocalId(), builder.getMeshId(), builder.getVendorId());
    }
}
