/*
 * Base for the local-control frame builders. The constructor copies every setting from a
 * TuyaLocalControlParseBuilder into fields, and each subclass's excute turns those fields into an
 * HRequest for the callback. buildRequest gives the common start: the device id, the frame type
 * and the data as JSON. The s, o, t, protocol and lpv fields are not read here; the later protocol
 * subclasses read them.
 */
package com.tuya.sdk.hardwareprotocol.control;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.sdk.hardwareprotocol.api.ITuyaHardwareCallback;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalControlParseBuilder;
import com.tuya.sdk.hardwareprotocol.bean.HRequest;

public abstract class LocalControl {


    private static final String TAG = "LocalControl";
    protected int frameTypeEnum;
    protected String devId;
    protected final Object data;
    protected final String localKey;
    protected final String lpv;
    protected int s;
    protected int o;
    protected long t;
    protected int protocol;

    public LocalControl(TuyaLocalControlParseBuilder mBuilder) {
        frameTypeEnum = mBuilder.getFrameTypeEnum();
        devId = mBuilder.getDevId();
        data = mBuilder.getData();
        localKey = mBuilder.getLocalKey();
        lpv = mBuilder.getLpv();
        s = mBuilder.getS();
        o = mBuilder.getO();
        t = mBuilder.getT();
        protocol = mBuilder.getProtocol();
    }

    public abstract void excute(ITuyaHardwareCallback<HRequest> callback);

    protected HRequest buildRequest() {
        HRequest hRequest = new HRequest();
        hRequest.setDevId(devId);
        hRequest.setType(frameTypeEnum);
        // WriteMapNullValue keeps map entries whose value is null, so {"a":null} stays in the
        // JSON. getBytes uses the platform default charset.
        hRequest.setData(JSONObject.toJSONString(data, SerializerFeature.WriteMapNullValue).getBytes());
        return hRequest;
    }


}
