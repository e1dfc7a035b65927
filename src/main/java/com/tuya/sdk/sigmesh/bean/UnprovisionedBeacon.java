package com.tuya.sdk.sigmesh.bean;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * The beacon of a device not yet in a mesh (missing in the first commit; written from its callers):
 * beacon type 0, the device UUID (16 bytes) and its OOB information (2 bytes), as the mesh
 * profile gives it.
 */
public class UnprovisionedBeacon extends MeshBeacon {
    private static final int BEACON_TYPE = 0x00;
    private static final int LENGTH = 1 + 16 + 2;

    private final UUID uuid;

    private UnprovisionedBeacon(UUID uuid) {
        this.uuid = uuid;
    }

    /** The beacon in a mesh beacon's data; null when the data is another beacon or too short. */
    public static UnprovisionedBeacon parse(byte[] data) {
        if (data == null || data.length < LENGTH || data[0] != BEACON_TYPE) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, 1, 16);
        return new UnprovisionedBeacon(new UUID(buffer.getLong(), buffer.getLong()));
    }

    public UUID getUuid() {
        return uuid;
    }
}
