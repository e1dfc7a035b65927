/*
 * Formats a byte array as upper-case hex pairs joined by dashes, with a "(0x) " prefix, for
 * readable logs.
 */
package com.tuya.sdk.blescan.utils;

public class ParseByteUtils {
    public static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    public static String parse(byte[] bytes){
        // Null and empty input both give an empty string with no prefix.
        if(bytes == null || bytes.length == 0){
            return "";
        }else{
            // Three chars per byte minus one, because the last byte gets no dash; for two bytes
            // 0x0A, 0xFF this gives 5 chars, "0A-FF".
            char[] hexChars = new char[bytes.length * 3 -1];
            for(int i = 0; i < bytes.length; i++){
                int v = bytes[i] & 0xFF;
                hexChars[i*3] = HEX_ARRAY[v >>> 4];
                hexChars[i*3 + 1] = HEX_ARRAY[v & 0x0F];
                if(i != bytes.length -1){
                    hexChars[i*3 + 2] = '-';
                }
            }
            return "(0x) "+new String(hexChars);
        }
    }

}
