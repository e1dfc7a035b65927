package com.tuya.sdk.bluetooth;

/**
 * A Bluetooth mesh group known by its local address on the mesh (the name the mesh plug-in gives
 * it): it has no cloud group, so all it does goes over the proxy link and fails.
 */
public class BlueMeshLocalGroup extends BlueMeshGroup {

    protected final String localId;
    protected final String meshId;
    protected final String vendorId;

    public BlueMeshLocalGroup(String localId, String meshId, String vendorId) {
        super(0);
        this.localId = localId;
        this.meshId = meshId;
        this.vendorId = vendorId;
    }
}
