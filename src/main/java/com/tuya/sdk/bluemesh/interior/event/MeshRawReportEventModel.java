package com.tuya.sdk.bluemesh.interior.event;

/** Raw bytes a mesh reported, unparsed. */
public class MeshRawReportEventModel {
    private final String meshId;
    private final byte[] raw;

    public MeshRawReportEventModel(String meshId, byte[] raw) {
        this.meshId = meshId;
        this.raw = raw;
    }

    public String getMeshId() {
        return meshId;
    }

    public byte[] getRaw() {
        return raw;
    }
}
