package com.tuya.sdk.ble.core.packet.bean;

import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class WeatherOfSpecifiedLocation extends Reps {

    /**
     * 查询参数为数据type:
     * 1: 城市各称
     * 2: 经纬度
     */
    public int locationType = -1;
    public List<String> weatherKeys = new ArrayList<>();

    @Override
    public void parseRep(byte[] data) {
        if (data == null || data.length < 2) {
            success = false;
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // The status byte is signed here, so any nonzero byte, including 0x80 to 0xFF, fails. A
        // reply shorter than two bytes is rejected above before reading.
        int statusCode = buffer.get(); //0表示success，其它表示failed
        if (statusCode != 0) {
            success = false;
            return;
        }
        locationType = buffer.get() & 0xff;
        // Only types 1 and 2 are accepted. On any other value locationType keeps the rejected
        // value.
        if (locationType != 1 && locationType != 2) {
            success = false;
            return;
        }
        // The rest of the reply uses the same length-prefixed key list as WeatherGetRep.
        while (buffer.remaining() > 0) {
            int keyLen = buffer.get() & 0xff;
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
