/*
 * Fluent builder that collects the inputs for parsing a local-control frame: device id, payload,
 * lpv, local key, frame type, option, protocol, sequence and timestamp. Every setter returns this
 * builder, so calls can be chained in any order. No value is validated, and fields left unset keep
 * Java defaults, null for references and 0 for numbers. build hands the builder itself to
 * LocalControlManager's constructor, so all the parsing work happens there.
 */
package com.tuya.sdk.hardwareprotocol.api;

import com.tuya.sdk.hardwareprotocol.control.LocalControlManager;

public class TuyaLocalControlParseBuilder {
    private String devId;
    /**
     * Declared as Object rather than byte[], unlike the other builders; which concrete types are
     * accepted is up to the manager.
     */
    private Object data;
    private String lpv;
    private String localKey;
    private int frameTypeEnum;
    private int option;
    private int protocol;
    private int sequence;
    /**
     * Held as a long, while option and sequence are ints; it is read and written through getT and
     * setT.
     */
    private long timestamp;

    public int getFrameTypeEnum() {
        return frameTypeEnum;
    }

    public TuyaLocalControlParseBuilder setFrameTypeEnum(int frameTypeEnum) {
        this.frameTypeEnum = frameTypeEnum;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public TuyaLocalControlParseBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public Object getData() {
        return data;
    }

    public TuyaLocalControlParseBuilder setData(Object data) {
        this.data = data;
        return this;
    }

    public String getLpv() {
        return lpv;
    }

    public TuyaLocalControlParseBuilder setLpv(String lpv) {
        this.lpv = lpv;
        return this;
    }

    public String getLocalKey() {
        return localKey;
    }

    public TuyaLocalControlParseBuilder setLocalKey(String localKey) {
        this.localKey = localKey;
        return this;
    }

    /**
     * getO and setO read and write the option field.
     */
    public int getO() {
        return option;
    }

    public TuyaLocalControlParseBuilder setO(int option) {
        this.option = option;
        return this;
    }

    public int getS() {
        return sequence;
    }

    public TuyaLocalControlParseBuilder setS(int sequence) {
        this.sequence = sequence;
        return this;
    }

    /**
     * Each call constructs a new LocalControlManager with this builder as its argument, so
     * repeated calls give separate managers.
     */
    public ITuyaLocalControlParseManager build() {
        return new LocalControlManager(this);
    }

    public int getProtocol() {
        return protocol;
    }

    public TuyaLocalControlParseBuilder setProtocol(int protocol) {
        this.protocol = protocol;
        return this;
    }

    public long getT() {
        return timestamp;
    }

    public TuyaLocalControlParseBuilder setT(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }
}
