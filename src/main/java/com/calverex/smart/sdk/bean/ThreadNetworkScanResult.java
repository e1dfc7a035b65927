package com.calverex.smart.sdk.bean;

/** The Thread network a gateway runs, as the device's scan saw it: its dataset and the gateway's id. */
public class ThreadNetworkScanResult {
    public String dataSet;
    public String gwId;

    public ThreadNetworkScanResult(String dataSet, String gwId) {
        this.dataSet = dataSet;
        this.gwId = gwId;
    }
}
