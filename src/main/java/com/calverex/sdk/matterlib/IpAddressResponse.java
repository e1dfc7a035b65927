package com.calverex.sdk.matterlib;

/**
 * The addresses a commissioned device reported on its network: its operational node address, its
 * IPv4 and IPv6 address (either may be null) and its port. Written from its callers.
 */
public class IpAddressResponse {
    public final String nodeId;
    public final String ipv4;
    public final String ipv6;
    public final int port;

    public IpAddressResponse(String nodeId, String ipv4, String ipv6, int port) {
        this.nodeId = nodeId;
        this.ipv4 = ipv4;
        this.ipv6 = ipv6;
        this.port = port;
    }

    @Override
    public String toString() {
        return "IpAddressResponse{nodeId=" + nodeId + ", ipv4=" + ipv4 + ", ipv6=" + ipv6 + ", port=" + port + "}";
    }
}
