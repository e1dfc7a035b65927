package com.calverex.sdk.matterlib;

/**
 * A Matter node's operational address: its compressed fabric id and its node id, each as 16
 * upper-case hex digits, joined by a dash. Written from its callers.
 */
public final class NodeAddressBuilder {
    private NodeAddressBuilder() {
    }

    public static String buildAddress(long compressedFabricId, long nodeId) {
        return String.format("%016X-%016X", compressedFabricId, nodeId);
    }
}
