package com.tuya.smart.android.blemesh.builder;

/** What a mesh local group is made from: its local address, its mesh and its vendor id. */
public class MeshLocalGroupBuilder {
    private String localId;
    private String meshId;
    private String vendorId;

    public MeshLocalGroupBuilder setLocalId(String localId) {
        this.localId = localId;
        return this;
    }

    public MeshLocalGroupBuilder setMeshId(String meshId) {
        this.meshId = meshId;
        return this;
    }

    public MeshLocalGroupBuilder setVendorId(String vendorId) {
        this.vendorId = vendorId;
        return this;
    }

    public String getLocalId() {
        return localId;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getVendorId() {
        return vendorId;
    }
}
