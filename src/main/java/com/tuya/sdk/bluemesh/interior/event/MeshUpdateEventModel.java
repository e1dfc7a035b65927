package com.tuya.sdk.bluemesh.interior.event;

/** A change to the meshes themselves (one added), with the business code and message given. */
public class MeshUpdateEventModel {
    private final long bizCode;
    private final String message;

    public MeshUpdateEventModel(long bizCode, String message) {
        this.bizCode = bizCode;
        this.message = message;
    }

    public long getBizCode() {
        return bizCode;
    }

    public String getMessage() {
        return message;
    }
}
