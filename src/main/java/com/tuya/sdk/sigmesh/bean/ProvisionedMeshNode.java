package com.tuya.sdk.sigmesh.bean;

/**
 * A device that has joined a SIG mesh: the mesh it is in, its address there and the keys that
 * messages to it are encrypted with.
 */
public class ProvisionedMeshNode {

    private String meshName;
    private String nodeMac;
    private String networkKey;
    private int unicastAddress;
    private byte[] deviceKey;
    private byte[] appKey;

    /** A node as the cloud records it, where the network key is the mesh bean's name. */
    public static ProvisionedMeshNode createDefaultMeshNode(String meshName, String mac, String networkKey,
                                                           int unicastAddress, byte[] deviceKey, byte[] appKey) {
        ProvisionedMeshNode node = new ProvisionedMeshNode();
        node.meshName = meshName;
        node.nodeMac = mac;
        node.networkKey = networkKey;
        node.unicastAddress = unicastAddress;
        node.deviceKey = deviceKey;
        node.appKey = appKey;
        return node;
    }

    public String getNodeMac() {
        return nodeMac;
    }
}
