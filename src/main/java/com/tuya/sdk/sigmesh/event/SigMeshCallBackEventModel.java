package com.tuya.sdk.sigmesh.event;

import com.tuya.sdk.sigmesh.transport.MeshMessage;

/** A message a SIG mesh node sent back, handed on as it came. */
public class SigMeshCallBackEventModel {
    private final MeshMessage meshMessage;

    public SigMeshCallBackEventModel(MeshMessage meshMessage) {
        this.meshMessage = meshMessage;
    }

    public MeshMessage getMeshMessage() {
        return meshMessage;
    }
}
