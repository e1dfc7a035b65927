/*
 * Reads a state byte and, when it is zero, an optional certificate whose leading descriptor byte
 * must be zero, storing the certificate bytes as a Base64 string.
 */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.bluetooth.ByteUtils;
import com.calverex.smart.android.common.utils.Base64;

import java.nio.ByteBuffer;

public class SecurityAuth2Rep extends Reps {
    public int state = 1;
    public String deviceCert = "";

    @Override
    public void parseRep(byte[] data) {
        try {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            state = (byteBuffer.get() & 0xFF);
            if (state == 0) {
                int remainLength = byteBuffer.remaining();
                if (remainLength <= 1) {
                    success = true;
                    return;
                }
                int descriptor = byteBuffer.get() & 0xFF;
                //设备给出的数据压缩标志
                if (descriptor != 0) {
                    success = false;
                    return;
                }
                // remainLength was taken before the descriptor read, so subtracting one covers the
                // rest: a state byte, a descriptor and 300 certificate bytes give 301 remaining
                // and a 300-byte copy.
                byte[] certData = new byte[remainLength - 1];
                byteBuffer.get(certData);
                deviceCert = ByteUtils.bytesToString(Base64.encodeBase64(certData));
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
