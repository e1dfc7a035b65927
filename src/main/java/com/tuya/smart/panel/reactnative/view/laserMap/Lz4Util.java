package com.tuya.smart.panel.reactnative.view.laserMap;

import org.apache.commons.compress.compressors.lz4.BlockLZ4CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a raw LZ4 block (a sweeper's map data), handing on to the LZ4 block decoder of the
 * served commons-compress.
 */
public final class Lz4Util {

    private Lz4Util() {
    }

    /**
     * Decodes src into output: the decoded length, or a negative value when src is no valid LZ4
     * block or decodes to more than output holds.
     */
    public static int lz4DecompressSafe(byte[] src, byte[] output) {
        try (InputStream in = new BlockLZ4CompressorInputStream(new ByteArrayInputStream(src))) {
            int size = 0;
            int read;
            while (size < output.length && (read = in.read(output, size, output.length - size)) > 0) {
                size += read;
            }
            if (in.read() != -1) {
                return -1;
            }
            return size;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }
}
