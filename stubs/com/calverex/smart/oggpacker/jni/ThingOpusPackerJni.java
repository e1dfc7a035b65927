// Stand-in for the maker's native Ogg packer (library ThingOggPackerSDK, which no registry serves):
// the same muxing in Java. It takes Opus frames that are already encoded and writes them as an Ogg Opus
// stream (RFC 7845): a start page pair (OpusHead, OpusTags), a page for each frame and an end page.
// Its callers pass the sample rate, the channel count and the frame's length in milliseconds.
package com.calverex.smart.oggpacker.jni;

import androidx.annotation.Keep;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Keep
public class ThingOpusPackerJni {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Stream> STREAMS = new ConcurrentHashMap<>();
    private static final int[] CRC = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int r = i << 24;
            for (int j = 0; j < 8; j++) {
                r = (r & 0x80000000) != 0 ? (r << 1) ^ 0x04c11db7 : r << 1;
            }
            CRC[i] = r;
        }
    }

    private static final class Stream {
        int serial;
        int sequence;
        long granule;
        int sampleRate;
        int channels;
        int frameMs;
        boolean ready;
    }

    public static long create() {
        long handle = NEXT.getAndIncrement();
        STREAMS.put(handle, new Stream());
        return handle;
    }

    public static int initialize(long handle, int sampleRate, int channelCount, int frameMs) {
        Stream stream = STREAMS.get(handle);
        if (stream == null || sampleRate <= 0 || channelCount < 1 || channelCount > 2 || frameMs <= 0) {
            return -1;
        }
        stream.sampleRate = sampleRate;
        stream.channels = channelCount;
        stream.frameMs = frameMs;
        stream.serial = (int) (handle * 0x9E3779B1L);
        stream.ready = true;
        return 0;
    }

    public static int deInitialize(long handle) {
        return STREAMS.remove(handle) != null ? 0 : -1;
    }

    /** A new stream's first two pages: OpusHead (beginning of stream) and OpusTags. */
    public static byte[] getStartPage(long handle) {
        Stream stream = STREAMS.get(handle);
        if (stream == null || !stream.ready) {
            return new byte[0];
        }
        stream.sequence = 0;
        stream.granule = 0;
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        head.write("OpusHead".getBytes(StandardCharsets.US_ASCII), 0, 8);
        head.write(1);
        head.write(stream.channels);
        writeLe(head, 0, 2);
        writeLe(head, stream.sampleRate, 4);
        writeLe(head, 0, 2);
        head.write(0);
        byte[] vendor = "ThingOggPacker".getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream tags = new ByteArrayOutputStream();
        tags.write("OpusTags".getBytes(StandardCharsets.US_ASCII), 0, 8);
        writeLe(tags, vendor.length, 4);
        tags.write(vendor, 0, vendor.length);
        writeLe(tags, 0, 4);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        page(out, stream, 0x02, head.toByteArray());
        page(out, stream, 0x00, tags.toByteArray());
        return out.toByteArray();
    }

    /** The end-of-stream page, which carries no packet. */
    public static byte[] getEndPage(long handle) {
        Stream stream = STREAMS.get(handle);
        if (stream == null || !stream.ready) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        page(out, stream, 0x04, new byte[0]);
        return out.toByteArray();
    }

    /** One page that holds the first encodeFrameSize bytes of inData, an encoded Opus frame. */
    public static byte[] packageFrame(long handle, byte[] inData, int encodeFrameSize) {
        Stream stream = STREAMS.get(handle);
        if (stream == null || !stream.ready || inData == null || encodeFrameSize <= 0 || encodeFrameSize > inData.length) {
            return new byte[0];
        }
        byte[] frame = new byte[encodeFrameSize];
        System.arraycopy(inData, 0, frame, 0, encodeFrameSize);
        // an Ogg Opus granule position counts 48 kHz samples
        stream.granule += 48L * stream.frameMs;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        page(out, stream, 0x00, frame);
        return out.toByteArray();
    }

    private static void page(ByteArrayOutputStream out, Stream stream, int flags, byte[] packet) {
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        page.write("OggS".getBytes(StandardCharsets.US_ASCII), 0, 4);
        page.write(0);
        page.write(flags);
        writeLe(page, stream.granule, 8);
        writeLe(page, stream.serial, 4);
        writeLe(page, stream.sequence++, 4);
        writeLe(page, 0, 4);
        int lacing = (flags & 0x04) != 0 && packet.length == 0 ? 0 : packet.length / 255 + 1;
        page.write(lacing);
        for (int i = 0; i < lacing; i++) {
            page.write(i < lacing - 1 ? 255 : packet.length % 255);
        }
        page.write(packet, 0, packet.length);
        byte[] bytes = page.toByteArray();
        int crc = 0;
        for (byte b : bytes) {
            crc = (crc << 8) ^ CRC[((crc >>> 24) ^ b) & 0xff];
        }
        for (int i = 0; i < 4; i++) {
            bytes[22 + i] = (byte) (crc >>> (8 * i));
        }
        out.write(bytes, 0, bytes.length);
    }

    private static void writeLe(ByteArrayOutputStream out, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((int) (value >>> (8 * i)) & 0xff);
        }
    }
}
