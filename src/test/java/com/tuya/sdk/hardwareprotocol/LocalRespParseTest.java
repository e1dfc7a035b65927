package com.tuya.sdk.hardwareprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.hardwareprotocol.api.IDevTransferRespCallback;
import com.tuya.sdk.hardwareprotocol.api.ITuyaHardwareCallback;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalControlParseBuilder;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalRespParseBuilder;
import com.tuya.sdk.hardwareprotocol.bean.HDpResponse;
import com.tuya.sdk.hardwareprotocol.bean.HRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A gateway's LAN reply, framed and encrypted with the local key the way the control side frames
 * a 3.2 request, is decrypted back to its data points; read with another key it fails.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalRespParseTest {

    private static final String KEY = "0123456789abcdef";

    /** The data points {"1":true} at t 1700000000, framed as a 3.2 request with the given local key. */
    private static byte[] framedReply(String localKey) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("dps", "{\"1\":true}");
        reply.put("t", 1700000000L);
        final byte[][] frame = new byte[1][];
        new TuyaLocalControlParseBuilder().setLpv("3.2").setDevId("gw1").setLocalKey(localKey)
                .setData(reply).setS(7).setO(9).build()
                .parseRequest(new ITuyaHardwareCallback<HRequest>() {
                    @Override
                    public void onSuccess(HRequest data) {
                        frame[0] = data.getData();
                    }

                    @Override
                    public void onError(String code, String msg) {
                    }
                });
        return frame[0];
    }

    @Test
    public void replyFramedLikeARequestDecodesToItsDataPoints() {
        byte[] frame = framedReply(KEY);

        Heard heard = new Heard();
        new TuyaLocalRespParseBuilder().setLpv("3.2").setDevId("gw1").setLocalKey(KEY)
                .setData(frame).build().parseResp(heard);
        assertEquals("{\"1\":true}", heard.response.getDps());
        assertEquals(1700000000L, heard.response.getT());

        Heard wrongKey = new Heard();
        new TuyaLocalRespParseBuilder().setLpv("3.2").setDevId("gw1").setLocalKey("fedcba9876543210")
                .setData(frame).build().parseResp(wrongKey);
        assertNull(wrongKey.response);
        assertEquals("11005", wrongKey.errorCode);
    }

    /**
     * A 3.2 request for a device that has no local key is still framed: after the 15-byte head
     * (version, signature, s, o) its data points stand as plain JSON.
     */
    @Test
    public void requestWithoutALocalKeyIsFramedWithItsDataPointsInPlainJson() {
        byte[] frame = framedReply("");
        HDpResponse plain = JSONObject.parseObject(Arrays.copyOfRange(frame, 15, frame.length), HDpResponse.class);
        assertEquals("{\"1\":true}", plain.getDps());
        assertEquals(1700000000L, plain.getT());
    }

    private static class Heard implements IDevTransferRespCallback {
        HDpResponse response;
        String errorCode;

        @Override
        public void onSuccess(String data, int action, JSONObject object) {
        }

        @Override
        public void onSuccess(HDpResponse hDpResponse) {
            response = hDpResponse;
        }

        @Override
        public void onError(String code, String msg) {
            errorCode = code;
        }
    }
}
