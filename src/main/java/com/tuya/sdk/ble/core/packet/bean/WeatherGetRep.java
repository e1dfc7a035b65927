/*
 * Splits a reply of length-prefixed strings into weatherKeys and skips empty ones; a length byte
 * larger than what remains sets success false.
 */
package com.tuya.sdk.ble.core.packet.bean;

import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class WeatherGetRep extends Reps {
    public List<String> weatherKeys = new ArrayList<>();

    @Override
    public void parseRep(byte[] data) {
        if (data == null || data.length < 1) {
            success = false;
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        while (buffer.remaining() > 0) {
            int keyLen = buffer.get() & 0xff;
            // E.g. 03 61 62 leaves two bytes for a stated length of three, so parsing fails; keys
            // read before this stay in the list.
            if (buffer.remaining() < keyLen) {
                success = false;
                return;
            }
            byte[] keyBytes = new byte[keyLen];
            buffer.get(keyBytes);
            String key = new String(keyBytes);
            if (!TextUtils.isEmpty(key)) {
                weatherKeys.add(key);
            }
        }
        success = true;
    }
}
