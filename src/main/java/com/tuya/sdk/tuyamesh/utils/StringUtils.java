/*
 * Converts between strings and byte arrays with the platform default charset, and tests for blank
 * strings; the private constructor prevents instances.
 */
package com.tuya.sdk.tuyamesh.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.nio.charset.Charset;

/**
 * String 工具类
 */
public final class StringUtils {

    private StringUtils(){

    }

    /**
     * 字符串按默认字符集转字节数组，length 大于0时截断或补零到 length 长度
     */
    public static byte[] stringToBytes(String str, int length) {
        AppMethodBeat.i(30894);
        // For a positive length the result is always exactly that many bytes: shorter input is
        // zero-padded, e.g. "abc" with 5 gives 61 62 63 00 00, and longer input is cut by byte,
        // which can split a multi-byte character. A null string throws.
        if (length <= 0) {
            byte[] b = str.getBytes(Charset.defaultCharset());
            AppMethodBeat.o(30894);
            return b;
        }
        //位数不足补零
        byte[] bytes = new byte[length];
        byte[] strBytes = str.getBytes(Charset.defaultCharset());
        if (strBytes.length <= length) {
            System.arraycopy(strBytes, 0, bytes, 0, strBytes.length);
        } else {
            System.arraycopy(strBytes, 0, bytes, 0, length);
        }
        AppMethodBeat.o(30894);
        return bytes;
    }

    public static byte[] stringToBytes(String str) {
        AppMethodBeat.i(30895);
        byte[] vBytes = stringToBytes(str, 0);
        AppMethodBeat.o(30895);
        return vBytes;
    }

    /**
     * byte数组转字符串
     */
    public static String bytesToString(byte[] bytes) {
        AppMethodBeat.i(30896);
        String str = null;
        // Returns null, not "", for a null or empty array. trim also strips the zero padding added
        // above, along with leading and trailing spaces.
        if (bytes != null && bytes.length > 0) {
            str = new String(bytes, Charset.defaultCharset()).trim();
        }
        AppMethodBeat.o(30896);
        return str;
    }

    /**
     * 检查字符串是否为空
     *
     * @param str null或空白都返回true
     */
    public static boolean isEmpty(String str) {
        AppMethodBeat.i(30897);
        boolean b = str == null || str.trim().isEmpty();
        AppMethodBeat.o(30897);
        return b;
    }

}
