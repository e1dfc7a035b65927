package com.tuya.sdk.tuyamesh.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Formatter;

public final class ArraysUtils {

    private ArraysUtils() {
    }

    /**
     * 数组倒序
     * Returns a new array holding the elements of the given array in reverse order.
     * @param array
     *            array to be reversed
     */
    public static byte[] reverse(byte[] array) {
        // A null input gives null rather than an empty array.
        if (array == null) {
            return null;
        }

        int i = 0;
        // j starts at the length and is pre-decremented, so the first write lands on the last
        // index while i walks forward. For {1, 2, 3} this gives a new array {3, 2, 1}, and the
        // input is left unchanged.
        int j = array.length;
        byte[] result = new byte[j];
        while (--j >= 0) {
            result[j] = array[i];
            i++;
        }

        return result;
    }

    /**
     * Reverses the given array in-place between the given indexes.
     * @param array
     *            array to be reversed
     * @param begin
     *            first index
     * @param end
     *            last index (inclusive)
     */
    public static byte[] reverse(byte[] array, int begin, int end) {
        // This swaps the outer pair and moves inward until the indexes meet, so the middle element
        // of an odd range stays put. begin 0 and end 3 swap (0,3) and then (1,2). The passed array
        // itself is returned.
        while (begin < end) {
            byte b = array[end];
            array[end] = array[begin];
            array[begin] = b;
            begin++;
            end--;
        }
        return array;
    }

    /**
     * 判断byte数组的内容是否一样
     */
    public static boolean equals(byte[] one, byte[] two) {
        // The same reference, including two nulls, counts as equal.
        if (one == two) {
            return true;
        }
        if (one == null || two == null || one.length != two.length) {
            return false;
        }

        for (int i = 0; i < one.length; i++) {
            if (one[i] != two[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Converts a byte array to a string. This is intended for debugging and log messages.
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        } else if (bytes.length == 0) {
            return "[]";
        }
        // Six characters per byte covers the widest entry, "-128, ".
        StringBuilder buf = new StringBuilder(bytes.length * 6);
        buf.append('[');
        // The first byte goes outside the loop, so separators appear only between elements. Bytes
        // print signed, so 0xFF shows as -1.
        buf.append(bytes[0]);
        for (int i = 1; i < bytes.length; i++) {
            buf.append(", ");
            buf.append(bytes[i]);
        }
        buf.append(']');
        return buf.toString();
    }

    public static String bytesToString(byte[] bytes, String charsetname) throws UnsupportedEncodingException {
        return new String(bytes, charsetname);
    }

    /**
     * 把byte[]转成16进制String
     */
    public static String bytesToHexString(byte[] byteData, String split) {
        // Null and empty input both give "", not "null".
        if (byteData == null || byteData.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb);
        formatter.format("%02X", byteData[0]); // 组装第一个byte
        for (int i = 1; i < byteData.length; i++) {
            // A null or empty split joins the digits directly. {0x0A, 0xFF} with ":" gives
            // "0A:FF".
            if (!TextUtils.isEmpty(split)) {
                sb.append(split); // 组装分隔符
            }
            formatter.format("%02X", byteData[i]); // 组装byte
        }
        formatter.flush();
        formatter.close();
        return sb.toString();
    }

    /**
     * Hex字符串转byte
     *
     * @param inHex 待转换的Hex字符串
     * @return 转换后的byte
     */
    public static byte[] hexToBytes(String inHex) {
        // With an odd length, the last character is ignored, so "ABC" gives one byte, 0xAB. The
        // cast wraps values above 0x7F, so "FF" gives -1. A non-hex pair throws
        // NumberFormatException.
        int n = inHex.length() / 2;
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) Integer.parseInt(inHex.substring(2 * i, 2 * (i + 1)), 16);
        }
        return result;
    }

}
