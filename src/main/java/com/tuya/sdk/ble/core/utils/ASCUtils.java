/*
 * Converts between bytes and text in several forms: one char per byte, UTF-8, uppercase
 * dash-separated hex for display, lowercase hex digits as ASCII bytes, and hex strings back to
 * bytes. The static block builds the uppercase digit table and the UTF-8 charset once, and the
 * display and UTF-8 methods read them.
 */
package com.tuya.sdk.ble.core.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.nio.charset.Charset;

public class ASCUtils {

    private static final char[] HEX_ARRAY;
    private static final Charset DEFAULT_CHARSET;

    static {
        AppMethodBeat.i(31589);
        HEX_ARRAY = "0123456789ABCDEF".toCharArray();
        DEFAULT_CHARSET = Charset.forName("UTF-8");
        AppMethodBeat.o(31589);
    }

    /**
     * Each byte is cast straight to a char, so bytes 0 to 127 keep their code point while negative
     * bytes sign-extend, e.g. (byte)0xFF becomes U+FFFF.
     */
    public static String ascBytes2String(byte[] bytes) {
        AppMethodBeat.i(31581);
        StringBuffer result = new StringBuffer();
        char[] tmp = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            tmp[i] = (char) bytes[i];
        }
        result.append(tmp);
        AppMethodBeat.o(31581);
        return result.toString();
    }


    /**
     * Keeps only the low 8 bits of each char, one byte per char, so text beyond Latin-1 does not
     * survive.
     */
    public static byte[] string2AscBytes(String string) {
        AppMethodBeat.i(31582);
        byte[] bytes = new byte[string.length()];
        for (int i = 0; i < string.length(); i++) {
            bytes[i] = (byte) (string.charAt(i));
        }
        AppMethodBeat.o(31582);
        return bytes;
    }


    /**
     * True only when every byte is printable ASCII, 32 (space) to 126 ('~'); null or empty input
     * gives false.
     */
    public static boolean isVisableChar(byte[] datas) {

        if(datas == null || datas.length == 0)
            return false;

        for (byte data : datas) {
            int val = data&0xFF;
            if ((val < 32 || val > 126)) {
                return false;
            }
        }

        return true;

    }

    public static String parse(byte[] bytes) {

        AppMethodBeat.i(31583);
        if(bytes == null || bytes.length == 0) {
            AppMethodBeat.o(31583);
            return "";
        }

        // Two digits per byte plus a dash between neighbours gives 3n-1 chars, e.g. {0x0A, 0xFF}
        // becomes "(0x) 0A-FF"; empty input returned earlier because 3*0-1 would be negative.
        char[] hexChars = new char[bytes.length * 3 - 1];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 3] = HEX_ARRAY[v >>> 4];
            hexChars[j * 3 + 1] = HEX_ARRAY[v & 0x0F];

            if (j != bytes.length - 1)
                hexChars[j * 3 + 2] = '-';

        }
        AppMethodBeat.o(31583);
        return "(0x) " + new String(hexChars);
    }

    public static byte[] stringToByte(String string) {
        AppMethodBeat.i(31584);
        byte[] bytes = string.getBytes(DEFAULT_CHARSET);
        AppMethodBeat.o(31584);
        return bytes;
    }

    public static String byteToString(byte[] bytes) {
        AppMethodBeat.i(31585);
        if(bytes==null){
            AppMethodBeat.o(31585);
            return null;
        }
        String string = new String(bytes,DEFAULT_CHARSET);
        AppMethodBeat.o(31585);
        return string;
    }

    public static byte[] string2AscBytes(byte[] string) {
        AppMethodBeat.i(31586);
        byte[] bytes = new byte[string.length * 2];
        for (int i = 0; i < string.length; i++) {
            // The shift sign-extends negative bytes, but the 0x0F mask keeps just the high nibble,
            // so 0xAB yields the bytes 'a','b'.
            int v0 = (string[i] >> 4) & 0x0F;
            bytes[i * 2] = calcAsc(v0);

            int v1 = string[i] & 0x0F;
            bytes[i * 2 + 1] = calcAsc(v1);
        }


        AppMethodBeat.o(31586);
        return bytes;
    }

    private static byte charToByte(char c) {
        AppMethodBeat.i(31587);
        // A char outside the uppercase digit list gives indexOf -1, which becomes byte -1.
        byte b = (byte)"0123456789ABCDEF".indexOf(c);
        AppMethodBeat.o(31587);
        return b;
    }

    public static byte[] hexString2bytes(String hex) {
        AppMethodBeat.i(31588);
        if((hex == null) || hex.equals("")) {
            AppMethodBeat.o(31588);
            return null;
        }
        else {
            // Upper-casing first lets lowercase hex parse; len rounds down, so an odd trailing
            // digit is ignored, e.g. "0a1" gives {0x0A}.
            hex = hex.toUpperCase();
            int len = hex.length() / 2;
            byte[] d = new byte[len];
            char[] hc = hex.toCharArray();
            for(int i=0; i<d.length; i++) {
                int pos = i * 2;
                d[i] = (byte) (charToByte(hc[pos]) << 4 | charToByte(hc[pos + 1]));
            }
            AppMethodBeat.o(31588);
            return d;
        }
    }

    private static byte calcAsc(int v) {
        // 0 to 9 map to '0' to '9' (from 48) and 10 to 15 to lowercase 'a' to 'f' (from 97).
        return (byte) (v < 10 ? (v+48) : (v + 97 - 10));
    }

    public static void main(String[] args) {
    }
}
