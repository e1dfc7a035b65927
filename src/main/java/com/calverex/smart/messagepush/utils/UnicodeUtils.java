package com.calverex.smart.messagepush.utils;

/**
 * Unicode字符转换工具
 */
public class UnicodeUtils {

    /**
     * Writes two bytes per char, low byte first, so "A" becomes 0x41, 0x00.
     */
    public static byte[] toUtf16LeBytes(String s) {
        byte[] bytes = new byte[s.length() * 2];
        for (int i = 0, j = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            bytes[j++] = (byte) ((ch) & 0xFF);
            bytes[j++] = (byte) ((ch & 0xFFFF) >> 8 & 0xFF);
        }
        return bytes;
    }

    /**
     * 一般的转Unicode编码（\u0391\uFE0F）编码
     */
    public static String escapeUnicode(String str) {
        String[] result = new String[str.length()];
        int i = 0;
        StringBuffer tmp = new StringBuffer();
        while (i < str.length()) {
            char c = str.charAt(i);
            result[i] = String.format("%04x", (int) c & 0xFFFF);
            tmp.append("\\u").append(result[i]);
            i++;
        }
        return tmp.toString();
    }

    public static String unescapeUnicode(String str) {
        StringBuilder sb = new StringBuilder();
        String[] hex = str.split("\\\\u");//一开始会多出来一个"",所以从1开始
        for (int i = 1; i < hex.length; i++) {
            //将16进制的unicode值转为整数
            int data = Integer.parseInt(hex[i], 16);
            sb.append((char) data);//强转成char类型
        }
        return sb.toString();

    }


}
