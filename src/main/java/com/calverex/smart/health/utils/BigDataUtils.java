package com.calverex.smart.health.utils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Helpers of the health data centre.
 */
public class BigDataUtils {

    /**
     * The UTF-8 bytes of the given characters (the health database's passphrase). The encoder's
     * buffer is wiped once the bytes are copied out.
     */
    public static byte[] charsToBytes(char[] chars) {
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        byte[] bytes = Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.limit());
        Arrays.fill(buffer.array(), (byte) 0);
        return bytes;
    }
}
