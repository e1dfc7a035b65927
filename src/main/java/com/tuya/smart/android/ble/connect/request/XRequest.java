/*
 * Describes one BLE write: the command as an array of packets, the target service and
 * characteristic, a write-without-response flag, a mac, codes and a callback. splitByteByLength
 * cuts bytes into packets, and the byte[] constructor uses it with 20-byte packets. deliverSuccess
 * and deliverError post the callback to the main thread, so it runs later there, not inside the
 * call.
 */
package com.tuya.smart.android.ble.connect.request;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XRequest {
    public byte[][] mCommand;
    public UUID serviceUuid;
    public UUID characterUuid;
    public XResponse mResponse;
    /**
     * Built from the main Looper when the request is constructed, so each request's callbacks are
     * queued on the main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public boolean writeNoRsp = false;
    public String mac;
    public int code;
    public int back_code;
    @Deprecated
    public Level level = Level.NORMAL;

    public XRequest() {
    }

    public void setResponse(XResponse response) {
        mResponse = response;
    }

    public String getMac() {
        return mac;
    }

    public int getBack_code() {
        return back_code;
    }

    public UUID getCharacterUuid() {
        return characterUuid;
    }

    public int getCode() {
        return code;
    }

    public byte[][] getCommand() {
        return mCommand;
    }

    @Deprecated
    public Level getLevel() {
        return level;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public boolean isWriteNoRsp() {
        return writeNoRsp;
    }

    public void setBack_code(int back_code) {
        this.back_code = back_code;
    }

    public void setCharacterUuid(UUID characterUuid) {
        this.characterUuid = characterUuid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCommand(byte[][] command) {
        this.mCommand = command;
    }

    /**
     * @param level 优先级别
     */
    @Deprecated
    public void setLevel(Level level) {
        this.level = level;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setServiceUuid(UUID serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public void setWriteNoRsp(boolean noRsp) {
        writeNoRsp = noRsp;
    }

    @Deprecated
    public enum Level {
        NORMAL, BLOCK
    }

    /**
     * 按指定长度将数据拆分为多个分包
     */
    public static byte[][] splitByteByLength(byte[] data, int len) {
        if (data == null) {
            return null;
        }
        int dataLen;
        // Ceiling division: 45 bytes with len 20 gives 2 + 1 = 3 packets, and an empty array gives
        // none. len must be positive, because 0 throws ArithmeticException.
        int count = data.length / len + (data.length % len == 0 ? 0 : 1);
        byte[][] res = new byte[count][];
        int left = data.length;
        for (int i = 0; i < count; i++) {
            // Packet i starts at i*len, and left tracks the unread bytes, so the last packet takes
            // only the remainder. For example, 45 bytes yields packets of 20, 20 and 5.
            dataLen = Math.min(left, len);
            byte[] tmp = new byte[dataLen];
            System.arraycopy(data, i * len, tmp, 0, dataLen);
            res[i] = tmp;
            left -= len;
        }
        return res;
    }

    public XRequest(byte[] data, XResponse response) {
        // Uses 20 bytes per packet. Null data gives a null command.
        this(splitByteByLength(data, 20), response);
    }

    public XRequest(byte[][] commands, XResponse response) {
        mCommand = commands;
        mResponse = response;
    }

    /**
     * 请求开始前的自定义组包过程
     */
    @Deprecated
    public void pack(int connectId) {
    }

    /**
     * 在本次请求发出来之前的处理
     */
    public void forePlay() {
    }

    public void deliverError(final Exception e) {
        // Captured in a local first, so the posted task uses the response set at delivery time,
        // even if setResponse is called afterwards.
        final XResponse response = mResponse;
        if (response == null)
            return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                response.onError(e);
            }
        });
    }

    public void deliverSuccess() {
        final XResponse response = mResponse;
        if (response == null)
            return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                response.onCommandSuccess();
            }
        });
    }

    @Override
    public String toString() {
        return "XRequest{}";
    }
}
