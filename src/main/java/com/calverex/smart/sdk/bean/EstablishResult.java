package com.calverex.smart.sdk.bean;

import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.util.List;

/** The outcome of a PASE session with a device: its network kind, node id and the networks it scanned. */
public class EstablishResult {
    public MatterDeviceTypeEnum typeEnum;
    public long nodeId;
    public List scanResults;
    public ThreadNetworkScanResult threadNetworkScanResult;

    public EstablishResult(MatterDeviceTypeEnum typeEnum, long nodeId, List scanResults,
                           ThreadNetworkScanResult threadNetworkScanResult) {
        this.typeEnum = typeEnum;
        this.nodeId = nodeId;
        this.scanResults = scanResults;
        this.threadNetworkScanResult = threadNetworkScanResult;
    }

    @Override
    public String toString() {
        return "EstablishResult{" + typeEnum + ", nodeId=" + nodeId + "}";
    }
}
