package com.calverex.smart.android.tangram.utils;

import android.content.Context;
import android.os.Looper;

import com.calverex.smart.android.common.utils.AESUtil;
import com.calverex.smart.android.network.FenriRaNetWork;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small helpers of the config centre: the thread check, the app's id, stream reading and the
 * decryption of bundled configs.
 */
public final class Util {

    private Util() {
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** The app's key, as the SDK was started with it ("" before that). */
    public static String getAppId(Context context) {
        return FenriRaNetWork.mAppId == null ? "" : FenriRaNetWork.mAppId;
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** Decrypts hex cipher text with the given key, by the app's own AES helper. */
    public static String decrypt(String key, String content) throws Exception {
        AESUtil aes = new AESUtil();
        aes.setKeyValue(key.getBytes(StandardCharsets.UTF_8));
        return aes.decrypt(content);
    }
}
