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

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A gateway's LAN reply, framed and encrypted with the local key the way the control side frames
 * a 3.2 request, is decrypted back to its data points; read with another key it fails.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalRespParseTest {

    private static final String KEY = "0123456789abcdef";

    @Test
    public void replyFramedLikeARequestDecodesToItsDataPoints() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("dps", "{\"1\":true}");
        reply.put("t", 1700000000L);
        final byte[][] frame = new byte[1][];
        new TuyaLocalControlParseBuilder().setLpv("3.2").setDevId("gw1").setLocalKey(KEY)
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

        Heard heard = new Heard();
        new TuyaLocalRespParseBuilder().setLpv("3.2").setDevId("gw1").setLocalKey(KEY)
                .setData(frame[0]).build().parseResp(heard);
        assertEquals("{\"1\":true}", heard.response.getDps());
        assertEquals(1700000000L, heard.response.getT());

        Heard wrongKey = new Heard();
        new TuyaLocalRespParseBuilder().setLpv("3.2").setDevId("gw1").setLocalKey("fedcba9876543210")
                .setData(frame[0]).build().parseResp(wrongKey);
        assertNull(wrongKey.response);
        assertEquals("11005", wrongKey.errorCode);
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
