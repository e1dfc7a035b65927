/*
 * Fluent builder for parsing a device response. It collects the raw bytes, local key, device id,
 * lpv and a response filter, then passes itself to LocalRespManager on build. Nothing is checked
 * before build, so any field left unset reaches the manager as null.
 */
package com.tuya.sdk.hardwareprotocol.api;

import com.tuya.sdk.hardwareprotocol.resp.LocalRespManager;

/**
 * 请求解析，协议
 */
public class TuyaLocalRespParseBuilder {
    private static final String TAG = "TuyaLocalRespParseBuilder";

    private byte[] data;
    private String localKey;
    private String devId;
    private String lpv;
    /**
     * Stays null until setTransfer or setFilter is called.
     */
    private IDevTransferResponseFilter mTransfer;

    public String getLpv() {
        return lpv;
    }

    public byte[] getData() {
        return data;
    }

    public String getLocalKey() {
        return localKey;
    }

    public String getDevId() {
        return devId;
    }

    public TuyaLocalRespParseBuilder setLpv(String lpv) {
        this.lpv = lpv;
        return this;
    }

    public TuyaLocalRespParseBuilder setData(byte[] data) {
        this.data = data;
        return this;
    }

    public TuyaLocalRespParseBuilder setLocalKey(String localKey) {
        this.localKey = localKey;
        return this;
    }

    public TuyaLocalRespParseBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    /**
     * setTransfer and setFilter write the same field, so whichever runs last wins; only
     * setTransfer returns the builder, so only it can be chained.
     */
    public TuyaLocalRespParseBuilder setTransfer(IDevTransferResponseFilter transfer) {
        this.mTransfer = transfer;
        return this;
    }

    public void setFilter(IDevTransferResponseFilter transfer) {
        this.mTransfer = transfer;
    }

    public IDevTransferResponseFilter getTransfer() {
        return mTransfer;
    }

    /**
     * Each call constructs a new LocalRespManager, passing this builder as its argument.
     */
    public ITuyaLocalRespManager build() {
        return new LocalRespManager(this);
    }
}
