/*
 * Round-trips the data points {"1":true} through the server control encoder and the server message
 * parser for pv 2.0, 2.1 and 2.2. The encode helper builds the command for topic dev1 with
 * protocol 5, t 1700000000 and s 3, and returns what its callback heard. The read helper feeds a
 * payload back on topic smart/mb/out/dev1, and stripping the suffix leaves dev1 as the id handed
 * to the local key proxy. The response filter's answer is fixed for each call, so a test can force
 * the path for a dated message.
 */
package com.tuya.sdk.mqttprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.mqttprotocol.api.ITuyaControlParseCallback;
import com.tuya.sdk.mqttprotocol.api.TuyaServerMsgParseBuilder;
import com.tuya.sdk.mqttprotocol.api.TuyaServerMsgParseCallback;
import com.tuya.sdk.mqttprotocol.api.TuyaServerControlParseBuilder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.mqttprotocol.bean.PublishBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A device command is encoded for the MQTT broker by the version of its pv: 2.2 as the encrypted
 * bean, 2.1 as its Base64 text, 2.0 as a signed bean with encrypted dps; without a local key the
 * 2.x encoders fail. The message parser reads each back with the device's local key, and refuses
 * a 2.0 message whose signature doesn't match and one the response filter finds dated.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttControlTest {

    private static final String KEY = "0123456789abcdef";

    @Before
    public void stopTrace() {
        // The static status field of AppMethodBeat is set to -1 before each test, before any code
        // under test runs.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @Test
    public void eachVersionEncodesTheCommandSoTheLocalKeyReadsItBack() {
        byte[] v22 = encode("2.2", KEY).data;
        // The 2.2 output is raw bytes that decrypt straight to the publish bean, and its protocol
        // is the 5 given to setProtocol.
        JSONObject bean22 = JSONObject.parseObject(PublishMapper.decryptPublishWithLocalKey(v22, KEY));
        assertEquals(true, bean22.getJSONObject("data").getBoolean("1"));
        assertEquals(5, bean22.getIntValue("protocol"));

        byte[] v21 = encode("2.1", KEY).data;
        // The 2.1 output is text, so it is turned into a String before decryption, and it carries
        // s as 3.
        JSONObject bean21 = JSONObject.parseObject(PublishMapper.decryptPublishWithLocalKey(new String(v21), KEY));
        assertEquals(true, bean21.getJSONObject("data").getBoolean("1"));
        assertEquals(3, bean21.getIntValue("s"));

        // The 2.0 output parses as plain JSON; only its data field is encrypted, and its sign must
        // equal the signature computed over the bean with the same key.
        PublishBean bean20 = JSONObject.parseObject(new String(encode("2.0", KEY).data), PublishBean.class);
        assertEquals("{\"1\":true}", PublishMapper.decryptDataWithLocalKey(bean20.getData(), KEY));
        assertEquals(CloudMqttParams.generateSignature(bean20, KEY), bean20.getSign());
    }

    @Test
    public void withoutALocalKeyTheEncryptedPublishFails() {
        Heard heard = encode("2.2", null);
        assertNull(heard.data);
        // With a null local key the callback gets no data and reports 11003.
        assertEquals("11003", heard.errorCode);
    }

    @Test
    public void theMessageParserReadsBackWhatTheEncoderSent() {
        Read v22 = read("2.2", encode("2.2", KEY).data, true);
        assertEquals(5, v22.protocol);
        assertEquals(true, v22.message.getJSONObject("data").getBoolean("1"));
        // The id given to the key proxy is dev1, what is left of the topic after the smart/mb/out/
        // suffix is removed.
        assertEquals("dev1", v22.devId);

        Read v20 = read("2.0", encode("2.0", KEY).data, true);
        assertEquals(true, v20.message.getJSONObject("data").getBoolean("1"));

        JSONObject tampered = JSONObject.parseObject(new String(encode("2.0", KEY).data));
        // Changing t after signing breaks the 2.0 signature, so the message is refused with 12002
        // even though the filter accepts it.
        tampered.put("t", 1);
        assertEquals("12002", read("2.0", tampered.toJSONString().getBytes(), true).errorCode);
        // A valid 2.1 message is still refused, with 12003, when the filter returns false.
        assertEquals("12003", read("2.1", encode("2.1", KEY).data, false).errorCode);
    }

    private static Read read(String pv, byte[] payload, final boolean updated) {
        final Read read = new Read();
        new TuyaServerMsgParseBuilder().setPv(pv).setTopicId("smart/mb/out/dev1").setPayload(payload)
                .setTopicSuffix(new String[]{"smart/mb/out/"})
                .setLocalKeyProxy(devId -> {
                    read.devId = devId;
                    return KEY;
                })
                .setMqttResponseFilter((devId, protocol, s) -> updated)
                .build().parseMessage(read);
        return read;
    }

    private static class Read implements TuyaServerMsgParseCallback {
        String devId;
        int protocol;
        JSONObject message;
        String errorCode;

        @Override
        public void onSuccessWithProtocol(int protocol, JSONObject object) {
            this.protocol = protocol;
            message = object;
        }

        @Override
        public void onError(String code, String error) {
            errorCode = code;
        }
    }

    private static Heard encode(String pv, String localKey) {
        Map<String, Object> dps = new LinkedHashMap<>();
        dps.put("1", true);
        Heard heard = new Heard();
        new TuyaServerControlParseBuilder().setPv(pv).setTopicId("dev1").setLocalKey(localKey).setData(dps)
                .setProtocol(5).setT(1700000000).setS(3).build().parseControl(heard);
        return heard;
    }

    private static class Heard implements ITuyaControlParseCallback {
        byte[] data;
        String errorCode;

        @Override
        public void onSuccess(byte[] data) {
            this.data = data;
        }

        @Override
        public void onError(String code, String error) {
            errorCode = code;
        }
    }
}
