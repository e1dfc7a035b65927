/*
 * Contract for a codec whose encode and decode methods write their output to an OutputStream and
 * return an int, plus two helpers that size output from an input length.
 */
package com.tuya.bouncycastle.util.encoders;

import java.io.IOException;
import java.io.OutputStream;

public interface Encoder {
    int decode(String data, OutputStream outputStream) throws IOException;

    int decode(byte[] data, int off, int length, OutputStream outputStream) throws IOException;

    int encode(byte[] data, int off, int length, OutputStream outputStream) throws IOException;

    int getEncodedLength(int inputLength);

    int getMaxDecodedLength(int inputLength);
}
